package dataset;

/** Known piracy tools an installed app's label is compared against. */
public enum DatasetEntry {
    LUCKY_PATCHER("Lucky Patcher");

    public final String label;

    DatasetEntry(String label) {
        this.label = label;
    }
}
