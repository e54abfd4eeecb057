package net.brirodor.plugins.filehandler.pcapeditor;

import java.awt.event.ActionEvent;

import net.brirodor.gui.DesktopAction;
import net.brirodor.gui.GuiApplication;
import net.brirodor.gui.GuiTextStyles;
import net.brirodor.gui.widget.XmlContentQueryDialog;
import net.brirodor.net.pcap.PCAPPacketFilter;
import net.brirodor.util.ArgumentTool;
import net.brirodor.util.StreamTool;

/**
 * Specifies a XML filter that will be applied when inspecting
 * the packet collection.
 */
public final class FilterAction extends DesktopAction {
	
	private static final long serialVersionUID = 1547147090479356504L;

	private final PCAPEditor mEditor;
	/**
	 * Constructs a new action for the given editor.
	 *
	 * @param editor The editor.
	 */
	public FilterAction(PCAPEditor editor) {
		super(true);
		mEditor =editor;
	}

	/**
	 * Shows the query dialog and sets the filter to the given XML.
	 */
	protected void performAction(ActionEvent e) throws Exception {
		XmlContentQueryDialog d = new XmlContentQueryDialog(
			GuiApplication.getGuiInstance().getRootFrame(),
			getResourceString("dialog-title"),
			getResourceString("dialog-query"),
			null,
			StreamTool.readIntoString(PCAPPacketFilter.class.getResourceAsStream("PCAPPacketFilter.xsd"))
		);
		String cf = mEditor.getFilterXml();
		// With no filter set, the dialog opens on the bundled sample instead of empty text.
		if (!ArgumentTool.isNullOrEmpty(cf)) {
			d.setXmlContent(cf);
		}
		else d.setXmlContent(
			StreamTool.readIntoString(FilterAction.class.getResourceAsStream("SampleFilter.xml"))
		);
		d.setSchema(PCAPPacketFilter.getSchema());
		d.setStyles(GuiTextStyles.getApplicationTextStyles());
		d.setVisible(true);
		// Cancelling leaves the editor's filter untouched.
		if (d.isClosedByOk()) {
			String filter = d.getXmlContent();
			// Empty and invalid text both still reach setFilterXml below; these messages only
			// inform the user.
			if (ArgumentTool.isNullOrEmpty(filter)) {
				showErrorMessage(getResourceString("clearing-filter"), null);
			}
			else if (!d.isContentValid()) {
				showErrorMessage(getResourceString("ignoring-invalid-filter"), null);
			}
			// Reached in every OK case, whichever message was shown.
			mEditor.setFilterXml(filter);
		}
	}
}
