// Small working replacement for the framework's PCAPPacketFilter: a packet filter given in the XML of
// PCAPPacketFilter.xsd. A packet matches <source>, <destination> or <protocol> when that value, as the packet
// table shows it, equals the element's text (case ignored); <and>, <or> and <not> combine conditions.
package net.brirodor.net.pcap;

import javax.xml.XMLConstants;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;

import net.brirodor.net.eth.EthernetFrame;
import net.brirodor.net.eth.PacketAttributeEthernetFrame;
import net.brirodor.net.ip.IPFrame;
import net.brirodor.net.ip.IPProtocolName;
import net.brirodor.net.ip.PacketAttributeIPFrame;
import net.brirodor.packet.Packet;
import net.brirodor.util.filter.Filter;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

public final class PCAPPacketFilter implements Filter<Packet>
{
    private static Schema sSchema;

    private final Element mElement;

    PCAPPacketFilter(final Element pElement)
    {
        mElement = pElement;
    }

    public static synchronized Schema getSchema() throws SAXException
    {
        if (sSchema == null)
        {
            sSchema = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI)
                                   .newSchema(PCAPPacketFilter.class.getResource("PCAPPacketFilter.xsd"));
        }
        return sSchema;
    }

    @Override
    public boolean accept(final Packet pPacket)
    {
        return matches(mElement, pPacket);
    }

    private static boolean matches(final Element pElement, final Packet pPacket)
    {
        final String name = pElement.getTagName();
        if (name.equals("source") || name.equals("destination") || name.equals("protocol"))
        {
            return pElement.getTextContent().trim().equalsIgnoreCase(valueOf(name, pPacket));
        }
        // "filter" and "not" hold one condition; "or" ends at the first match, "and" at the first mismatch
        final boolean or = name.equals("or");
        for (Node child = pElement.getFirstChild(); child != null; child = child.getNextSibling())
        {
            if (child instanceof Element)
            {
                final boolean match = matches((Element) child, pPacket);
                if (name.equals("filter") || name.equals("not"))
                {
                    return match != name.equals("not");
                }
                if (match == or)
                {
                    return or;
                }
            }
        }
        return !or;
    }

    /** The packet's source, destination or protocol as the table shows it; null for a packet without frames. */
    private static String valueOf(final String pName, final Packet pPacket)
    {
        final PacketAttributeIPFrame ipAttr = pPacket.getAttributeAs(PacketAttributeIPFrame.NAME, PacketAttributeIPFrame.class);
        final PacketAttributeEthernetFrame ethAttr = pPacket.getAttributeAs(PacketAttributeEthernetFrame.NAME, PacketAttributeEthernetFrame.class);
        if ((ipAttr != null) && ipAttr.getFrame().isValid())
        {
            final IPFrame ip = ipAttr.getFrame();
            final IPProtocolName protocol = IPProtocolName.fromInt(ip.getProtocol());
            return pName.equals("source") ? ip.getSourceAddress() : pName.equals("destination") ? ip.getDestinationAddress()
                : (protocol != null) ? protocol.toString() : Integer.toString(ip.getProtocol());
        }
        if ((ethAttr != null) && ethAttr.getFrame().isValid())
        {
            final EthernetFrame eth = ethAttr.getFrame();
            return pName.equals("source") ? eth.getSourceAddress() : pName.equals("destination") ? eth.getDestinationAddress()
                : eth.getSubProtocolIdentifier();
        }
        return null;
    }
}
