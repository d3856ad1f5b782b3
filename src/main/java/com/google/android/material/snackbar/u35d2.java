package com.google.android.material.snackbar;

import android.view.View;

/**
 * Click listeners of the app, chosen by kind: each kind runs the click action of the screen that
 * created it (target) on its captured value.
 */
public final class u35d2 implements View.OnClickListener {

    public final int kind;
    public final Object target;
    public final Object value;

    public u35d2(int kind, Object target, Object value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public void onClick(View view) {
        switch (this.kind) {
            default:
                throw new UnsupportedOperationException("click kind " + this.kind);
        }
    }
}
