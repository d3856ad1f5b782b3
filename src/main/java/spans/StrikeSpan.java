/*
 * Strikes text through and, when the theme gives a secondary text colour, recolours the text with
 * it. The colour is read once, when the span is built.
 */
package spans;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

/** Struck-through text in the theme's secondary text colour (written back as &lt;si&gt;&lt;st&gt;). */
public class StrikeSpan extends CharacterStyle implements UpdateAppearance, MarkupSpan {

    private final int color;

    public StrikeSpan(Context context) {
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.textColorSecondary});
        // A missing attribute yields 0, which updateDrawState treats as keeping the current
        // colour.
        this.color = a.getColor(0, 0);
        a.recycle();
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        tp.setStrikeThruText(true);
        if (color != 0) {
            tp.setColor(color);
        }
    }
}
