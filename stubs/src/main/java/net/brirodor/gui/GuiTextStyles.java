// Plain stand-in for the host application's GuiTextStyles: the font that its text areas use.
package net.brirodor.gui;

import java.awt.Font;

public final class GuiTextStyles
{
    private static final GuiTextStyles APPLICATION = new GuiTextStyles(new Font(Font.MONOSPACED, Font.PLAIN, 12));

    private final Font                 mTextFont;

    private GuiTextStyles(final Font pTextFont)
    {
        mTextFont = pTextFont;
    }

    public static GuiTextStyles getApplicationTextStyles()
    {
        return APPLICATION;
    }

    public Font getTextFont()
    {
        return mTextFont;
    }
}
