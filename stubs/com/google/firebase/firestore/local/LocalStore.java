// Stand-in for com.google.firebase.firestore.local.LocalStore (Firebase Firestore, not served here): the
// documents cached on the device, kept per user.
package com.google.firebase.firestore.local;

import com.google.firebase.firestore.auth.User;

import java.util.HashMap;
import java.util.Map;

public final class LocalStore {
    private final Map<User, Map<String, Object>> documentsByUser = new HashMap<>();
    private User currentUser;

    /** Switches to the user's documents and returns them: every one of them may have changed. */
    public Map<String, Object> handleUserChange(User user) {
        Map<String, Object> changed = new HashMap<>();
        if (currentUser != null) {
            changed.putAll(documentsByUser.getOrDefault(currentUser, new HashMap<>()));
        }
        currentUser = user;
        changed.putAll(documentsByUser.computeIfAbsent(user, u -> new HashMap<>()));
        return changed;
    }
}
