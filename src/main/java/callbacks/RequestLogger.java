/*
 * Sends AirCon's log lines to Logger2 at the matching level and handles the chat-head bubble.
 * Error lines use Logger2.logWarning, the same call as warnings. A bubble tap starts the app's
 * launch activity from the stored context, and a removal only writes a debug line.
 */
package callbacks;

import android.content.Context;
import android.content.Intent;

import app.settings.Logger2;

import com.ironsource.aura.aircon.logging.Logger;
import com.txusballesteros.bubbles.BubbleLayout;

/**
 * The application's listener for AirCon's log lines (into the app's log) and for the chat-head
 * bubble: a tap opens the app, a removal is logged.
 */
public final class RequestLogger implements Logger, BubbleLayout.OnBubbleClickListener, BubbleLayout.OnBubbleRemoveListener {
    public final Context context;

    public RequestLogger(Context context) {
        this.context = context;
    }

    @Override
    public void v(String msg) {
        Logger2.logVerbose(msg);
    }

    @Override
    public void d(String msg) {
        Logger2.logDebug(msg);
    }

    @Override
    public void w(String msg) {
        Logger2.logWarning(msg);
    }

    @Override
    public void i(String msg) {
        Logger2.logInfo(msg);
    }

    @Override
    public void e(String msg) {
        // Error lines are logged at warning level.
        Logger2.logWarning(msg);
    }

    @Override
    public void logException(Exception e) {
        Logger2.logThrowable(e);
    }

    @Override
    public void onBubbleClick(BubbleLayout bubble) {
        // The launch intent is null when the package has no launcher activity, and then the tap
        // does nothing.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch != null) {
            // NEW_TASK is needed because the stored context need not be an Activity.
            context.startActivity(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    @Override
    public void onBubbleRemoved(BubbleLayout bubble) {
        Logger2.logDebug("chat head removed");
    }
}
