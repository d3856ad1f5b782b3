/*
 * Underlines text and, on API 29 and later, colours the underline with the theme's accent, which
 * is read once at construction.
 */
package spans;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.TextPaint;
import android.text.style.UnderlineSpan;

/** Underline in the theme's accent colour where the platform allows a coloured underline. */
public class ThemedUnderlineSpan extends UnderlineSpan {

    private final int color;

    public ThemedUnderlineSpan(Context context) {
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.colorAccent});
        this.color = a.getColor(0, 0);
        a.recycle();
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // Older platforms, and a missing accent (read as 0), keep the default underline in the
        // text colour.
        if (color != 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ds.underlineColor = color;
        }
    }
}
