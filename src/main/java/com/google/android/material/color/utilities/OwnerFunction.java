package com.google.android.material.color.utilities;

import androidx.work.ListenableWorker;

import java.util.function.Function;

import app.model.ForumTopic;

/**
 * A mapping function of the app bound to an owner, chosen by kind. Kind 1: a changelog entry as
 * the HTML line shown in the update notification (the owner is the posting worker).
 */
@SuppressWarnings("rawtypes")
public final class OwnerFunction implements Function {
    public final Object owner;
    public final int kind;

    public OwnerFunction(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public Object apply(Object value) {
        switch (kind) {
            case 1:
                return ((ForumTopic) value).toHtml(((ListenableWorker) owner).getApplicationContext());
            default:
                throw new UnsupportedOperationException("function kind " + kind);
        }
    }
}
