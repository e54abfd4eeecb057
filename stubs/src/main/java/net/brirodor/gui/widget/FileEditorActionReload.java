// Small working replacement for the framework's FileEditorActionReload: loads the editor's file again.
package net.brirodor.gui.widget;

import java.awt.event.ActionEvent;

import net.brirodor.gui.DesktopAction;

public final class FileEditorActionReload extends DesktopAction
{
    private static final long          serialVersionUID = 1L;
    private final FileEditorHelperBase mHelper;

    public FileEditorActionReload(final FileEditorHelperBase pHelper)
    {
        super(false);
        mHelper = pHelper;
    }

    @Override
    protected void performAction(final ActionEvent pEvent) throws Exception
    {
        mHelper.doLoadFrom(mHelper.getState().getFile());
    }
}
