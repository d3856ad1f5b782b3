/*
 * Bridge for the first-commit src/main/java/com/google/firebase/components/u35d2.java, which stays excluded until
 * everything it references compiles, while its callers (VersionWorker, TopicListFragment, SettingsUserCredentials,
 * FragmentPrivateMessages, ...) need the class now. Same constructor and fields; it holds the kinds whose code
 * compiles with what is in the build (taken from the first-commit file), other kinds throw. Deleted when the
 * first-commit file comes in.
 */
package com.google.firebase.components;

import android.view.MenuItem;
import android.widget.TextView;

import androidx.core.splashscreen.SplashScreen;
import androidx.preference.Preference;

import com.android.volley.Response;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.navigation.NavigationBarView;

import app.forum.request.ResultListener;

import text.links.LinkHit;
import text.links.LinkLongClickListener;

public final class u35d2 implements ComponentFactory, LinkLongClickListener, ResultListener,
        NavigationBarView.OnItemSelectedListener, Response.Listener<Object>, OnCompleteListener,
        Preference.OnPreferenceClickListener, SplashScreen.KeepOnScreenCondition {
    public final int 䀍;
    public final Object ୡ;

    public u35d2(Object target, int kind) {
        䀍 = kind;
        ୡ = target;
    }

    private UnsupportedOperationException notYet() {
        return new UnsupportedOperationException("components u35d2 kind " + 䀍 + " is not in the build yet");
    }

    @Override
    public void onComplete(Task task) {
        throw notYet();
    }

    @Override
    public Object create(ComponentContainer container) {
        switch (䀍) {
            // Kinds 0 and 1 return the stored object itself and ignore the container.
            case 0:
            case 1:
                return ୡ;
            default:
                throw notYet();
        }
    }

    @Override
    public void onResult(Object result) {
        throw notYet();
    }

    @Override
    public boolean onLinkLongClick(TextView widget, String url, LinkHit linkHit) {
        throw notYet();
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        throw notYet();
    }

    @Override
    public void onResponse(Object response) {
        throw notYet();
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        throw notYet();
    }

    @Override
    public boolean shouldKeepOnScreen() {
        // Kind 0 (ActivityInit): the splash stays only on the first run. Read by name until
        // ActivityInit is in the build (then: ((ActivityInit) ୡ).firstRun).
        try {
            return ୡ.getClass().getField("firstRun").getBoolean(ୡ);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
