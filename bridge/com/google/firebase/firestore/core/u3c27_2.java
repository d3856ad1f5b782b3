/*
 * Bridge for the first-commit src/main/java/com/google/firebase/firestore/core/u3c27_2.java, which stays excluded
 * until everything it references compiles, while its callers (ForumRequests, ActivityNewComment, FragmentLoginEntry,
 * ...) need the class now. Same constructor and fields; it holds the kinds whose code compiles with what is in the
 * build (taken from the first-commit file), other kinds throw. Deleted when the first-commit file comes in.
 */
package com.google.firebase.firestore.core;

import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.android.volley.Response;

import java.util.List;

import app.forum.request.LoginListener;

import dialogs.ItemCallback;
import dialogs.ProgressDialog;

public final class u3c27_2 implements Response.Listener<Object>, LoginListener, ItemCallback {
    public final int kind;
    public final Object secondary;
    public final Object tertiary;
    public final Object primary;
    public final Object host;

    /**
     * Argument order differs from field declaration order; callers must pass host first and kind
     * last.
     */
    public u3c27_2(Object host, Object primary, Object secondary, Object tertiary, int kind) {
        this.kind = kind;
        this.host = host;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }

    private UnsupportedOperationException notYet() {
        return new UnsupportedOperationException("u3c27_2 kind " + this.kind + " is not in the build yet");
    }

    @Override
    public final void onSelection(ProgressDialog dialog, int selectedIndex) {
        // The notification sound chooser (SettingsNotification): primary and tertiary are
        // one-element arrays used as mutable holders shared with the caller, so the chosen value
        // and the playing ringtone stay visible outside this callback.
        Fragment settingsNotification = (Fragment) this.host;
        String[] preferenceValues = (String[]) this.primary;
        List uris = (List) this.secondary;
        Ringtone[] ringtone = (Ringtone[]) this.tertiary;
        // selectedIndex must be a valid position in uris, otherwise get throws before anything is
        // stored.
        preferenceValues[0] = (String) uris.get(selectedIndex);
        // Stopping the previous ringtone first keeps only one preview playing at a time.
        if (ringtone[0] != null && ringtone[0].isPlaying()) {
            ringtone[0].stop();
        }
        ringtone[0] = RingtoneManager.getRingtone(settingsNotification.getContext(), Uri.parse(preferenceValues[0]));
        ringtone[0].play();
    }

    @Override
    public final void onLoginResult(int status, String message) {
        throw notYet();
    }

    @Override
    public final void onResponse(Object result) {
        throw notYet();
    }
}
