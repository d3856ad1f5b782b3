package progress;

/**
 * A zip task's progress: its state (1 ready, 2 busy) and the work done of the total.
 */
public final class ProgressMonitor {
    public int state = 1;
    public long totalWork;
    public long workDone;
}
