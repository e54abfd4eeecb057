// Small working replacement for the framework's FilterFactoryXml: builds a filter from its XML form.
package net.brirodor.util.filter;

import org.w3c.dom.Element;

public interface FilterFactoryXml<T>
{
    Filter<T> createFilter(Element pElement);
}
