package anim;

/** A refresh posted to a handler: runs the given action each time it is run. */
public final class UpdateTask implements Runnable {

    public final Runnable action;

    public UpdateTask(Runnable action) {
        this.action = action;
    }

    @Override
    public void run() {
        action.run();
    }
}
