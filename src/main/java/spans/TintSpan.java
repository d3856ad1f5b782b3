package spans;

import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

/**
 * Small (secondary) text, written back as &lt;small&gt;. A colour of 0 dims the current text
 * colour; any other colour replaces it.
 */
public class TintSpan extends CharacterStyle implements UpdateAppearance, MarkupSpan {

    public final int color;

    public TintSpan(int color) {
        this.color = color;
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        if (color != 0) {
            tp.setColor(color);
        } else {
            tp.setAlpha(tp.getAlpha() * 3 / 5);
        }
    }
}
