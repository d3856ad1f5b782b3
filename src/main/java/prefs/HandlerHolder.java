package prefs;

import android.os.Handler;

import anim.UpdateTask;

/** A handler and the refresh task posted to it. */
public final class HandlerHolder {

    public final Handler handler;
    public final UpdateTask task;

    public HandlerHolder(Handler handler, UpdateTask task) {
        this.handler = handler;
        this.task = task;
    }
}
