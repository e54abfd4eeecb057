// Small working replacement for the framework's PacketAttributeEthernetFrame.
package net.brirodor.net.eth;

import net.brirodor.packet.PacketAttribute;

public interface PacketAttributeEthernetFrame extends PacketAttribute
{
    String NAME = "Ethernet";

    EthernetFrame getFrame();
}
