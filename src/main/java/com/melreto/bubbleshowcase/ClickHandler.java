/*
 * Click listener tied to a BubbleShowCase: on click it checks that the owner is non-null and, for
 * any kind other than 0, advances it with next(); kind 0 only performs the null check.
 */
package com.melreto.bubbleshowcase;

import android.view.View;

import util.exceptions.Preconditions2;

public final class ClickHandler implements View.OnClickListener {
    public final int kind;
    public final BubbleShowCase owner;

    public ClickHandler(BubbleShowCase owner, int id) {
        this.kind  = id;
        this.owner  = owner;
    }

    @Override
    public final void onClick(View view) {
        int handid  = this.kind;
        BubbleShowCase owner  = this.owner;
        switch(handid) {
            case 0:
                Preconditions2.checkParameterIsNotNull(owner, "this$0");
                return;
            default:
                Preconditions2.checkParameterIsNotNull(owner, "this$0");
                owner  .next();
        }
    }
}
