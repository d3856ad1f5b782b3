package hu.norrevo.hos.ui.activities;

import app.forum.request.ResponseListener;
import app.settings.Logger2;

import hu.norrevo.hos.data.models.TextResult;

/**
 * Answer of a profile reload (kind 0: after the login; kind 1: after the user's own data was saved). The loader has
 * already stored the values it read; a failed reload is only logged.
 */
public final class UserDataCallback implements ResponseListener {
    public final int kind;

    public UserDataCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void onResponse(TextResult result) {
        if (result != null && result.error) {
            Logger2.logWarning("Profile reload failed: %s", result.text);
        }
    }
}
