/*
 * Rebinds every row of the owner adapter when run; run never reads the kind value.
 */
package app.comments.ui;

public final class ScheduledRefreshRunnable implements Runnable {

	public final CommentListAdapter owner;
    public final int unused;

    public ScheduledRefreshRunnable(CommentListAdapter owner, int kind) {
        unused = kind;
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.notifyDataSetChanged();
    }

}
