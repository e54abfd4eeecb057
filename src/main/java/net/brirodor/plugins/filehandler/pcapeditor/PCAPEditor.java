/*
 * A Swing panel that lists the packets of a PCAP capture in a table and shows the selected
 * packet's bytes in a hex editor below it, with toolbar actions to save, reload, delete, strip to
 * IP, filter and chart. setFile loads every packet through PCAPLoader, and resetPackets keeps the
 * full list in mAllPackets while handing the table either that list or a filtered view of it.
 * Selecting a row copies that packet's bytes into the hex editor and records its row in
 * mnCurrentPacketIndex. Hex edits flow back by refreshing that packet and its row. The editable
 * and modified flags live in the helper's writable state, and setEditable and setModified call
 * updateButtonState so the toolbar follows them.
 */
package net.brirodor.plugins.filehandler.pcapeditor;

import static net.brirodor.plugins.filehandler.pcapeditor.PCAPPacketTableModel.COL_DESTINATION;
import static net.brirodor.plugins.filehandler.pcapeditor.PCAPPacketTableModel.COL_INDEX;
import static net.brirodor.plugins.filehandler.pcapeditor.PCAPPacketTableModel.COL_PROTOCOL;
import static net.brirodor.plugins.filehandler.pcapeditor.PCAPPacketTableModel.COL_SIZE;
import static net.brirodor.plugins.filehandler.pcapeditor.PCAPPacketTableModel.COL_SOURCE;
import static net.brirodor.plugins.filehandler.pcapeditor.PCAPPacketTableModel.COL_TIME;
import static net.brirodor.plugins.filehandler.pcapeditor.PCAPPacketTableModel.COL_TYPE;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;

import net.brirodor.gui.DesktopApplication;
import net.brirodor.gui.GuiApplication;
import net.brirodor.gui.widget.BinaryHexTable;
import net.brirodor.gui.widget.DialogPropertyRegistry;
import net.brirodor.gui.widget.FileEditorActionReload;
import net.brirodor.gui.widget.FileEditorActionSave;
import net.brirodor.gui.widget.MessageDialog;
import net.brirodor.net.eth.PacketAttributeEthernetFrameImpl;
import net.brirodor.net.ip.PacketAttributeIPFrame;
import net.brirodor.net.ip.PacketAttributeIPFrameImpl;
import net.brirodor.net.pcap.PCAPFileHeaderImpl;
import net.brirodor.net.pcap.PCAPFileHeaderInfo;
import net.brirodor.net.pcap.PCAPLoader;
import net.brirodor.net.pcap.PCAPPacketData;
import net.brirodor.net.pcap.PCAPPacketDataImpl;
import net.brirodor.net.pcap.PCAPPacketFilter;
import net.brirodor.net.pcap.PCAPPacketFilterFactory;
import net.brirodor.net.pcap.PCAPPacketHeaderImpl;
import net.brirodor.packet.Packet;
import net.brirodor.packet.PacketException;
import net.brirodor.packet.support.PacketAttributeIndexImpl;
import net.brirodor.packet.support.PacketImpl;
import net.brirodor.util.ArgumentTool;
import net.brirodor.util.Binary;
import net.brirodor.util.EqualTool;
import net.brirodor.util.ExceptionTool;
import net.brirodor.util.IterableTool;
import net.brirodor.util.Logger;
import net.brirodor.util.ModificationEvent;
import net.brirodor.util.ModificationListener;
import net.brirodor.util.NestedIOException;
import net.brirodor.util.ReadOnlyList;
import net.brirodor.util.ShieldableArrayList;
import net.brirodor.util.ShieldableNamedItemMap;
import net.brirodor.util.filter.Filter;
import net.brirodor.util.filter.FilterFactoryXml;
import net.brirodor.util.filter.FilterIterator;
import net.brirodor.util.lang.Message;
import net.brirodor.util.xml.XmlSchemaTool;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

public class PCAPEditor extends JPanel
{
  // ========================================================================
  // static fields
  // ========================================================================

  private static final Logger LOGGER = Logger.getLogger( PCAPEditor.class );

  private static final long serialVersionUID = 3997584405208348155L;

