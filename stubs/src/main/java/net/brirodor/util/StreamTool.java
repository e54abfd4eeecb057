// Small working replacement for the framework's StreamTool.
package net.brirodor.util;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public final class StreamTool
{
    private StreamTool()
    {
    }

    /** Reads the whole stream as UTF-8 text and closes it. */
    public static String readIntoString(final InputStream pIn) throws IOException
    {
        try (InputStream in = pIn)
        {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
