/*
 * Action that, when performed, calls the editor's stripNonIPData. The editor passed to the
 * constructor is stored and only used at that point, so a null editor fails only when the action
 * runs.
 */
package net.brirodor.plugins.filehandler.pcapeditor;

import java.awt.event.ActionEvent;

import net.brirodor.gui.DesktopAction;

public final class StripNonIPAction extends DesktopAction
{
    private static final long serialVersionUID = 6549414067887056634L;
    private final PCAPEditor  mEditor;

    public StripNonIPAction(final PCAPEditor pEditor)
    {
        super(false);
        mEditor = pEditor;
    }

    @Override
    protected void performAction(final ActionEvent pEvent) throws Exception
    {
        mEditor.stripNonIPData();
    }
}
