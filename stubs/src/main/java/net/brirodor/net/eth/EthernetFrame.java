// Small working replacement for the framework's EthernetFrame: the Ethernet header of a packet of an
// Ethernet capture (link type 1); invalid for any other link type or a packet shorter than the header.
package net.brirodor.net.eth;

import net.brirodor.net.pcap.PCAPPacketData;

public final class EthernetFrame
{
    private final boolean mbValid;
    private final String  mDestinationAddress;
    private final String  mSourceAddress;
    private final String  mSubProtocolIdentifier;

    EthernetFrame(final PCAPPacketData pData)
    {
        final byte[] b = pData.getData();
        mbValid = (pData.getFileHeader().getDataLinkLayerType() == 1L) && (b.length >= 14);
        mDestinationAddress = mbValid ? mac(b, 0) : null;
        mSourceAddress = mbValid ? mac(b, 6) : null;
        mSubProtocolIdentifier = mbValid ? String.format("0x%02X%02X", b[12], b[13]) : null;
    }

    private static String mac(final byte[] pBytes, final int pnOffset)
    {
        return String.format("%02x:%02x:%02x:%02x:%02x:%02x", pBytes[pnOffset], pBytes[pnOffset + 1], pBytes[pnOffset + 2],
                             pBytes[pnOffset + 3], pBytes[pnOffset + 4], pBytes[pnOffset + 5]);
    }

    public boolean isValid()
    {
        return mbValid;
    }

    /** The source MAC address as aa:bb:cc:dd:ee:ff. */
    public String getSourceAddress()
    {
        return mSourceAddress;
    }

    public String getDestinationAddress()
    {
        return mDestinationAddress;
    }

    /** The EtherType in hex, e.g. 0x0806 for ARP. */
    public String getSubProtocolIdentifier()
    {
        return mSubProtocolIdentifier;
    }
}