  // ========================================================================
  // private fields
  // ========================================================================

  private final PCAPEditorHelper       mHelper;

  private final PCAPPacketTable        mPacketList;
  private final BinaryHexTable         mBinaryEdit;
  private final JSplitPane             mVerticalSplitter;

  private final String                 mTitle;

  private final JButton                mSaveBtn;
  private final JButton                mReloadBtn;
  /**
   * The reload button's own label, kept so that updateButtonState can add or drop the trailing "
   * *" without adding it twice.
   */
  private final String                 mReloadBtnText;
  private final JButton                mDeleteBtn;
  private final JButton                mStripBtn;
  private final JButton                mFilterBtn;
  private final JButton                mChartBtn;
  /**
   * Stays false until setChartLibraryAvailable is called; while it is false, updateButtonState
   * never enables the chart action.
   */
  private boolean                      mbChartLibraryAvailable;

  /**
   * Row of the packet shown in the hex editor, counted in the table's list, which may be filtered;
   * -1 when nothing is selected. The hex editor listener uses it to find the packet that an edit
   * belongs to.
   */
  private int                          mnCurrentPacketIndex = -1;

  /**
   * Full unfiltered packet list; the table may show only the subset that mFilter accepts, so
   * deleting and stripping must update this list as well.
   */
  private ShieldableArrayList<Packet>  mAllPackets;
  /**
   * Last filter text passed to setFilterXml; mFilter holds the filter built from it, or null when
   * the text is empty or fails to parse or validate.
   */
  private String                       mFilterXml;
  private Filter<Packet>               mFilter;

  // ========================================================================
  // constructor
  // ========================================================================

