// Small working replacement for the framework's packet attribute: a named value derived from a packet's data.
package net.brirodor.packet;

import net.brirodor.util.NamedItem;

public interface PacketAttribute extends NamedItem
{
    /** Derives the value again from the packet's data. */
    void refresh();
}
