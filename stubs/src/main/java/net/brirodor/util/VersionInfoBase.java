// Small working replacement for the framework's VersionInfoBase: prints a product's version information.
package net.brirodor.util;

public abstract class VersionInfoBase
{
    private final String mText;

    protected VersionInfoBase(final String pCompany, final String pVersion, final String pStatus, final String pCreated)
    {
        mText = "Company: " + pCompany + "\nVersion: " + pVersion + "\nStatus:  " + pStatus + "\nCreated: " + pCreated;
    }

    public final void doMain(final String[] pArgs)
    {
        System.out.println(mText);
    }
}
