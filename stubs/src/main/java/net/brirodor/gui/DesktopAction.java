// Plain stand-in for the host application's DesktopAction: a Swing action whose label ("label"), help text
// ("help") and optional key ("accelerator") come from <class name>.properties beside the action's class.
// An action that opens a dialog gets "..." behind its label.
package net.brirodor.gui;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

import net.brirodor.util.ExceptionTool;
import net.brirodor.util.Logger;

public abstract class DesktopAction extends AbstractAction
{
    private static final long     serialVersionUID = 1L;
    private static final Logger   LOGGER           = Logger.getLogger(DesktopAction.class);

    private final ResourceBundle mResources;

    protected DesktopAction(final boolean pbOpensDialog)
    {
        mResources = ResourceBundle.getBundle(getClass().getName());
        putValue(NAME, getResourceString("label") + (pbOpensDialog ? "..." : ""));
        putValue(LONG_DESCRIPTION, getResourceString("help"));
        if (mResources.containsKey("accelerator"))
        {
            putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(getResourceString("accelerator")));
        }
    }

    protected abstract void performAction(ActionEvent pEvent) throws Exception;

    /** Runs performAction and shows what it throws. */
    @Override
    public final void actionPerformed(final ActionEvent pEvent)
    {
        try
        {
            performAction(pEvent);
        }
        catch (final Exception ex)
        {
            LOGGER.warn(getValue(NAME) + " failed", ex);
            showErrorMessage(ExceptionTool.getMessageOf(ex), ex);
        }
    }

    protected final String getResourceString(final String pKey)
    {
        return mResources.getString(pKey);
    }

    protected void showErrorMessage(final String pMessage, final Throwable pThrowable)
    {
        JOptionPane.showMessageDialog(GuiApplication.getGuiInstance().getRootFrame(), pMessage, (String) getValue(NAME),
                                      JOptionPane.ERROR_MESSAGE);
    }

    /** Binds the action's key in the component's input map to the action under the given name. */
    public final void attachToInputMapOf(final JComponent pComponent, final String pName)
    {
        pComponent.getActionMap().put(pName, this);
        pComponent.getInputMap().put((KeyStroke) getValue(ACCELERATOR_KEY), pName);
    }
}
