// Small working replacement for the framework's PacketImpl.
package net.brirodor.packet.support;

import net.brirodor.packet.Packet;
import net.brirodor.packet.PacketAttribute;
import net.brirodor.util.ShieldableNamedItemMap;

public final class PacketImpl implements Packet
{
    private final Object                                  mData;
    private final ShieldableNamedItemMap<PacketAttribute> mAttributes = new ShieldableNamedItemMap<PacketAttribute>();

    public PacketImpl(final Object pData)
    {
        mData = pData;
    }

    public ShieldableNamedItemMap<PacketAttribute> getWriteableAttributes()
    {
        return mAttributes;
    }

    @Override
    public <T> T getDataAs(final Class<T> pClass)
    {
        return pClass.isInstance(mData) ? pClass.cast(mData) : null;
    }

    @Override
    public <T> T getAttributeAs(final String pName, final Class<T> pClass)
    {
        final Object attribute = mAttributes.get(pName);
        return pClass.isInstance(attribute) ? pClass.cast(attribute) : null;
    }

    @Override
    public void refreshAttributes()
    {
        for (final PacketAttribute attribute : mAttributes.values())
        {
            attribute.refresh();
        }
    }
}