  public PCAPEditor( final String title,
                     final DialogPropertyRegistry dialogSettings )
  {
    super();

    setLayout( new BorderLayout() );

    // The helper is created before any control, and the editor starts editable and unmodified.
    this.mHelper = new PCAPEditorHelper( this );
    this.mHelper.getWriteableState().setEditable( true );
    this.mHelper.getWriteableState().setModified( false );

    this.mTitle = title;

    this.mPacketList = new PCAPPacketTable();
    this.mPacketList.getModifiable().addModificationListener( new ModificationListener()
      {
        @Override
        public void modified( final ModificationEvent ev )
        {
          // Only a change to the table's own data list, compared by identity, marks the editor
          // modified.
          if( ev.getModifiedObject() == mPacketList.getData() )
            {
              PCAPEditor.this.setModified( true );
            }
        }
      } );
    this.mPacketList.getSelectionModel().addListSelectionListener( new ListSelectionListener()
      {
        @Override
        public void valueChanged( final ListSelectionEvent ev )
        {
          // Intermediate events from a selection that is still changing, for example during a
          // mouse drag, are ignored.
          if( !ev.getValueIsAdjusting() )
            {
              final ListSelectionModel lm = (ListSelectionModel) ev.getSource();
              if( lm.isSelectionEmpty() )
                {
                  PCAPEditor.this.mnCurrentPacketIndex = -1;
                  PCAPEditor.this.mBinaryEdit.setData( null );
                }
              else
                {
                  // When several rows are selected, only the lowest one is shown in the hex
                  // editor.
                  final int index = lm.getMinSelectionIndex();
                  final Packet packet = PCAPEditor.this.mPacketList.getData().get( index );
                  final PCAPPacketData data = packet.getDataAs( PCAPPacketData.class );
                  // The index is cleared before the bytes are loaded, so the hex editor listener,
                  // which needs an index of at least 0, ignores any modification event fired while
                  // the new bytes are set. The new row is recorded only afterwards.
                  PCAPEditor.this.mnCurrentPacketIndex = -1;
                  PCAPEditor.this.mBinaryEdit.setBytes( data.getData() );
                  PCAPEditor.this.mnCurrentPacketIndex = index;
                }

              PCAPEditor.this.updateButtonState();
            }
        }
      } );

    final JScrollPane packetsScroller = new JScrollPane( this.mPacketList,
                                                         JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                                                         JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED );
    this.mBinaryEdit = new BinaryHexTable();
    this.mBinaryEdit.getModifiable().addModificationListener( new ModificationListener()
      {
        @Override
        public void modified( final ModificationEvent ev )
        {
          // Reacts only when a packet is selected and the change concerns a Binary.
          if( PCAPEditor.this.mnCurrentPacketIndex >= 0 &&
              ev.getModifiedObject() instanceof Binary )
            {
              final Packet packet = PCAPEditor.this.mPacketList.getData().get( PCAPEditor.this.mnCurrentPacketIndex );
              if( packet != null )
                {
                  // Attributes are derived again from the edited bytes, then only that one row is
                  // redrawn and the editor is marked modified.
                  packet.refreshAttributes();
                  final PCAPPacketTableModel model = (PCAPPacketTableModel) PCAPEditor.this.mPacketList.getModel();
                  model.fireTableRowsUpdated( PCAPEditor.this.mnCurrentPacketIndex,
                                              PCAPEditor.this.mnCurrentPacketIndex );
                  PCAPEditor.this.setModified( true );
                }
            }
        }
      } );
    final JScrollPane binaryScroller = new JScrollPane( this.mBinaryEdit,
                                                        JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                                                        JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED );
    this.mVerticalSplitter = new JSplitPane( JSplitPane.VERTICAL_SPLIT,
                                             true, // bContinuousLayout
                                             packetsScroller,
                                             binaryScroller );
    this.mVerticalSplitter.setOneTouchExpandable( true );
    // A resize weight of 1.0 gives all extra height to the packet table, so the hex pane keeps its
    // size when the window grows.
    this.mVerticalSplitter.setResizeWeight( 1.0 );

    // Called only after the table and the splitter exist, because it resizes and moves the table's
    // columns and sets up the splitter.
    loadSettings( dialogSettings );

    add( this.mVerticalSplitter, BorderLayout.CENTER );

    final JToolBar toolbar = new JToolBar();
    toolbar.setFloatable( false );
    toolbar.setRollover( true );

    final FileEditorActionSave fileSaveAct = new FileEditorActionSave( this.mHelper );
    final FileEditorActionReload fileReloadAct = new FileEditorActionReload( this.mHelper );
    final DeleteAction deleteAct = new DeleteAction( this );
    final StripNonIPAction stripAct = new StripNonIPAction( this );
    final FilterAction filterAct = new FilterAction( this );
    final ChartAction chartAct = new ChartAction( this );

    // The shortcuts are bound on the packet table, so they work only while the table has focus:
    // Delete removes a packet, and Ctrl+F or F3 open the filter.
    fileSaveAct.attachToInputMapOf( this.mPacketList, "SaveToFile" );
    fileReloadAct.attachToInputMapOf( this.mPacketList, "Reload" );
    this.mPacketList.getActionMap().put( "Delete", deleteAct );
    this.mPacketList.getActionMap().put( "Filter", filterAct );
    this.mPacketList.getInputMap().put( KeyStroke.getKeyStroke( KeyEvent.VK_DELETE, 0 ), "Delete" );
    this.mPacketList.getInputMap().put( KeyStroke.getKeyStroke( KeyEvent.VK_F, InputEvent.CTRL_MASK ), "Filter" );
    this.mPacketList.getInputMap().put( KeyStroke.getKeyStroke( KeyEvent.VK_F3, 0 ), "Filter" );

    this.mSaveBtn = new JButton( fileSaveAct );
    this.mReloadBtn = new JButton( fileReloadAct );
    // The label is read before updateButtonState can append " *" to it.
    this.mReloadBtnText = this.mReloadBtn.getText();
    this.mDeleteBtn = new JButton( deleteAct );
    this.mStripBtn = new JButton( stripAct );
    this.mFilterBtn = new JButton( filterAct );
    this.mChartBtn = new JButton( chartAct );

    toolbar.add( this.mSaveBtn );
    toolbar.add( this.mReloadBtn );
    toolbar.addSeparator();
    toolbar.add( this.mDeleteBtn );
    toolbar.add( this.mStripBtn );
    toolbar.add( this.mFilterBtn );
    toolbar.add( this.mChartBtn );

    DesktopApplication.getDesktopInstance().displayHelpTextInStatusbarForActionItemsOf( toolbar );

    // Sets the first enabled state: no packet is selected or loaded yet, and the chart action is
    // left alone because mbChartLibraryAvailable is still false.
    updateButtonState();

    add( toolbar, BorderLayout.NORTH );
  }

