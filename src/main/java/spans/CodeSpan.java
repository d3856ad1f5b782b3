package spans;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/** Code: monospace text on a faint background taken from the theme's text colour. */
public class CodeSpan extends MetricAffectingSpan implements MarkupSpan {

    private final int background;

    public CodeSpan(Context context) {
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.textColorPrimary});
        int text = a.getColor(0, Color.BLACK);
        a.recycle();
        this.background = Color.argb(0x20, Color.red(text), Color.green(text), Color.blue(text));
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        tp.setTypeface(Typeface.MONOSPACE);
        tp.bgColor = background;
    }

    @Override
    public void updateMeasureState(TextPaint tp) {
        tp.setTypeface(Typeface.MONOSPACE);
    }
}
