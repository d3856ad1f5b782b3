// Stand-in for com.google.firebase.firestore.core.ActivityScope (Firebase Firestore, not served here):
// ties a listener's removal to an activity's stop. Called members only: the two registrations run by
// androidx.activity.u8b0_2 kinds 19 (plain Activity) and 20 (FragmentActivity) on the UI thread; each
// runs its callback once, when the activity stops.
package com.google.firebase.firestore.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

public final class ActivityScope {
    private ActivityScope() {
    }

    public static void 㗒(final Activity activity, final Runnable callback) {
        final Application application = activity.getApplication();
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStopped(Activity stopped) {
                if (stopped == activity) {
                    application.unregisterActivityLifecycleCallbacks(this);
                    callback.run();
                }
            }

            @Override
            public void onActivityCreated(Activity a, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityResumed(Activity a) {
            }

            @Override
            public void onActivityPaused(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity a) {
            }
        });
    }

    public static void 㰧(FragmentActivity activity, final Runnable callback) {
        activity.getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onStop(LifecycleOwner owner) {
                owner.getLifecycle().removeObserver(this);
                callback.run();
            }
        });
    }
}
