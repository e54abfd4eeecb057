// Small working replacement for the framework's NamedItem: an item that ShieldableNamedItemMap keys by name.
package net.brirodor.util;

public interface NamedItem
{
    String getName();
}
