/*
 * Performs saving and reloading for PCAPEditor. doSaveTo writes the packets the table currently
 * lists to the file, using the first packet's file header, or a default header when the list is
 * empty, and then clears the editor's modified flag. doLoadFrom reloads the file through the
 * editor's setFile.
 */
package net.brirodor.plugins.filehandler.pcapeditor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import net.brirodor.gui.widget.FileEditorHelperBase;
import net.brirodor.net.pcap.PCAPFileHeaderImpl;
import net.brirodor.net.pcap.PCAPFileHeaderInfo;
import net.brirodor.net.pcap.PCAPOutputStream;
import net.brirodor.net.pcap.PCAPPacketData;
import net.brirodor.packet.Packet;
import net.brirodor.util.ReadOnlyList;

public final class PCAPEditorHelper extends FileEditorHelperBase
{
  private final PCAPEditor editor;

  public PCAPEditorHelper( final PCAPEditor editor )
  {
    super( editor );
    this.editor = editor;
  }

  @Override
  protected final void doSaveTo( final File file ) throws IOException
  {
    final FileOutputStream outStream = new FileOutputStream( file );
    try
      {
        // This is the table's possibly filtered list, so packets hidden by a filter are not
        // written.
        final ReadOnlyList<Packet> packets = this.editor.getPackets();
        final PCAPFileHeaderInfo info;
        if( packets.getSize() > 0 )
          {
            final Packet firstPacket = packets.get( 0 );
            final PCAPPacketData data = firstPacket.getDataAs( PCAPPacketData.class );
            // Every packet is written under the first packet's file header, including its link
            // type.
            info = data.getFileHeader();
          }
        else
          {
            info = PCAPFileHeaderImpl.createSupportedInstance();
          }

        final PCAPOutputStream fileWriter = new PCAPOutputStream( info, outStream );
        for( final Packet packet : packets )
          {
            final PCAPPacketData data = packet.getDataAs( PCAPPacketData.class );
            fileWriter.writePacket( data );
          }
      }
    finally
      {
        // The stream is closed even when a write fails. In that case the exception skips the next
        // line, so the editor stays modified.
        outStream.close();
      }

    this.editor.setModified( false );
  }

  @Override
  protected final void doLoadFrom( final File file ) throws IOException
  {
    this.editor.setFile( file );
  }
}
