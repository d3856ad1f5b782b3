package tasks;

/**
 * Runs on the scheduler. Kind 11 takes the controller's next queued task, if any, and runs it.
 */
public final class ControllerTask implements Runnable {
    public final TaskController controller;
    public final int kind;

    public ControllerTask(TaskController controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public final void run() {
        Runnable next;
        synchronized (controller.tasks) {
            next = controller.tasks.poll();
        }
        if (next != null) {
            next.run();
        }
    }
}
