/*
 * A deferred task that carries a comment, the view it was drawn in and the comments screen. When
 * run, it hands all three to ThemedActivity.saveScreenshot, whatever its kind.
 */
package hu.norrevo.hos.ui.activities;

import android.view.View;

import hu.norrevo.hos.data.models.Comment;
import tasks.BaseTask;

/**
 * Runs once the storage permission was granted. Kind 0: the comment screenshot is saved.
 */
public final class PermissionGrantedHandler extends BaseTask {
    public final int kind;
    public final Comment comment;
    public final View view;
    public final ActivityComments activity;

    public PermissionGrantedHandler(int kind, Comment comment, View view, ActivityComments activity) {
        this.kind = kind;
        this.comment = comment;
        this.view = view;
        this.activity = activity;
    }

    @Override
    public void run() {
        ThemedActivity.saveScreenshot(comment, view, activity);
    }
}