  /**
   * Each stored Point holds a column's view position in x and its width in y. The defaults place
   * the columns at positions 0 to 6 in the order listed.
   */
  public void loadSettings( final DialogPropertyRegistry dialogSettings )
  {
    // reinitalize the layout of the table and dialog based on the app settings
    final Class<?> cls = getClass();

    final int[] indices = { COL_INDEX, COL_TIME, COL_TYPE, COL_SOURCE, COL_DESTINATION, COL_PROTOCOL, COL_SIZE };
    final Point[] localColumnsPosition = {
                                          dialogSettings.getPosition( cls, "IndexColumn", new Point( 0, 45 ) ),
                                          dialogSettings.getPosition( cls, "TimeColumn", new Point( 1, 200 ) ),
                                          dialogSettings.getPosition( cls, "TypeColumn", new Point( 2, 30 ) ),
                                          dialogSettings.getPosition( cls, "SourceColumn", new Point( 3, 140 ) ),
                                          dialogSettings.getPosition( cls, "DestinationColumn", new Point( 4, 140 ) ),
                                          dialogSettings.getPosition( cls, "ProtocolColumn", new Point( 5, 65 ) ),
                                          dialogSettings.getPosition( cls, "SizeColumn", new Point( 6, 40 ) ) };

    // The outer loop fills view positions from 0 upward. The inner loop finds each column whose
    // stored x equals that position, sets its width and moves it there. Example: Index stored at
    // x=1 and Time at x=0. For i=0, Time sits at view 1 and is moved to 0. For i=1, Index is
    // already at 1. A column whose x falls outside 0 to 6 keeps its current place and width.
    for( int i = 0; i < localColumnsPosition.length; i++ )
      {
        for( int j = 0; j < localColumnsPosition.length; j++ )
          {
            final Point pos = localColumnsPosition[ j ];
            if( pos.x == i )
              {
                final TableColumn col = mPacketList.getColumn( indices[ j ] );
                col.setPreferredWidth( pos.y );
                final int viewIndex = mPacketList.convertColumnIndexToView( col.getModelIndex() );
                if( viewIndex != pos.x )
                  {
                    mPacketList.moveColumn( viewIndex, pos.x );
                  }
              }
          }
      }

    // Restores the saved divider position; 200 is used when nothing is stored.
    dialogSettings.setupSplitter( getClass(), "Splitter", mVerticalSplitter, 200 );
  }

  /**
   * Writes the form that loadSettings reads: x is the column's current view position and y is its
   * current width, so the next loadSettings restores this layout.
   */
  public void saveSettings( DialogPropertyRegistry dialogSettings )
  {
    final Class<?> cls = getClass();

    // save dialog and table layout to app settings
    final TableColumn idx = mPacketList.getColumn( COL_INDEX );
    final TableColumn tim = mPacketList.getColumn( COL_TIME );
    final TableColumn typ = mPacketList.getColumn( COL_TYPE );
    final TableColumn src = mPacketList.getColumn( COL_SOURCE );
    final TableColumn dst = mPacketList.getColumn( COL_DESTINATION );
    final TableColumn pro = mPacketList.getColumn( COL_PROTOCOL );
    final TableColumn siz = mPacketList.getColumn( COL_SIZE );

    dialogSettings.setPosition( cls, "IndexColumn", new Point( mPacketList.convertColumnIndexToView( idx.getModelIndex() ), idx.getWidth() ) );
    dialogSettings.setPosition( cls, "TimeColumn", new Point( mPacketList.convertColumnIndexToView( tim.getModelIndex() ), tim.getWidth() ) );
    dialogSettings.setPosition( cls, "TypeColumn", new Point( mPacketList.convertColumnIndexToView( typ.getModelIndex() ), typ.getWidth() ) );
    dialogSettings.setPosition( cls, "SourceColumn", new Point( mPacketList.convertColumnIndexToView( src.getModelIndex() ), src.getWidth() ) );
    dialogSettings.setPosition( cls, "DestinationColumn", new Point( mPacketList.convertColumnIndexToView( dst.getModelIndex() ), dst.getWidth() ) );
    dialogSettings.setPosition( cls, "ProtocolColumn", new Point( mPacketList.convertColumnIndexToView( pro.getModelIndex() ), pro.getWidth() ) );
    dialogSettings.setPosition( cls, "SizeColumn", new Point( mPacketList.convertColumnIndexToView( siz.getModelIndex() ), siz.getWidth() ) );

    dialogSettings.storeSplitter( getClass(), "Splitter", mVerticalSplitter );
  }

