// Small working replacement for the framework's IPFrame: the IPv4 frame of a packet, behind the Ethernet
// header of an IP packet (EtherType 0x0800) of an Ethernet capture, or the whole packet of a raw IP capture.
package net.brirodor.net.ip;

import java.util.Arrays;

import net.brirodor.net.pcap.PCAPPacketData;

public final class IPFrame
{
    private final byte[]  mData;
    private final int     mnOffset;
    private final boolean mbValid;

    IPFrame(final PCAPPacketData pData)
    {
        mData = pData.getData();
        final long linkType = pData.getFileHeader().getDataLinkLayerType();
        final boolean ethernetIP = (linkType == 1L) && (mData.length >= 14) && (mData[12] == 8) && (mData[13] == 0);
        mnOffset = (linkType == 12L) ? 0 : (ethernetIP ? 14 : -1);
        final int available = mData.length - mnOffset;
        final int headerLength = (mnOffset < 0 || available < 20) ? 0 : (mData[mnOffset] & 0x0f) * 4;
        mbValid = (headerLength >= 20) && ((mData[mnOffset] & 0xf0) == 0x40) && (headerLength <= available)
                  && (getTotalLength() >= headerLength);
    }

    private int getTotalLength()
    {
        return ((mData[mnOffset + 2] & 0xff) << 8) | (mData[mnOffset + 3] & 0xff);
    }

    private String address(final int pnPosition)
    {
        final int n = mnOffset + pnPosition;
        return (mData[n] & 0xff) + "." + (mData[n + 1] & 0xff) + "." + (mData[n + 2] & 0xff) + "." + (mData[n + 3] & 0xff);
    }

    public boolean isValid()
    {
        return mbValid;
    }

    /** A copy of the frame, cut by its total length (or by the end of a shorter capture). */
    public byte[] copyFrame()
    {
        return Arrays.copyOfRange(mData, mnOffset, mnOffset + Math.min(getTotalLength(), mData.length - mnOffset));
    }

    /** The dotted source address. */
    public String getSourceAddress()
    {
        return address(12);
    }

    public String getDestinationAddress()
    {
        return address(16);
    }

    public int getProtocol()
    {
        return mData[mnOffset + 9] & 0xff;
    }
}
