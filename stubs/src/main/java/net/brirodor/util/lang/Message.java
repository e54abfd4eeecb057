// Small working replacement for the framework's Message: text for a key from the class's resources
// (<class name>.properties beside the class), formatted by java.text.MessageFormat.
package net.brirodor.util.lang;

import java.text.MessageFormat;
import java.util.ResourceBundle;

public final class Message
{
    private final String mPattern;

    public Message(final Class<?> pClass, final String pKey)
    {
        mPattern = ResourceBundle.getBundle(pClass.getName()).getString(pKey);
    }

    public String format()
    {
        return format(new Object[0]);
    }

    public String format(final Object[] pArgs)
    {
        return MessageFormat.format(mPattern, pArgs);
    }
}
