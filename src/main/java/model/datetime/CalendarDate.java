/*
 * Holds a plain year, month (1 to 12) and day-of-month triple read from java.util.Calendar, and
 * turns it back into epoch milliseconds at local midnight. The factories read a default-time-zone
 * Calendar and add one to its zero-based MONTH. toMillis subtracts that one again, so the stored
 * month stays one-based everywhere. Equality and hashing compare only the three numbers, and the
 * fields are set only inside the factories.
 */
package model.datetime;

public final class CalendarDate implements java.io.Serializable {

    /**
     * Month is one-based: for a March date, Calendar.MONTH gives 2 and the factories store 2+1 =
     * 3.
     */
    private int year, month, day;

    public static model.datetime.CalendarDate inThirtyYears() {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        // When a leap day is moved into a year without one, Calendar.add clamps the day to the
        // last day of that month.
        calendar.add(java.util.Calendar.YEAR, 30);
        int year = calendar.get(java.util.Calendar.YEAR);
        int month = calendar.get(java.util.Calendar.MONTH)+1;
        int day = calendar.get(java.util.Calendar.DAY_OF_MONTH);
        model.datetime.CalendarDate calendarDate = new model.datetime.CalendarDate();
        calendarDate.year = year;
        calendarDate.month = month;
        calendarDate.day = day;
        return calendarDate;
    }


    public static model.datetime.CalendarDate today() {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        int year = calendar.get(java.util.Calendar.YEAR);
        int month = calendar.get(java.util.Calendar.MONTH)+1;
        int day = calendar.get(java.util.Calendar.DAY_OF_MONTH);
        model.datetime.CalendarDate calendarDate = new model.datetime.CalendarDate();
        calendarDate.year = year;
        calendarDate.month = month;
        calendarDate.day = day;
        return calendarDate;
    }


    @java.lang.Override
    public final boolean equals( final java.lang.Object value ) {
        if (this == value) {
            return true;
        } else {
            if (value != null) {
                java.lang.Class class_ = value.getClass();
                // Compares the exact runtime class instead of using instanceof; since the class is
                // final, the two checks agree.
                if (model.datetime.CalendarDate.class == class_) {
                    model.datetime.CalendarDate calendarDate = (model.datetime.CalendarDate) value;
                    boolean sameYear = this.year == calendarDate.year;
                    boolean sameMonth = this.month == calendarDate.month;
                    boolean sameDay = this.day == calendarDate.day;
                    if (sameYear && sameMonth && sameDay) {
                        return true;
                    }
                }
            }
        }
        return false;
    }


    @java.lang.Override
    public final int hashCode() {
        return java.util.Objects.hash(year, month, day);
    }

    @java.lang.Override
    public final java.lang.String toString() {
        // Nothing is zero-padded: a date with month 3 and day 5 prints as year-3-5, so the output
        // does not sort as text.
        return year + "-" + month + "-" + day;
    }

    /**
     * The result is midnight in the default time zone, so the same date gives different millis
     * under different zones. Under Calendar's default lenient mode, out-of-range fields roll over,
     * for example month 13 into the next year.
     */
    public final long toMillis() {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.set(java.util.Calendar.YEAR, year );
        calendar.set(java.util.Calendar.MONTH, month-1);
        calendar.set(java.util.Calendar.DAY_OF_MONTH, day );
        // getInstance starts from the current moment, so the time fields are zeroed here;
        // otherwise the time of the call would leak into the result.
        calendar.set(java.util.Calendar.HOUR_OF_DAY, 0);
        calendar.set(java.util.Calendar.MINUTE, 0);
        calendar.set(java.util.Calendar.SECOND, 0 );
        calendar.set(java.util.Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    public final int getYear() {
        return year;
    }

    public final int getDay() {
        return day;
    }

    public final int getMonth() {
        return month;
    }

}
