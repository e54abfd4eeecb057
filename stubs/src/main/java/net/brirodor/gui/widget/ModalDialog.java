// Small working replacement for the framework's ModalDialog: a modal dialog whose buttons take their labels
// from <class name>.properties of a given class, and that Escape closes.
package net.brirodor.gui.widget;

import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDialog;

public class ModalDialog extends JDialog implements KeyListener
{
    private static final long serialVersionUID = 1L;
    private boolean           mbDisposeOnAction;

    public ModalDialog(final Frame pParent)
    {
        super(pParent, true);
    }

    /** A button labelled with the given key's text; with setDisposeOnAction(true), pressing it closes the dialog. */
    public JButton createButton(final String pKey, final Class<?> pResourceClass)
    {
        final JButton button = new JButton(ResourceBundle.getBundle(pResourceClass.getName()).getString(pKey));
        button.addActionListener(ev -> {
            if (mbDisposeOnAction)
            {
                dispose();
            }
        });
        button.addKeyListener(this);
        return button;
    }

    public void setDisposeOnAction(final boolean pbDisposeOnAction)
    {
        mbDisposeOnAction = pbDisposeOnAction;
    }

    /** Centres the packed dialog on its parent. */
    public void setupSizeAndPosition(final Frame pParent)
    {
        setLocationRelativeTo(pParent);
    }

    @Override
    public void keyPressed(final KeyEvent pEvent)
    {
        if (pEvent.getKeyCode() == KeyEvent.VK_ESCAPE)
        {
            dispose();
        }
    }

    @Override
    public void keyReleased(final KeyEvent pEvent)
    {
    }

    @Override
    public void keyTyped(final KeyEvent pEvent)
    {
    }
}
