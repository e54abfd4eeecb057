// Small working replacement for the framework's Packet: data with named attributes derived from it.
package net.brirodor.packet;

public interface Packet
{
    /** The packet's data as the given type, or null when it is not of that type. */
    <T> T getDataAs(Class<T> pClass);

    /** The named attribute as the given type, or null when there is none of that type. */
    <T> T getAttributeAs(String pName, Class<T> pClass);

    /** Derives the attributes again from the data, after the data was changed. */
    void refreshAttributes();
}
