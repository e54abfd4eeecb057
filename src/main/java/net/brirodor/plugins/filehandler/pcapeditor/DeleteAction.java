package net.brirodor.plugins.filehandler.pcapeditor;

import java.awt.event.ActionEvent;

import net.brirodor.gui.DesktopAction;

/**
 * Deletes the currently displayed packet.
 */
public final class DeleteAction extends DesktopAction {

	private static final long serialVersionUID = 5353544453948327969L;

	private final PCAPEditor mEditor;

	/**
	 * Constructs a new action for the given editor.
	 *
	 * @param editor The editor.
	 */
	public DeleteAction(PCAPEditor editor) {
		super(false);
		mEditor =editor;
	}

	/**
	 * Deletes the currently displayed packet.
	 */
	protected void performAction(ActionEvent e) throws Exception {
		// Which packet goes, and what happens when none is displayed, is left to the editor.
		mEditor.deleteCurrentPacket();
	}

}