  public final boolean isEditable()
  {
    return this.mHelper.getState().isEditable();
  }

  public final void setEditable( final boolean edit )
  {
    if( isEditable() != edit )
      {
        this.mHelper.getWriteableState().setEditable( edit );
        updateButtonState();
      }
  }

  public final boolean isModified()
  {
    return this.mHelper.getState().isModified();
  }

  /**
   * Package-private so the helper can clear the flag after saving; the button state is refreshed
   * only when the value actually changes.
   */
  void setModified( final boolean flag )
  {
    if( isModified() != flag )
      {
        this.mHelper.getWriteableState().setModified( flag );
        updateButtonState();
      }
  }

  public final void deleteCurrentPacket()
  {
    // Does nothing when no row is selected.
    if( this.mnCurrentPacketIndex >= 0 )
      {
        // The row is kept before the delete, so that selection can move to the row that now sits
        // at the same position.
        int index = this.mnCurrentPacketIndex;
        final Packet deleted = this.mPacketList.deleteRow( this.mnCurrentPacketIndex );
        // The packet is also removed from the full list, so a later filter change or strip does
        // not bring it back.
        this.mAllPackets.remove( deleted );
        // Deleting the last row moves the selection back by one. Example: with 5 rows, deleting
        // row 4 leaves 4 rows and selects row 3. Deleting the only row gives -1, so nothing is
        // selected.
        if( index >= this.mPacketList.getRowCount() )
          --index;
        if( index >= 0 )
          {
            this.mPacketList.setRowSelectionInterval( index, index );
          }
      }
  }

  /**
   * Works on mAllPackets, not only on the visible rows. The new header is based on the first
   * packet's file header; when that packet has no PCAP data or the capture is not Ethernet,
   * newHeader stays null and nothing changes.
   */
  public final void stripNonIPData()
  {
    PCAPFileHeaderImpl newHeader = null;
    final int nPackets = this.mAllPackets.size();
    if( nPackets > 0 )
      {
        final Packet firstPacket = this.mAllPackets.get( 0 );
        final PCAPPacketData firstPacketData = firstPacket.getDataAs( PCAPPacketData.class );
        if( firstPacketData != null )
          {
            final PCAPFileHeaderInfo info = firstPacketData.getFileHeader();
            // only Ethernet captures (1) are converted into raw IP captures (12)
            if( info.getDataLinkLayerType() == 1L )
              {
                newHeader = PCAPFileHeaderImpl.createSupportedInstance( info, info.isSwapped() );
                newHeader.setDataLinkLayerType( 12L );
              }
          }
      }

    if( newHeader != null )
      {
        int packetIndex = 0;
        int nPacketCount = nPackets;
        // The index advances only when a packet is kept. A removal shifts the later packets down,
        // so the same index is tested again while the count shrinks by one.
        while( packetIndex < nPacketCount )
          {
            boolean strip = false;
            final Packet packet = this.mAllPackets.get( packetIndex );
            PacketAttributeIPFrame attr = packet.getAttributeAs( "IP",
                                                                 PacketAttributeIPFrame.class );
            // Packets without an "IP" attribute, or whose IP frame is not valid, are dropped.
            if( attr == null ||
                !attr.getFrame().isValid() )
              {
                strip = true;
              }

            if( !strip )
              {
                final PCAPPacketData oldPacketData = packet.getDataAs( PCAPPacketData.class );
                // Only the IP frame's bytes are kept; cut is the number of leading and trailing
                // bytes dropped.
                final byte[] strippedData = attr.getFrame().copyFrame();
                final int cut = oldPacketData.getSize() - strippedData.length;
                final PCAPPacketHeaderImpl newPacketHeader = new PCAPPacketHeaderImpl( newHeader, oldPacketData.getPacketHeader() );
                // Both the included and the original lengths are reduced by cut. Example: a
                // 74-byte packet holding a 60-byte IP frame gives cut 14, so an included count of
                // 74 becomes 60.
                newPacketHeader.setIncludedOctetCount( newPacketHeader.getIncludedOctetCount() - cut );
                newPacketHeader.setOriginalOctetCount( newPacketHeader.getOriginalOctetCount() - cut );

                final PCAPPacketDataImpl newPacketData = new PCAPPacketDataImpl( newPacketHeader,
                                                                                 oldPacketData.getPacketIndex(),
                                                                                 strippedData );
                final PacketImpl newPacket = new PacketImpl( newPacketData );
                final ShieldableNamedItemMap writeableAttrs = newPacket.getWriteableAttributes();
                // The index attribute gets the packet's position in the shrinking list, so the
                // kept packets are numbered again without gaps, while the PCAP data keeps its old
                // packet index.
                writeableAttrs.add( new PacketAttributeIndexImpl( packetIndex ) );
                writeableAttrs.add( new PacketAttributeEthernetFrameImpl( newPacketData ) );
                writeableAttrs.add( new PacketAttributeIPFrameImpl( newPacketData ) );

                this.mAllPackets.set( packetIndex, newPacket );

                ++packetIndex;
              }
            else
              {
                this.mAllPackets.remove( packetIndex );
                --nPacketCount;
              }
          }

        // Puts the rebuilt list into the table again and applies the current filter to it.
        resetPackets( this.mAllPackets );
      }
  }

