// Small working replacement for the framework's PacketAttributeIndex: the packet's 0-based position.
package net.brirodor.packet;

public interface PacketAttributeIndex extends PacketAttribute
{
    String NAME = "Index";

    int getIndex();
}
