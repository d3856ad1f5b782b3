/*
 * Runs one action chosen by an integer type code, using the message as toast text or as a request
 * tag.
 */
package com.talrobex.misc;

import android.widget.Toast;

import app.forum.request.ForumRequests;
import hu.norrevo.hos.data.api.ph.PHApplication;

import java.util.concurrent.ExecutorService;

public final class TaskRunnable implements Runnable {

    public final int type;

    public final String message;

    public TaskRunnable(final String par_message, final int par_type) {
        super();

        this.type = par_type;

        this.message = par_message;
    }

    @Override
    public final void run() {

        // Type 0 shows a short error toast with the sanitized message. Types 2 and 3 both call
        // cancelAll on the application's request queue with the message. Any other type does
        // nothing.
        switch(this.type) {

            case 0x00: {
                AppUtils.makeErrorToast(PHApplication.instance, AppUtils.sanitizeForToast(this.message), Toast.LENGTH_SHORT).show();

                break;
            }

            case 0x02: {
                ExecutorService service = ForumRequests.executor;
                PHApplication.instance.getRequestQueue().cancelAll(this.message);

                break;
            }

            case 0x03: {
                ExecutorService service = ForumRequests.executor;
                PHApplication.instance.getRequestQueue().cancelAll(this.message);

                break;
            }

        }

    }

}
