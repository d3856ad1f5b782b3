package period;

import java.util.Locale;

import time.TimePeriod;

/** Prints a period as text. */
public interface PeriodRenderer {
    int printedLength(TimePeriod period, Locale locale);

    void printTo(StringBuffer buf, TimePeriod period, Locale locale);
}
