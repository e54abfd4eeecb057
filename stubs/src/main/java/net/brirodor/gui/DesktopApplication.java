// Plain stand-in for the host application's DesktopApplication: a root frame with a status bar at its bottom.
package net.brirodor.gui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JToolBar;

public class DesktopApplication extends GuiApplication
{
    private final JLabel mStatusBar = new JLabel(" ");

    public DesktopApplication(final String pTitle)
    {
        super(new JFrame(pTitle));
        getRootFrame().add(mStatusBar, BorderLayout.SOUTH);
    }

    public static DesktopApplication getDesktopInstance()
    {
        return (DesktopApplication) getGuiInstance();
    }

    /** Shows an action's help text (Action.LONG_DESCRIPTION) in the status bar while the mouse is over its button. */
    public void displayHelpTextInStatusbarForActionItemsOf(final JToolBar pToolBar)
    {
        for (final Component comp : pToolBar.getComponents())
        {
            if ((comp instanceof AbstractButton) && (((AbstractButton) comp).getAction() != null))
            {
                final Action action = ((AbstractButton) comp).getAction();
                comp.addMouseListener(new MouseAdapter()
                {
                    @Override
                    public void mouseEntered(final MouseEvent pEvent)
                    {
                        mStatusBar.setText((String) action.getValue(Action.LONG_DESCRIPTION));
                    }

                    @Override
                    public void mouseExited(final MouseEvent pEvent)
                    {
                        mStatusBar.setText(" ");
                    }
                });
            }
        }
    }
}
