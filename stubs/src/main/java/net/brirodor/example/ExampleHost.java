// Example host, a plain stand-in for the application that loads file handlers: opens the PCAP editor on the
// capture named on the command line, read-only with --read-only or where the file can't be written. The
// dialog settings are kept in ~/.pcapeditor.properties, or in the file that -Dpcapeditor.settings names.
package net.brirodor.example;

import java.awt.BorderLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Properties;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import net.brirodor.gui.DesktopApplication;
import net.brirodor.gui.widget.DialogPropertyRegistry;
import net.brirodor.gui.widget.FileHandlerNotSupportedException;
import net.brirodor.plugins.filehandler.pcapeditor.PCAPEditorHandler;
import net.brirodor.util.ExceptionTool;

public final class ExampleHost
{
    private ExampleHost()
    {
    }

    public static void main(final String[] pArgs) throws Exception
    {
        final boolean readOnly = Arrays.asList(pArgs).contains("--read-only");
        if (pArgs.length != (readOnly ? 2 : 1))
        {
            System.err.println("usage: ExampleHost [--read-only] <capture.pcap>");
            System.exit(2);
        }
        final File file = new File(pArgs[pArgs.length - 1]);
        final File settingsFile = new File(System.getProperty("pcapeditor.settings", System.getProperty("user.home") + "/.pcapeditor.properties"));
        final Properties settings = new Properties();
        if (settingsFile.isFile())
        {
            try (InputStream in = new FileInputStream(settingsFile))
            {
                settings.load(in);
            }
        }
        SwingUtilities.invokeAndWait(() -> start(file, readOnly || !file.canWrite(), settingsFile, settings));
    }

    private static void start(final File pFile, final boolean pbReadOnly, final File pSettingsFile, final Properties pSettings)
    {
        final JFrame frame = new DesktopApplication("PCAP Editor - " + pFile.getName()).getRootFrame();
        final PCAPEditorHandler handler = new PCAPEditorHandler();
        handler.setDialogSettings(new DialogPropertyRegistry(pSettings));
        handler.setReadOnly(pbReadOnly);
        frame.add(handler.getUserInterface(), BorderLayout.CENTER);
        frame.setSize(900, 650);
        frame.setLocationRelativeTo(null);
        frame.setVisible(true);
        try
        {
            handler.loadFile(pFile);
        }
        catch (final FileHandlerNotSupportedException ex)
        {
            JOptionPane.showMessageDialog(frame, "Cannot open " + pFile + ":\n" + ExceptionTool.getMessageOf(ex.getCause()), frame.getTitle(),
                                          JOptionPane.ERROR_MESSAGE);
            System.exit(1);
        }
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.addWindowListener(new WindowAdapter()
        {
            @Override
            public void windowClosing(final WindowEvent pEvent)
            {
                handler.saveSettings();
                try (OutputStream out = new FileOutputStream(pSettingsFile))
                {
                    pSettings.store(out, "PCAP editor dialog settings");
                }
                catch (final IOException ex)
                {
                    System.err.println("settings not saved: " + ex);
                }
            }
        });
        handler.getInitialFocusComponent().requestFocusInWindow();
    }
}
