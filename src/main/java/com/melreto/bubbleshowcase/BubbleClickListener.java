/*
 * Click handler for showcase bubble views whose behaviour is picked by an int type. Both branches
 * read the config's showCase callback and do nothing when it is null.
 */
package com.melreto.bubbleshowcase;

import android.view.View;

import util.exceptions.Preconditions2;

public final class BubbleClickListener implements View.OnClickListener {
    public final int type;
    public final BubbleShowCaseConfig builder;

    public BubbleClickListener(BubbleShowCaseConfig bubbleshowcaseconfig, int i) {
        this.type = i;
        this.builder = bubbleshowcaseconfig;
    }

    @Override
    public final void onClick(View view) {
        int i = this.type;
        BubbleShowCaseConfig config = this.builder;
        // Type 0 forwards the click to onBubbleClick; any other type only dereferences the
        // listener, so a null listener throws NullPointerException and no callback method runs.
        switch (i) {
            case 0:
                Preconditions2.checkNotNullParameter(config, "$builder");
                CutCopyPasteCallback callback = config.showCase;
                if (callback != null) {
                    callback.listener.onBubbleClick();
                    return;
                }
                return;
            default:
                Preconditions2.checkNotNullParameter(config, "$builder");
                CutCopyPasteCallback callback2 = config.showCase;
                if (callback2 != null) {
                    callback2.listener.getClass();
                    return;
                }
                return;
        }
    }
}
