/*
 * Text view that keeps the last text it was given and the colours it was inflated with. It can
 * re-render that text when a flag changes, and switch between an offline theme colour and its
 * original colours.
 */
package hu.norrevo.hos.ui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.talrobex.isolated.R;

import hu.norrevo.hos.utils.ThemeColors;

public class RichTextView extends AppCompatTextView {
    public final ColorStateList defaultTextColors;

    public boolean offComment;
    public boolean forceCustomEmoji;

    public RichTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Read after the superclass has applied the XML attributes, so setOffComment(false)
        // restores the inflated colours and not a framework default.
        defaultTextColors = getTextColors();
    }

    /**
     * Has no initializer, so text stored by setText while the superclass constructor runs is not
     * cleared afterwards.
     */
    public CharSequence sourceText;

    public void setOffCommentState(boolean offComment) {
        this.offComment = offComment;
    }

    @Override
    public final boolean isSingleLine() {
        return getLayout() != null && getLayout().getLineCount() == 1;
    }

    @Override
    public final void setText(CharSequence text, BufferType type) {
        sourceText = text;
        super.setText(text, type);
    }

    public ColorStateList getDefaultColorStateList() {
        return defaultTextColors;
    }

    public void setForceCustomEmoji(boolean forceCustomEmoji) {
        // Re-sets the text only when the flag really changes, reusing sourceText so anything that
        // depends on the flag is rendered again.
        if (this.forceCustomEmoji != forceCustomEmoji) {
            this.forceCustomEmoji = forceCustomEmoji;
            setText(sourceText, BufferType.SPANNABLE);
        }
    }


    public void setOffComment(boolean offComment) {
        setOffCommentState(offComment);
        if (offComment)
            setTextColor(ThemeColors.resolveColorAttribute(getContext(), R.attr.colorTextOffline));
        else
            setTextColor(defaultTextColors);
    }
}
