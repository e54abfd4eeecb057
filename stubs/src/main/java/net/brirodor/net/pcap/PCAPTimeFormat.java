// Small working replacement for the framework's PCAPTimeFormat: how a packet's capture time is written.
package net.brirodor.net.pcap;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

public enum PCAPTimeFormat
{
    /** Local date and time with microseconds, a 'T' between date and time. */
    DATE_AND_TIME("yyyy-MM-dd'T'HH:mm:ss");

    private final DateTimeFormatter mFormatter;

    PCAPTimeFormat(final String pPattern)
    {
        mFormatter = DateTimeFormatter.ofPattern(pPattern).withZone(ZoneId.systemDefault());
    }

    String format(final long pnSeconds, final long pnMicroSeconds)
    {
        return mFormatter.format(Instant.ofEpochSecond(pnSeconds)) + String.format(".%06d", pnMicroSeconds);
    }
}
