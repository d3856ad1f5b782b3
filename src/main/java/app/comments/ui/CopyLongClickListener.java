/*
 * Handles long presses by the kind fixed at construction. Kinds 0 and 1 treat data as a Comment,
 * tap haptic feedback and pass its id url twice with the link_copied text to u5e8_2.ୡ, using the
 * view's context for kind 0 and the application instance for kind 1. Any other kind treats data as
 * CategoryChips.
 */
package app.comments.ui;

import android.content.Context;
import android.view.View;

import com.talrobex.isolated.R;

import html.HtmlUtils;
import app.forum.request.CategoryChips;

import hu.norrevo.hos.data.api.ph.PHApplication;
import hu.norrevo.hos.data.models.Comment;

public final class CopyLongClickListener implements View.OnLongClickListener {
    /**
     * Also decides how data is cast, so a mismatched kind and data pair throws ClassCastException.
     */
    public final int kind;
    public final Object data;
    public CopyLongClickListener(Object obj, int i) {
        this.kind = i;
        this.data = obj;
    }

    @Override
    public boolean onLongClick(View view) {
        switch (this.kind) {
            case 0: {
                Comment comment = (Comment) this.data;
                HtmlUtils.performHapticTap(view);
                return com.bumptech.glide.u5e8_2.ୡ(view.getContext(), comment.getIdUrl(), comment.getIdUrl(), view.getContext().getString(R.string.link_copied));
            }
            case 1: {
                Comment comment = (Comment) this.data;
                HtmlUtils.performHapticTap(view);
                return com.bumptech.glide.u5e8_2.ୡ(PHApplication.instance, comment.getIdUrl(), comment.getIdUrl(), view.getContext().getString(R.string.link_copied));
            }
            // Passes the host context, the label url and the debug view's text, then returns true
            // whatever u5e8_2.ୡ gives, while the first two branches return its result.
            default: {
                CategoryChips chips = (CategoryChips) this.data;
                Context context = chips.host;
                com.bumptech.glide.u5e8_2.ୡ(context, "url", String.valueOf(chips.debugView.getText()), context.getString(R.string.url_copied));
                return true;
            }
        }
    }
}
