// Small working replacement for the framework's PacketAttributeIPFrame.
package net.brirodor.net.ip;

import net.brirodor.packet.PacketAttribute;

public interface PacketAttributeIPFrame extends PacketAttribute
{
    String NAME = "IP";

    IPFrame getFrame();
}
