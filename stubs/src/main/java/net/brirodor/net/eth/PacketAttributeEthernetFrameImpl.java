// Small working replacement for the framework's PacketAttributeEthernetFrameImpl.
package net.brirodor.net.eth;

import net.brirodor.net.pcap.PCAPPacketData;

public final class PacketAttributeEthernetFrameImpl implements PacketAttributeEthernetFrame
{
    private final PCAPPacketData mData;
    private EthernetFrame        mFrame;

    public PacketAttributeEthernetFrameImpl(final PCAPPacketData pData)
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
    public EthernetFrame getFrame()
    {
        return mFrame;
    }

    @Override
    public void refresh()
    {
        mFrame = new EthernetFrame(mData);
    }
}
