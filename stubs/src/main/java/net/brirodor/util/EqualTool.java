// Small working replacement for the framework's EqualTool.
package net.brirodor.util;

import java.util.Objects;

public final class EqualTool
{
    private EqualTool()
    {
    }

    public static boolean equals(final Object pA, final Object pB)
    {
        return Objects.equals(pA, pB);
    }
}
