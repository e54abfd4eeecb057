/*
 * Plugs the PCAP editor into the file-handler framework. buildUserInterface creates the editor
 * with the handler's UI name and dialog settings, then applies the read-only flag and chart
 * availability. setFileIntoControls hands loading to the editor. Saving settings and changes to
 * the read-only flag are passed on only once the editor exists. The chart counts as available only
 * when both resource dependencies are available.
 */
package net.brirodor.plugins.filehandler.pcapeditor;

import java.awt.Component;
import java.io.File;
import java.io.IOException;

import net.brirodor.gui.widget.FileHandlerBase;
import net.brirodor.gui.widget.FileHandlerNotSupportedException;
import net.brirodor.gui.widget.FileType;
import net.brirodor.util.Logger;

public final class PCAPEditorHandler extends FileHandlerBase
{
  // ========================================================================
  // static fields
  // ========================================================================

  private static final Logger LOGGER =
    Logger.getLogger( PCAPEditorHandler.class );

  private static final String JFREE_RESOURCES_DEPENDENCY =
    "org.jfree.resources";

  private static final String JFREE_CHART_RESOURCES_DEPENDENCY =
    "org.jfree.chart.resources";

  // ========================================================================
  // fields
  // ========================================================================

  private boolean           chartLibraryAvailable;
  private PCAPEditor        editor;

  // ======================================================================
  // public methods
  // ======================================================================

  public PCAPEditorHandler()
  {
    super( false );
  }

  @Override
  public boolean needsScrollPane()
  {
    return false;
  }

  @Override
  public void saveSettings()
  {
    super.saveSettings();
    if( this.editor != null )
      {
        this.editor.saveSettings( getDialogSettings() );
      }
  }

  public final boolean isModified()
  {
    return this.editor != null && this.editor.isModified();
  }

  // ======================================================================
  // overriden methods
  // ======================================================================

  @Override
  protected void notifyReadOnlyChanged()
  {
    if( this.editor != null )
      {
        // The editor is editable exactly when the handler is not read-only.
        this.editor.setEditable( !isReadOnly() );
      }
  }

  @Override
  protected Component buildUserInterface()
  {
    // buildUserInterface must run before setFileIntoControls, which uses the editor without a null
    // check.
    this.editor = new PCAPEditor( getUIName(), getDialogSettings() );
    this.editor.setEditable( !isReadOnly() );
    this.editor.setChartLibraryAvailable( isChartLibraryAvailable() );

    return this.editor;
  }

  @Override
  public Component getInitialFocusComponent()
  {
    return this.editor == null ? null : this.editor.getInitialFocusComponent();
  }

  private boolean isChartLibraryAvailable()
  {
    if( !this.chartLibraryAvailable )
      {
        this.chartLibraryAvailable =
          getDependencies().getDependency( JFREE_RESOURCES_DEPENDENCY ).isAvailable() &&
          getDependencies().getDependency( JFREE_CHART_RESOURCES_DEPENDENCY ).isAvailable();
      }
    return this.chartLibraryAvailable;
  }

  @Override
  protected void setFileIntoControls( File file, FileType type ) throws FileHandlerNotSupportedException
  {
    try
      {
        this.editor.setFile( file );
      }
    catch( final IOException ex )
      {
        // Load failures are logged and rethrown as FileHandlerNotSupportedException with the
        // IOException as cause.
        LOGGER.warn( "error loading file into controls: " + ex, ex );
        throw new FileHandlerNotSupportedException( ex );
      }
  }
}
