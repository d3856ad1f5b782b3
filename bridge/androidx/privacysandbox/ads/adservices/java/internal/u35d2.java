/*
 * Bridge for the first-commit src/main/java/androidx/privacysandbox/ads/adservices/java/internal/u35d2.java, which
 * stays excluded until everything it references compiles, while its callers (ForumRequests, Credentials,
 * CommentFetchTask, ...) need the class now. Same constructor and fields; it holds the tags whose code compiles with
 * what is in the build (taken from the first-commit file), other tags throw. Deleted when the first-commit file comes in.
 */
package androidx.privacysandbox.ads.adservices.java.internal;

import android.text.Editable;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.crypto.tink.shaded.protobuf.ErrorReporter;

import java.util.concurrent.CountDownLatch;

import app.forum.request.LoginListener;
import app.forum.request.ResultListener;
import app.forum.request.StatusListener;

import dialogs.DialogButton;
import dialogs.DialogCallback;
import dialogs.DialogListener;
import dialogs.ProgressDialog;

public final class u35d2 implements OnSuccessListener, Response.Listener<Object>, Response.ErrorListener,
        LoginListener, ResultListener, DialogListener, DialogCallback {
    /** The tag picks the branch in every callback; primary and secondary are cast to what that branch expects. */
    public final int tag;
    public final Object primary;
    public final Object secondary;

    public u35d2(int i, Object obj, Object obj2) {
        this.tag = i;
        this.primary = obj;
        this.secondary = obj2;
    }

    private UnsupportedOperationException notYet() {
        return new UnsupportedOperationException("u35d2 tag " + this.tag + " is not in the build yet");
    }

    @Override
    public final void onSuccess(Object obj) {
        throw notYet();
    }

    @Override
    public final void onResponse(Object response) {
        onResult(response);
    }

    @Override
    public final void onErrorResponse(VolleyError requestResult) {
        switch (this.tag) {
            case 10: {
                Response.ErrorListener errorCallback = (Response.ErrorListener) this.primary;
                CountDownLatch countDownLatch = (CountDownLatch) this.secondary;
                errorCallback.onErrorResponse(requestResult);
                // The latch is released only after the delegate returns.
                countDownLatch.countDown();
                return;
            }
            case 11: {
                Response.ErrorListener errorCallback2 = (Response.ErrorListener) this.primary;
                StatusListener statusListener = (StatusListener) this.secondary;
                // With no delegate, the result is reported and the status listener gets 3.
                if (errorCallback2 == null) {
                    ErrorReporter.report(requestResult);
                    statusListener.onStatusChanged(3);
                    return;
                }
                errorCallback2.onErrorResponse(requestResult);
                return;
            }
            default:
                throw notYet();
        }
    }

    @Override
    public final void onLoginResult(int i, String str) {
        throw notYet();
    }

    @Override
    public final void onResult(Object obj) {
        throw notYet();
    }

    @Override
    public final void onClick(ProgressDialog progressDialog, DialogButton dialogButton) {
        throw notYet();
    }

    @Override
    public final void onInput(ProgressDialog progressDialog, Editable editable) {
        throw notYet();
    }
}
