package hu.norrevo.hos.ui.activities;

import callbacks.ActionCallback;
import app.sections.BaseArticleFragment;

/**
 * kind fixes the type of target: 0 needs an ActivityComments and every other kind a
 * BaseArticleFragment. A mismatch throws ClassCastException.
 */
public final class ActionDelegate extends ActionCallback {

    public final Object target;
    public final int kind;

    public ActionDelegate(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onAction() {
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
