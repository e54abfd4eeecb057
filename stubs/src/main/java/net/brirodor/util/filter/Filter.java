// Small working replacement for the framework's Filter.
package net.brirodor.util.filter;

public interface Filter<T>
{
    boolean accept(T pItem);
}
