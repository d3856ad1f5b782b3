package tasks;

/**
 * Keeps the controller whose queued tasks a posted runnable hands to the scheduler.
 */
public final class ControllerHolder {
    public final TaskController controller;

    public ControllerHolder(TaskController controller) {
        this.controller = controller;
    }
}
