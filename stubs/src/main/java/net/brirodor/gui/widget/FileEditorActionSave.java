// Small working replacement for the framework's FileEditorActionSave: saves the editor's file.
package net.brirodor.gui.widget;

import java.awt.event.ActionEvent;

import net.brirodor.gui.DesktopAction;

public final class FileEditorActionSave extends DesktopAction
{
    private static final long          serialVersionUID = 1L;
    private final FileEditorHelperBase mHelper;

    public FileEditorActionSave(final FileEditorHelperBase pHelper)
    {
        super(false);
        mHelper = pHelper;
    }

    @Override
    protected void performAction(final ActionEvent pEvent) throws Exception
    {
        mHelper.doSaveTo(mHelper.getState().getFile());
    }
}