  public final boolean isChartLibraryAvailable()
  {
    return this.mbChartLibraryAvailable;
  }

  void setChartLibraryAvailable( final boolean available )
  {
    this.mbChartLibraryAvailable = available;
    this.mChartBtn.getAction().setEnabled( available );
    if( !available )
      {
        // The tooltip is set only when the library is missing; enabling the chart later leaves any
        // earlier tooltip in place.
        this.mChartBtn.setToolTipText( new Message( PCAPEditor.class,
                                                    "chart_unavailable" ).format() );
      }
  }

  void updateButtonState()
  {
    // Save needs both an editable and a modified editor. Reload shows " *" while there are unsaved
    // changes.
    this.mSaveBtn.getAction().setEnabled( isEditable() && isModified() );
    this.mReloadBtn.setText( mReloadBtnText + ( isModified() ? " *" : "" ) );
    this.mDeleteBtn.getAction().setEnabled( this.mnCurrentPacketIndex >= 0 );
    // Strip and chart need at least one visible row. getPackets is the filtered list, so a filter
    // that matches nothing disables them even when packets are loaded.
    this.mStripBtn.getAction().setEnabled( getPackets().size() > 0 );
    if( this.mbChartLibraryAvailable )
      {
        this.mChartBtn.getAction().setEnabled( getPackets().size() > 0 );
      }
  }

  public final File getSourceFile()
  {
    return this.mHelper.getState().getFile();
  }

  /**
   * Returns the table's list, which is the filtered view when a filter is active. The helper saves
   * this list, so saving with a filter writes only the matching packets.
   */
  public final ReadOnlyList<Packet> getPackets()
  {
    return this.mPacketList.getData();
  }

  private void resetPackets( final ReadOnlyList<Packet> packets )
  {
    // A new list is always built from the given packets, so passing mAllPackets itself replaces it
    // with a fresh list holding the same contents.
    this.mAllPackets = new ShieldableArrayList<Packet>( packets );
    if( this.mFilter == null )
      {
        this.mPacketList.setData( this.mAllPackets );
      }
    else
      {
        // With a filter, the table gets an iterable over mAllPackets that yields only the packets
        // the filter accepts.
        this.mPacketList.setData( IterableTool.from( new FilterIterator<Packet>( this.mAllPackets.iterator(),
                                                                                 this.mFilter ) ) );
      }
  }

