// Small working replacement for the framework's MessageDialog.
package net.brirodor.gui.widget;

import java.awt.Frame;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.Timer;

import net.brirodor.util.Logger;

public final class MessageDialog
{
    private static final Logger LOGGER = Logger.getLogger(MessageDialog.class);

    private MessageDialog()
    {
    }

    /**
     * Shows the message in a dialog that does not block and that closes itself after the given number of
     * seconds; the throwable goes to the log.
     */
    public static void showNotificationMessage(final Frame pParent, final String pMessage, final String pTitle, final int pnSeconds,
                                               final Throwable pThrowable)
    {
        LOGGER.warn(pMessage, pThrowable);
        final JDialog dialog = new JOptionPane(pMessage, JOptionPane.WARNING_MESSAGE).createDialog(pParent, pTitle);
        dialog.setModal(false);
        final Timer timer = new Timer(pnSeconds * 1000, ev -> dialog.dispose());
        timer.setRepeats(false);
        timer.start();
        dialog.setVisible(true);
    }
}
