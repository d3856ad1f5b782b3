/*
 * Replaces its text with a badge: the text is measured and drawn at a fixed size inside a rounded
 * rectangle, padded by a third of that size on each side. getSize and draw measure the same way,
 * so the reserved width matches the drawn box. draw borrows the line's paint and then restores its
 * size, colour and style.
 */
package spans;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

/** Badge text on a rounded background of the given colour, drawn at the given text size. */
public class RoundedBackgroundSpan extends ReplacementSpan {

    private final Paint.Style style;
    private final int color;
    private final float textSize;
    private final float padding;

    public RoundedBackgroundSpan(Paint.Style style, int color, float textSize) {
        this.style = style;
        this.color = color;
        this.textSize = textSize;
        // The padding is also the corner radius; a 12px text size gives 4px on each side.
        this.padding = textSize / 3f;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        float old = paint.getTextSize();
        paint.setTextSize(textSize);
        float width = paint.measureText(text, start, end);
        paint.setTextSize(old);
        return Math.round(width + 2 * padding);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom,
                     Paint paint) {
        float oldSize = paint.getTextSize();
        int oldColor = paint.getColor();
        Paint.Style oldStyle = paint.getStyle();
        paint.setTextSize(textSize);
        float width = paint.measureText(text, start, end);
        RectF rect = new RectF(x, top, x + width + 2 * padding, bottom);
        paint.setColor(color);
        paint.setStyle(style);
        canvas.drawRoundRect(rect, padding, padding, paint);
        paint.setStyle(Paint.Style.FILL);
        // A filled badge gets white text on the colour, while a stroked badge draws its text in
        // the outline colour.
        paint.setColor(style == Paint.Style.FILL ? Color.WHITE : color);
        Paint.FontMetrics fm = paint.getFontMetrics();
        float baseline = (top + bottom) / 2f - (fm.ascent + fm.descent) / 2f;
        canvas.drawText(text, start, end, x + padding, baseline, paint);
        paint.setTextSize(oldSize);
        paint.setColor(oldColor);
        paint.setStyle(oldStyle);
    }
}
