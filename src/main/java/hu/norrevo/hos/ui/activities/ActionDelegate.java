/*
 * Turns an activity result into a refresh call on the target, with the target type chosen by kind.
 * Kind 0 treats the target as ActivityComments and calls onRefreshRequested; any other kind treats
 * it as BaseArticleFragment and calls onRefresh.
 */
package hu.norrevo.hos.ui.activities;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import app.sections.BaseArticleFragment;

public final class ActionDelegate implements ActivityResultCallback<ActivityResult> {

    public final Object target;
    public final int kind;

    public ActionDelegate(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        // The result is not read. A target whose type does not match its kind fails with
        // ClassCastException here.
        switch (kind) {
            case 0: {
                ((ActivityComments) target).onRefreshRequested();
                break;
            }
            default:
                ((BaseArticleFragment) target).onRefresh();
        }
    }
}
