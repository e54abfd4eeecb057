// Small working replacement for the framework's ShieldableNamedItemMap: items keyed by their names.
package net.brirodor.util;

import java.util.LinkedHashMap;

public class ShieldableNamedItemMap<T extends NamedItem> extends LinkedHashMap<String, T>
{
    private static final long serialVersionUID = 1L;

    /** Adds the item, replacing one of the same name. */
    public final void add(final T pItem)
    {
        put(pItem.getName(), pItem);
    }
}
