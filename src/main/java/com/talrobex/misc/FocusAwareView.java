/*
 * Defers a pending request until the window has focus. Callers set a public flag, and each window
 * focus change checks it. Once the window has focus, the flag is cleared, and a runnable is posted
 * to the view only if the view itself holds focus.
 */
package com.talrobex.misc;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

/**
 * Extension of {@link AppCompatAutoCompleteTextView} that runs a pending request once the view has window focus.
 */
public abstract class FocusAwareView extends AppCompatAutoCompleteTextView {

    public static final int NO_FLAGS = 0x00;

    /**
     * Set by callers. It stays true until requestFocusIfPending runs while the window has focus.
     */
    public boolean pendingFocusRequest;

    @Override
    public final void onWindowFocusChanged(boolean hasWindowFocus) {
        // The superclass handles the focus change before the pending flag is checked.
        super.onWindowFocusChanged(hasWindowFocus);
        requestFocusIfPending();
    }

    public final void requestFocusIfPending() {
        if (hasWindowFocus() && pendingFocusRequest) {
            if (isFocused()) {
                post(new androidx.activity.u3f68_2(this, 20));
            }
            // The flag is cleared even when the view is not focused, so the request is dropped
            // rather than retried on a later focus change.
            pendingFocusRequest = false;
        }
    }

    public FocusAwareView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
