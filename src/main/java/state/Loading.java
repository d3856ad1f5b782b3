package state;

/** The check is running; progress counts the finished steps. */
public final class Loading extends CheckState {
    public final int progress;

    public Loading(int progress) {
        this.progress = progress;
    }

    @Override
    public String toString() {
        return "Loading(progress=" + progress + ")";
    }
}
