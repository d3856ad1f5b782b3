package state;

/** The check could not run to its end (no package list to scan). */
public final class Canceled extends CheckState {
    public static final Canceled INSTANCE = new Canceled();

    private Canceled() {
    }

    @Override
    public String toString() {
        return "Canceled";
    }
}
