// Small working replacement for the framework's PropertyFile.
package net.brirodor.util;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public final class PropertyFile
{
    private PropertyFile()
    {
    }

    /** Loads and closes the stream; pName names it in the error for a missing stream. */
    public static Properties loadProperties(final InputStream pIn, final String pName) throws IOException
    {
        if (pIn == null)
        {
            throw new FileNotFoundException(pName);
        }
        final Properties properties = new Properties();
        try (InputStream in = pIn)
        {
            properties.load(in);
        }
        return properties;
    }
}
