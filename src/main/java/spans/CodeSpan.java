package spans;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TextAppearanceSpan;

/** Code: monospace text on a faint background taken from the theme's text colour; a text appearance, which the HTML writer sends as code. */
public class CodeSpan extends TextAppearanceSpan implements MarkupSpan {

    private final int background;

    public CodeSpan(Context context) {
        super("monospace", Typeface.NORMAL, -1, null, null);
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.textColorPrimary});
        int text = a.getColor(0, Color.BLACK);
        a.recycle();
        this.background = Color.argb(0x20, Color.red(text), Color.green(text), Color.blue(text));
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        super.updateDrawState(tp);
        tp.bgColor = background;
    }
}
