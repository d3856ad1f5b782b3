package priority;

/**
 * Holds a thread priority value.
 */
public final class PriorityHolder {
    public final int priority;

    public PriorityHolder(int priority) {
        this.priority = priority;
    }
}
