package time;

/** A period of time made of field values (years, months, ... millis), as a period printer reads it. */
public interface TimePeriod {
}
