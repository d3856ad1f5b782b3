package state;

/** The check ran and found nothing. */
public final class Clean extends CheckState {
    public static final Clean INSTANCE = new Clean();

    private Clean() {
    }

    @Override
    public String toString() {
        return "Clean";
    }
}
