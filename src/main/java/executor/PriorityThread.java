/*
 * Runs its task after setting this thread's own Android priority to 9 from inside run.
 */
package executor;

public final class PriorityThread extends Thread {
    @Override
    public final void run() {
        android.os.Process.setThreadPriority(9);
        super.run();
    }

    public PriorityThread(Runnable runnable) {
        super(runnable);
    }
}
