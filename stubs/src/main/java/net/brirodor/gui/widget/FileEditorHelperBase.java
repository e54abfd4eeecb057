// Small working replacement for the framework's FileEditorHelperBase: the file state of an editor, and the
// save and load that FileEditorActionSave and FileEditorActionReload call.
package net.brirodor.gui.widget;

import java.awt.Component;
import java.io.File;
import java.io.IOException;

public abstract class FileEditorHelperBase
{
    public static final class State
    {
        private boolean mbEditable;
        private boolean mbModified;
        private File    mFile;
        private long    mnTimeOfLoadedVersion;

        public boolean isEditable()
        {
            return mbEditable;
        }

        public void setEditable(final boolean pbEditable)
        {
            mbEditable = pbEditable;
        }

        public boolean isModified()
        {
            return mbModified;
        }

        public void setModified(final boolean pbModified)
        {
            mbModified = pbModified;
        }

        public File getFile()
        {
            return mFile;
        }

        public void setFile(final File pFile)
        {
            mFile = pFile;
        }

        /** The file's modification time when it was loaded. */
        public void setTimeOfLoadedVersion(final long pnTime)
        {
            mnTimeOfLoadedVersion = pnTime;
        }
    }

    private final State mState = new State();

    /** pEditor: the editor whose file this helper saves and loads. */
    protected FileEditorHelperBase(final Component pEditor)
    {
    }

    public final State getState()
    {
        return mState;
    }

    public final State getWriteableState()
    {
        return mState;
    }

    protected abstract void doSaveTo(File pFile) throws IOException;

    protected abstract void doLoadFrom(File pFile) throws IOException;
}
