// Small working replacement for the framework's FileHandlerBase: what a host needs to build a file
// handler's user interface, load a file into it, switch it to read-only and keep its dialog settings.
package net.brirodor.gui.widget;

import java.awt.Component;
import java.io.File;
import java.util.Properties;

import javax.swing.JScrollPane;

public abstract class FileHandlerBase
{
    /** A library the handler may use. */
    public interface Dependency
    {
        boolean isAvailable();
    }

    public interface Dependencies
    {
        /** The library that holds the named package; it is available when the package is on the class path. */
        Dependency getDependency(String pPackageName);
    }

    private boolean                mbReadOnly;
    private DialogPropertyRegistry mDialogSettings = new DialogPropertyRegistry(new Properties());
    private Component              mUserInterface;

    protected FileHandlerBase(final boolean pbReadOnly)
    {
        mbReadOnly = pbReadOnly;
    }

    protected abstract Component buildUserInterface();

    protected abstract void setFileIntoControls(File pFile, FileType pType) throws FileHandlerNotSupportedException;

    /** Builds the user interface once, in a scroll pane where the handler needs one. */
    public final Component getUserInterface()
    {
        if (mUserInterface == null)
        {
            final Component ui = buildUserInterface();
            mUserInterface = needsScrollPane() ? new JScrollPane(ui) : ui;
        }
        return mUserInterface;
    }

    public final void loadFile(final File pFile) throws FileHandlerNotSupportedException
    {
        setFileIntoControls(pFile, new FileType());
    }

    public boolean needsScrollPane()
    {
        return true;
    }

    public String getUIName()
    {
        return getClass().getSimpleName();
    }

    public Component getInitialFocusComponent()
    {
        return mUserInterface;
    }

    public final boolean isReadOnly()
    {
        return mbReadOnly;
    }

    public final void setReadOnly(final boolean pbReadOnly)
    {
        if (mbReadOnly != pbReadOnly)
        {
            mbReadOnly = pbReadOnly;
            notifyReadOnlyChanged();
        }
    }

    protected void notifyReadOnlyChanged()
    {
    }

    public final DialogPropertyRegistry getDialogSettings()
    {
        return mDialogSettings;
    }

    /** The host hands in the settings it keeps; set before the user interface is built. */
    public final void setDialogSettings(final DialogPropertyRegistry pDialogSettings)
    {
        mDialogSettings = pDialogSettings;
    }

    /** Writes the handler's settings into getDialogSettings(); the base has none. */
    public void saveSettings()
    {
    }

    public final Dependencies getDependencies()
    {
        return name -> () -> FileHandlerBase.class.getClassLoader().getResource(name.replace('.', '/')) != null;
    }
}
