// Small working replacement for the framework's PCAPFileHeaderInfo: the file header of a classic PCAP capture.
package net.brirodor.net.pcap;

public interface PCAPFileHeaderInfo
{
    /** The link type of every packet: 1 Ethernet, 12 raw IP. */
    long getDataLinkLayerType();

    /** True when the file is written little-endian, false for big-endian (network order). */
    boolean isSwapped();

    long getSnapLength();
}
