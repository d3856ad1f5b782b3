package com.google.android.material.snackbar;

import android.view.View;
import android.widget.EditText;

/**
 * The neutral button of a link dialog, by kind: 11 puts the whole link (value) back into the
 * field (target) in place of its host.
 */
public final class NeutralClickListener implements View.OnClickListener {

    public final int kind;
    public final Object target;
    public final Object value;

    public NeutralClickListener(int kind, Object target, Object value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            default: {
                EditText editText = (EditText) target;
                editText.setText((String) value);
                editText.setSelection(editText.length());
                break;
            }
        }
    }
}
