// Small working replacement for the framework's IPProtocolName: names of common IP protocol numbers.
package net.brirodor.net.ip;

public enum IPProtocolName
{
    ICMP(1), IGMP(2), TCP(6), UDP(17), GRE(47), ESP(50), AH(51), SCTP(132);

    private final int mnNumber;

    IPProtocolName(final int pnNumber)
    {
        mnNumber = pnNumber;
    }

    /** The name of the protocol number, or null when it has none here. */
    public static IPProtocolName fromInt(final int pnNumber)
    {
        for (final IPProtocolName name : values())
        {
            if (name.mnNumber == pnNumber)
            {
                return name;
            }
        }
        return null;
    }
}
