package formatting;

/** What a link preview's minute formatter holds. */
public interface FormatHolder {
}
