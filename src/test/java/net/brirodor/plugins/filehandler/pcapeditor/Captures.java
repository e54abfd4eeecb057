package net.brirodor.plugins.filehandler.pcapeditor;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

/** Builds small PCAP captures for the tests. */
final class Captures
{
    static final long TIME = 1700000000L;

    private Captures()
    {
    }

    /** An IPv4 frame with the given payload length (protocol 6 TCP, 17 UDP). */
    static byte[] ip(final String pSource, final String pDestination, final int pnProtocol, final int pnPayload)
    {
        final ByteBuffer b = ByteBuffer.allocate(20 + pnPayload);
        b.put((byte) 0x45).put((byte) 0).putShort((short) (20 + pnPayload)).putInt(0).put((byte) 64).put((byte) pnProtocol).putShort((short) 0);
        for (final String part : (pSource + "." + pDestination).split("\\."))
        {
            b.put((byte) Integer.parseInt(part));
        }
        return b.array();
    }

    /** An Ethernet frame from 66:77:88:99:aa:bb to 00:11:22:33:44:55, with pnPadding zero bytes behind the payload. */
    static byte[] ethernet(final int pnEtherType, final byte[] pPayload, final int pnPadding)
    {
        final ByteBuffer b = ByteBuffer.allocate(14 + pPayload.length + pnPadding);
        b.put(new byte[] { 0, 0x11, 0x22, 0x33, 0x44, 0x55, 0x66, 0x77, (byte) 0x88, (byte) 0x99, (byte) 0xaa, (byte) 0xbb });
        return b.putShort((short) pnEtherType).put(pPayload).array();
    }

    /** Packet i at TIME + 100 * i seconds and i * 1000 microseconds; from packet 2 on, all at the time of packet 2. */
    static byte[] capture(final boolean pbLittleEndian, final int pnLinkType, final byte[]... pPackets)
    {
        int size = 24;
        for (final byte[] packet : pPackets)
        {
            size += 16 + packet.length;
        }
        final ByteBuffer b = ByteBuffer.allocate(size).order(pbLittleEndian ? ByteOrder.LITTLE_ENDIAN : ByteOrder.BIG_ENDIAN);
        b.putInt(0xa1b2c3d4).putShort((short) 2).putShort((short) 4).putInt(0).putInt(0).putInt(65535).putInt(pnLinkType);
        for (int i = 0; i < pPackets.length; i++)
        {
            b.putInt((int) (TIME + 100 * Math.min(i, 2))).putInt(Math.min(i, 2) * 1000).putInt(pPackets[i].length).putInt(pPackets[i].length).put(pPackets[i]);
        }
        return b.array();
    }

    /**
     * 1: TCP 192.168.0.1 to 10.0.0.2 (54 bytes), 2: UDP 10.0.0.2 to 192.168.0.1 with 18 bytes of padding (60),
     * 3: ARP (42), 4: TCP 10.0.0.3 to 10.0.0.2 (74).
     */
    static byte[] standard(final boolean pbLittleEndian)
    {
        return capture(pbLittleEndian, 1, ethernet(0x0800, ip("192.168.0.1", "10.0.0.2", 6, 20), 0),
                       ethernet(0x0800, ip("10.0.0.2", "192.168.0.1", 17, 8), 18), ethernet(0x0806, new byte[28], 0),
                       ethernet(0x0800, ip("10.0.0.3", "10.0.0.2", 6, 40), 0));
    }

    static File write(final File pDir, final String pName, final byte[] pBytes) throws IOException
    {
        final File file = new File(pDir, pName);
        Files.write(file.toPath(), pBytes);
        return file;
    }
}
