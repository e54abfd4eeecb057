// Plain stand-in for the host application's GuiApplication: holds the application's root frame.
package net.brirodor.gui;

import javax.swing.JFrame;

public class GuiApplication
{
    private static GuiApplication sInstance;

    private final JFrame          mRootFrame;

    protected GuiApplication(final JFrame pRootFrame)
    {
        mRootFrame = pRootFrame;
        sInstance = this;
    }

    public static GuiApplication getGuiInstance()
    {
        return sInstance;
    }

    public final JFrame getRootFrame()
    {
        return mRootFrame;
    }
}
