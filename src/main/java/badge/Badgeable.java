package badge;

/** A preference row that draws a badge and redraws it on notifyChanged. */
public interface Badgeable {
    void notifyChanged();
}
