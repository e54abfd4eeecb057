// Small working replacement for the framework's XmlSchemaTool.
package net.brirodor.util.xml;

import java.io.IOException;
import java.io.Reader;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.dom.DOMSource;
import javax.xml.validation.Schema;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public final class XmlSchemaTool
{
    private XmlSchemaTool()
    {
    }

    /** Parses the XML and validates it against the schema; either failure throws. */
    public static Document parseValidated(final Schema pSchema, final Reader pReader) throws IOException, SAXException
    {
        final Document doc;
        try
        {
            final DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            doc = factory.newDocumentBuilder().parse(new InputSource(pReader));
        }
        catch (final ParserConfigurationException ex)
        {
            throw new SAXException(ex);
        }
        pSchema.newValidator().validate(new DOMSource(doc));
        return doc;
    }
}
