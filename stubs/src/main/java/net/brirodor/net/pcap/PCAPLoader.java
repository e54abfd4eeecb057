// Small working replacement for the framework's PCAPLoader: reads a classic PCAP capture (24-byte file
// header, 16-byte record headers) in either byte order into packets with the attributes Index, Ethernet, IP.
package net.brirodor.net.pcap;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import net.brirodor.net.eth.PacketAttributeEthernetFrameImpl;
import net.brirodor.net.ip.PacketAttributeIPFrameImpl;
import net.brirodor.packet.Packet;
import net.brirodor.packet.PacketException;
import net.brirodor.packet.support.PacketAttributeIndexImpl;
import net.brirodor.packet.support.PacketImpl;
import net.brirodor.util.ExceptionTool;
import net.brirodor.util.ReadOnlyList;
import net.brirodor.util.ShieldableArrayList;

public final class PCAPLoader
{
    /** A larger record length means a damaged file. */
    private static final long                 MAX_PACKET_SIZE = 0x1000000L;
    private static final long                 UNSIGNED        = 0xffffffffL;

    private final InputStream                 mIn;
    private final ShieldableArrayList<Packet> mPackets        = new ShieldableArrayList<Packet>();

    public PCAPLoader(final InputStream pIn)
    {
        mIn = pIn;
    }

    public ReadOnlyList<Packet> getPackets()
    {
        return mPackets;
    }

    /**
     * Reads the file header and every packet up to the end of the stream. On damage, the packets read
     * before it stay in getPackets(); read errors and a cut-off file carry their IOException as the cause.
     */
    public void processAllAvailablePackets() throws PacketException
    {
        try
        {
            final ByteBuffer buffer = read(24, false);
            final int magic = buffer.getInt();
            final boolean swapped = (magic == Integer.reverseBytes(PCAPFileHeaderImpl.MAGIC));
            if (!swapped && (magic != PCAPFileHeaderImpl.MAGIC))
            {
                throw new PacketException("not a PCAP capture");
            }
            final ByteOrder order = swapped ? ByteOrder.LITTLE_ENDIAN : ByteOrder.BIG_ENDIAN;
            buffer.order(order);
            final PCAPFileHeaderImpl fileHeader = new PCAPFileHeaderImpl(buffer.getInt(20) & UNSIGNED, swapped, buffer.getInt(16) & UNSIGNED);

            ByteBuffer record;
            while ((record = read(16, true)) != null)
            {
                record.order(order);
                final long included = record.getInt(8) & UNSIGNED;
                if (included > MAX_PACKET_SIZE)
                {
                    throw new PacketException("packet " + (mPackets.size() + 1) + " has an invalid length of " + included);
                }
                final PCAPPacketHeaderImpl header = new PCAPPacketHeaderImpl(fileHeader, record.getInt(0) & UNSIGNED, record.getInt(4) & UNSIGNED,
                                                                             included, record.getInt(12) & UNSIGNED);
                final int index = mPackets.size();
                final PCAPPacketDataImpl data = new PCAPPacketDataImpl(header, index, read((int) included, false).array());
                final PacketImpl packet = new PacketImpl(data);
                packet.getWriteableAttributes().add(new PacketAttributeIndexImpl(index));
                packet.getWriteableAttributes().add(new PacketAttributeEthernetFrameImpl(data));
                packet.getWriteableAttributes().add(new PacketAttributeIPFrameImpl(data));
                mPackets.add(packet);
            }
        }
        catch (final IOException ex)
        {
            throw new PacketException(ExceptionTool.getMessageOf(ex), ex);
        }
    }

    /** The next pnCount bytes; null at the end of the stream where that is allowed. */
    private ByteBuffer read(final int pnCount, final boolean pbEndAllowed) throws IOException
    {
        final byte[] bytes = mIn.readNBytes(pnCount);
        if (pbEndAllowed && (bytes.length == 0))
        {
            return null;
        }
        if (bytes.length < pnCount)
        {
            throw new EOFException("the capture is cut off after " + mPackets.size() + " packets");
        }
        return ByteBuffer.wrap(bytes);
    }
}
