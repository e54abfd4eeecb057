// Small working replacement for the framework's XmlContentQueryDialog: asks for XML text, with the schema
// text beside it for reference, and closes with OK or Cancel.
package net.brirodor.gui.widget;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.io.IOException;
import java.io.StringReader;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.xml.validation.Schema;

import net.brirodor.gui.GuiTextStyles;
import net.brirodor.util.xml.XmlSchemaTool;

import org.xml.sax.SAXException;

public class XmlContentQueryDialog extends ModalDialog
{
    private static final long serialVersionUID = 1L;

    private final JTextArea   mXmlArea         = new JTextArea(12, 60);
    private final JTextArea   mSchemaArea;
    private Schema            mSchema;
    private boolean           mbClosedByOk;

    /** pIcon, shown beside the query, may be null. */
    public XmlContentQueryDialog(final Frame pParent, final String pTitle, final String pQuery, final Icon pIcon, final String pSchemaText)
    {
        super(pParent);
        setTitle(pTitle);
        mSchemaArea = new JTextArea(pSchemaText, 12, 60);
        mSchemaArea.setEditable(false);

        final JButton ok = createButton("button.ok", ModalDialog.class);
        ok.addActionListener(ev -> mbClosedByOk = true);
        final JPanel buttons = new JPanel();
        buttons.add(ok);
        buttons.add(createButton("button.cancel", ModalDialog.class));
        setDisposeOnAction(true);
        getRootPane().setDefaultButton(ok);

        add(new JLabel(pQuery, pIcon, JLabel.LEADING), BorderLayout.NORTH);
        final JPanel texts = new JPanel(new GridLayout(2, 1, 0, 5));
        texts.add(new JScrollPane(mXmlArea));
        texts.add(new JScrollPane(mSchemaArea));
        add(texts, BorderLayout.CENTER);
        add(buttons, BorderLayout.SOUTH);
        pack();
        setupSizeAndPosition(pParent);
    }

    public void setXmlContent(final String pXml)
    {
        mXmlArea.setText(pXml);
    }

    public String getXmlContent()
    {
        return mXmlArea.getText();
    }

    public void setSchema(final Schema pSchema)
    {
        mSchema = pSchema;
    }

    public void setStyles(final GuiTextStyles pStyles)
    {
        mXmlArea.setFont(pStyles.getTextFont());
        mSchemaArea.setFont(pStyles.getTextFont());
    }

    public boolean isClosedByOk()
    {
        return mbClosedByOk;
    }

    /** True when the text is well-formed XML that is valid against the schema. */
    public boolean isContentValid()
    {
        try
        {
            XmlSchemaTool.parseValidated(mSchema, new StringReader(getXmlContent()));
            return true;
        }
        catch (final IOException | SAXException ex)
        {
            return false;
        }
    }
}
