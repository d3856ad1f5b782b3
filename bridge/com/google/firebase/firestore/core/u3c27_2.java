/*
 * Bridge for the first-commit src/main/java/com/google/firebase/firestore/core/u3c27_2.java, which stays excluded
 * until everything it references compiles, while its callers (ForumRequests, ActivityNewComment, FragmentLoginEntry,
 * ...) need the class now. Same constructor and fields; it holds the kinds whose code compiles with what is in the
 * build (taken from the first-commit file), other kinds throw. Deleted when the first-commit file comes in.
 */
package com.google.firebase.firestore.core;

import com.android.volley.Response;

import app.forum.request.LoginListener;

public final class u3c27_2 implements Response.Listener<Object>, LoginListener {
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
    public final void onLoginResult(int status, String message) {
        throw notYet();
    }

    @Override
    public final void onResponse(Object result) {
        throw notYet();
    }
}
