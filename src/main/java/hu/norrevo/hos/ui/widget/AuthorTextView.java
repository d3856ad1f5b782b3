/*
 * Text view for author names that picks a text colour and an alpha from the author's role. The
 * nick-list, moderator and tg flags are checked in that order, so the first true one chooses the
 * colour. Each flag goes through ThemeColors.getCustomColor with a default from a resource or the
 * theme, plus its own preference key.
 */
package hu.norrevo.hos.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.talrobex.isolated.R;

import hu.norrevo.hos.data.api.ph.PHApplication;
import hu.norrevo.hos.utils.ThemeColors;

import androidx.core.content.ContextCompat;

public class AuthorTextView extends RichTextView {

    public AuthorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Plain authors get no colour change and their alpha is reset to full after setOffComment.
     * Flagged authors are dimmed to 0.66 when offComment is set.
     */
    public final void updateStyle(boolean recyclerItem, boolean tg, boolean moderator, boolean nickList) {
        setOffCommentState(recyclerItem);
        Integer color;

        if (nickList) {
            color = ThemeColors
                    .getCustomColor(ContextCompat.getColor(PHApplication.instance, R.color.nickname), "preference_appearance_color_nickname");
        } else if (moderator) {
            color = ThemeColors
                    .getCustomColor(ThemeColors.resolveColorAttribute(getContext(), android.R.attr.textColorLink), "preference_appearance_color_moderator");
        } else if (tg) {
            color = ThemeColors
                    .getCustomColor(ThemeColors.resolveColorAttribute(getContext(), android.R.attr.textColorLink), "preference_appearance_color_tg");
        } else {
            color = null;
        }
        // A null colour leaves the current text colour in place.
        if (color != null) {
            setTextColor(color);
        }

        if (nickList || tg || moderator) {
            setAlpha(offComment ? 0.66F : 1.0F);
        } else {
            setOffComment(offComment);
            setAlpha(1.0F);
        }
    }

}
