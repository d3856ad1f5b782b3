package com.google.android.material.snackbar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.u5e8_2;

/**
 * Click listeners of the app, chosen by kind: each kind runs the click action of the screen that
 * created it (target) on its captured value.
 * Kinds still to add as their screens come into the build: 1 CategoryChips path chip (drop this
 * and the deeper chips, showChips(path)), 5 ActivityNewComment format button, 7 bells sheet row
 * (open the bell's link), 8 FragmentLoginEntry.attemptLogin(email), 10 FragmentComments id chip,
 * 12 CommentAdapter2 quoted name, 13 smiley (insert it at the cursor), 14 topic owner row
 * (ActivityUser.start), 15/16 open the topic in the browser, 17 MessageAdapter ban,
 * 18 news comment count (presenter.openItem(item, true)).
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
            case 2:
                // Snackbar action: open the saved screenshot in a viewer; no viewer, no action.
                try {
                    ((Activity) this.target).startActivity(new Intent(Intent.ACTION_VIEW, (Uri) this.value));
                } catch (Exception ignore) {
                }
                return;
            case 6: {
                // "Vágólapra" of the edit-before-send dialog: copies the edited text, the dialog
                // stays open.
                Context context = (Context) this.target;
                String text = ((TextView) this.value).getText().toString();
                u5e8_2.ୡ(context, "comment", text, "Vágólapra másolva");
                return;
            }
            default:
                throw new UnsupportedOperationException("click kind " + this.kind);
        }
    }
}
