// Small working replacement for the framework's PacketAttributeIndexImpl.
package net.brirodor.packet.support;

import net.brirodor.packet.PacketAttributeIndex;

public final class PacketAttributeIndexImpl implements PacketAttributeIndex
{
    private final int mnIndex;

    public PacketAttributeIndexImpl(final int pnIndex)
    {
        mnIndex = pnIndex;
    }

    @Override
    public String getName()
    {
        return NAME;
    }

    @Override
    public int getIndex()
    {
        return mnIndex;
    }

    @Override
    public void refresh()
    {
        // the position does not depend on the data
    }
}
