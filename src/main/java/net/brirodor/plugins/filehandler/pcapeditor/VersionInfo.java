/*
 * Holds the plugin's descriptive build constants and one shared instance built from them; the
 * private constructor keeps that instance unique. Running main passes its arguments to the
 * inherited doMain routine.
 */
package net.brirodor.plugins.filehandler.pcapeditor;

import net.brirodor.util.VersionInfoBase;

public final class VersionInfo extends VersionInfoBase
{
    public static final VersionInfo INSTANCE = new VersionInfo();
    public static final String COMPANY = "Sample Author (private), Switzerland";
    public static final String VERSION = "0.16.645";
    public static final String STATUS = "alpha";
    public static final String CREATED = "2016-07-10 04:13:38";

    public static void main(final String[] pArgs)
    {
        INSTANCE.doMain(pArgs);
    }

    private VersionInfo()
    {
        super(COMPANY, VERSION, STATUS, CREATED);
    }
}
