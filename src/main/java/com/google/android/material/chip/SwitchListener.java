/*
 * Routes a switch's checked change to one action picked by kind; kind 1 casts the target to a
 * search sheet and re-validates its current search text.
 */
package com.google.android.material.chip;

import android.widget.CompoundButton;

import app.fragments.SearchSheetFragment;

/**
 * Switch listeners of the app, chosen by kind.
 */
public final class SwitchListener implements CompoundButton.OnCheckedChangeListener {

    public final Object target;
    public final int kind;

    public SwitchListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        switch (this.kind) {
            case 1: {
                // A search sheet switch changed: check the fields again.
                SearchSheetFragment sheet = (SearchSheetFragment) this.target;
                sheet.validateInput(sheet.searchInput.getText());
                return;
            }
            default:
                // The constructor accepts any kind, so an unknown one fails only when the switch
                // is first toggled.
                throw new UnsupportedOperationException("switch listener kind " + this.kind);
        }
    }
}
