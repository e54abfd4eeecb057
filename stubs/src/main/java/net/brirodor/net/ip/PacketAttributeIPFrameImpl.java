// Small working replacement for the framework's PacketAttributeIPFrameImpl.
package net.brirodor.net.ip;

import net.brirodor.net.pcap.PCAPPacketData;

public final class PacketAttributeIPFrameImpl implements PacketAttributeIPFrame
{
    private final PCAPPacketData mData;
    private IPFrame              mFrame;

    public PacketAttributeIPFrameImpl(final PCAPPacketData pData)
    {
        mData = pData;
        refresh();
    }

    @Override
    public String getName()
    {
        return NAME;
    }

    @Override
    public IPFrame getFrame()
    {
        return mFrame;
    }

    @Override
    public void refresh()
    {
        mFrame = new IPFrame(mData);
    }
}
