package app.startup;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Keeps the billing session told which activity is in the foreground, since a purchase flow has
 * to be launched from one.
 */
public final class BillingActivityCallbacks implements Application.ActivityLifecycleCallbacks {
    public AppBootstrap session;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (session != null) {
            session.activity = activity;
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (session != null && session.activity == activity) {
            session.activity = null;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
