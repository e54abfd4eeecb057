// Small working replacement for the framework's PCAPPacketData: one packet of a PCAP capture.
package net.brirodor.net.pcap;

public interface PCAPPacketData
{
    /** The captured bytes themselves (no copy). */
    byte[] getData();

    PCAPFileHeaderInfo getFileHeader();

    PCAPPacketHeaderImpl getPacketHeader();

    int getSize();

    /** The 0-based position in the file the packet was read from. */
    int getPacketIndex();
}
