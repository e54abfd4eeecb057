// Small working replacement for the framework's PCAPOutputStream: writes a classic PCAP capture straight to
// the given stream, in the file header's byte order, without buffering.
package net.brirodor.net.pcap;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class PCAPOutputStream
{
    private final OutputStream mOut;
    private final ByteOrder    mOrder;

    /** Writes the file header at once. */
    public PCAPOutputStream(final PCAPFileHeaderInfo pHeader, final OutputStream pOut) throws IOException
    {
        mOut = pOut;
        mOrder = pHeader.isSwapped() ? ByteOrder.LITTLE_ENDIAN : ByteOrder.BIG_ENDIAN;
        final ByteBuffer header = ByteBuffer.allocate(24).order(mOrder);
        header.putInt(PCAPFileHeaderImpl.MAGIC).putShort((short) 2).putShort((short) 4).putInt(0).putInt(0);
        header.putInt((int) pHeader.getSnapLength()).putInt((int) pHeader.getDataLinkLayerType());
        mOut.write(header.array());
    }

    public void writePacket(final PCAPPacketData pData) throws IOException
    {
        final PCAPPacketHeaderImpl header = pData.getPacketHeader();
        final byte[] data = pData.getData();
        final ByteBuffer record = ByteBuffer.allocate(16 + data.length).order(mOrder);
        record.putInt((int) header.getTimeStampSeconds()).putInt((int) header.getTimeStampMicroSeconds());
        record.putInt(data.length).putInt((int) header.getOriginalOctetCount()).put(data);
        mOut.write(record.array());
    }
}
