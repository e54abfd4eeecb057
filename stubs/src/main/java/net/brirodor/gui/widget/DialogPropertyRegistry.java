// Small working replacement for the framework's DialogPropertyRegistry: dialog settings kept in Properties,
// under "<class name>.<name>"; the host loads and stores them.
package net.brirodor.gui.widget;

import java.awt.Point;
import java.util.Properties;

import javax.swing.JSplitPane;

public final class DialogPropertyRegistry
{
    private final Properties mProperties;

    public DialogPropertyRegistry(final Properties pProperties)
    {
        mProperties = pProperties;
    }

    private static String key(final Class<?> pClass, final String pName)
    {
        return pClass.getName() + "." + pName;
    }

    public Point getPosition(final Class<?> pClass, final String pName, final Point pDefault)
    {
        final String value = mProperties.getProperty(key(pClass, pName));
        if (value == null)
        {
            return pDefault;
        }
        final String[] xy = value.split(",");
        return new Point(Integer.parseInt(xy[0]), Integer.parseInt(xy[1]));
    }

    public void setPosition(final Class<?> pClass, final String pName, final Point pPosition)
    {
        mProperties.setProperty(key(pClass, pName), pPosition.x + "," + pPosition.y);
    }

    public void setupSplitter(final Class<?> pClass, final String pName, final JSplitPane pSplitter, final int pnDefault)
    {
        pSplitter.setDividerLocation(Integer.parseInt(mProperties.getProperty(key(pClass, pName), Integer.toString(pnDefault))));
    }

    public void storeSplitter(final Class<?> pClass, final String pName, final JSplitPane pSplitter)
    {
        mProperties.setProperty(key(pClass, pName), Integer.toString(pSplitter.getDividerLocation()));
    }
}
