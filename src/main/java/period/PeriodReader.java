package period;

/** Reads a period from text; the formatter keeps it beside its printer. */
public interface PeriodReader {
}
