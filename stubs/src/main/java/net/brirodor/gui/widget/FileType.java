// Small working replacement for the framework's FileType: the type the host opens a file as. The example
// host knows one type only, so it carries nothing.
package net.brirodor.gui.widget;

public final class FileType
{
}
