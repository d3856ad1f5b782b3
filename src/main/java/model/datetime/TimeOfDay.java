/*
 * Stores an hour, minute and second with no date, and converts them to epoch milliseconds on the
 * day of the call.
 */
package model.datetime;

public final class TimeOfDay implements java.io.Serializable {

    private int hour, minute, second;


    public static model.datetime.TimeOfDay of (int hour, int minute, int seconds ) {
        model.datetime.TimeOfDay timeOfDay = new model.datetime.TimeOfDay();
        timeOfDay.hour = hour;
        timeOfDay.minute = minute;
        timeOfDay.second = seconds;
        return timeOfDay;
    }


    @java.lang.Override
    public final java.lang.String toString() {
        return hour + ":" + minute + ":" + second;
    }

    /**
     * The Calendar keeps today's date in the default time zone, so the same time gives different
     * millis on different days. Out-of-range values roll over under Calendar's default lenient
     * mode.
     */
    public final long toMillis() {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.set(java.util.Calendar.HOUR_OF_DAY, hour);
        calendar.set(java.util.Calendar.MINUTE, minute);
        calendar.set(java.util.Calendar.SECOND, second );
        calendar.set(java.util.Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    public final int getSecond() {
        return second;
    }

    public final int getHour() {
        return hour;
    }

    public final int getMinute() {
        return minute;
    }

}