  public final String getFilterXml()
  {
    return this.mFilterXml;
  }

  public final void setFilterXml( final String filterXml )
  {
    // Setting the same text again does nothing, so the packet list is not rebuilt.
    if( !EqualTool.equals( this.mFilterXml, filterXml ) )
      {
        this.mFilterXml = filterXml;

        if( !ArgumentTool.isNullOrEmpty( this.mFilterXml ) )
          {
            try
              {
                // The text is parsed and validated against the packet filter schema before the
                // filter is built from its root element.
                final Document doc = XmlSchemaTool.parseValidated( PCAPPacketFilter.getSchema(),
                                                                   new StringReader( this.mFilterXml ) );
                final FilterFactoryXml factory = new PCAPPacketFilterFactory();
                this.mFilter = factory.createFilter( doc.getDocumentElement() );
              }
            catch( final IOException | SAXException ex )
              {
                // An I/O or parse failure quietly removes the filter, so every packet is shown and
                // no error is reported.
                this.mFilter = null;
              }
          }
        else
          {
            this.mFilter = null;
          }

        // The table is rebuilt from the full list with the new filter, or with none.
        resetPackets( this.mAllPackets );
      }
  }

  public void setFile( final File file ) throws IOException
  {
    final InputStream in = new FileInputStream( file );
    try
      {
        // The selected row is remembered so that the same position can be selected again after a
        // reload.
        int nPacketIndex = this.mnCurrentPacketIndex;
        boolean modified = false;

        final PCAPLoader loader = new PCAPLoader( in );
        try
          {
            loader.processAllAvailablePackets();
          }
        catch( final PacketException ex )
          {
            // A packet error is tolerated when at least one packet was read: the packets read so
            // far are kept, the user is told the path, the message and the count, and the editor
            // is marked modified. A failure before the first packet goes to the outer catch.
            final int nPackets = loader.getPackets().size();
            if( nPackets == 0 )
              {
                throw ex;
              }

            modified = true;

            MessageDialog.showNotificationMessage( GuiApplication.getGuiInstance().getRootFrame(),
                                                   new Message( PCAPEditor.class,
                                                                "partial_load_error" ).format( new Object[] { file.getAbsolutePath(),
                                                                                                               ExceptionTool.getMessageOf( ex ),
                                                                                                               nPackets } ),
                                                   mTitle,
                                                   3,
                                                   ex );

          }
        resetPackets( loader.getPackets() );
        this.mPacketList.getTableHeader().resizeAndRepaint();

        // The old selection is clamped to the last row. Example: row 10 was selected and the file
        // now has 8 rows, so row 7 is selected. An empty file leaves nothing selected.
        if( nPacketIndex >= this.mPacketList.getRowCount() )
          {
            nPacketIndex = this.mPacketList.getRowCount() - 1;
          }
        if( nPacketIndex >= 0 )
          {
            this.mPacketList.setRowSelectionInterval( nPacketIndex, nPacketIndex );
          }

        this.mHelper.getWriteableState().setFile( file );
        // The file's last-modified time is stored with the file in the helper's state, and the
        // modified flag is set without going through setModified, so updateButtonState is called
        // directly below.
        this.mHelper.getWriteableState().setTimeOfLoadedVersion( file.lastModified() );
        this.mHelper.getWriteableState().setModified( modified );
        updateButtonState();
      }
    catch( final PacketException ex )
      {
        // Packet errors become IOException: an I/O cause is rethrown as it is, any other cause is
        // wrapped, and an error without a cause is wrapped itself.
        final Throwable cause = ex.getCause();
        if( cause instanceof IOException )
          {
            throw (IOException) cause;
          }
        else if( cause != null )
          {
            throw new NestedIOException( cause.getMessage(), cause );
          }
        else
          {
            throw new NestedIOException( ex.getMessage(), ex );
          }
      }
    finally
      {
        // The input stream is closed on every path, including failures.
        in.close();
      }
  }

  final Component getInitialFocusComponent()
  {
    // Focus starts on the packet table, where the keyboard shortcuts are bound.
    return this.mPacketList;
  }
}
