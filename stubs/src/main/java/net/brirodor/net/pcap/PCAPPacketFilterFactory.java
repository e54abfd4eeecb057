// Small working replacement for the framework's PCAPPacketFilterFactory.
package net.brirodor.net.pcap;

import net.brirodor.packet.Packet;
import net.brirodor.util.filter.Filter;
import net.brirodor.util.filter.FilterFactoryXml;

import org.w3c.dom.Element;

public final class PCAPPacketFilterFactory implements FilterFactoryXml<Packet>
{
    /** A filter for the root element of XML that is valid against PCAPPacketFilter.getSchema(). */
    @Override
    public Filter<Packet> createFilter(final Element pElement)
    {
        return new PCAPPacketFilter(pElement);
    }
}
