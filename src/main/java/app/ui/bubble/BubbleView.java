/*
 * Custom view that draws a speech-bubble shape, a circle with a pointed tail at the bottom, with
 * text centered in the circle. onMeasure sizes the view and fills rect, which onDraw then uses for
 * the arc, so drawing relies on a prior measure. Colors, text size and the size unit all come from
 * the owning seek bar.
 */
package app.ui.bubble;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import com.xw.repo.BubbleSeekBar;

public final class BubbleView extends View {

    public String text = "";
    public final Paint paint = new Paint();
    public final Path path;
    public final RectF rect;
    public final Rect textBounds;
    public final BubbleSeekBar seekBar;

    public BubbleView(BubbleSeekBar seekBar, Context context) {
        super(context, null, 0);
        this.seekBar = seekBar;

        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);

        path = new Path();
        rect = new RectF();
        textBounds = new Rect();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        path.reset();

        float cx = getMeasuredWidth() / 2F;
        // The tail tip sits one third of ᱢ above the bottom edge; with ᱢ 20 and height 60, that is
        // y 53.3 at x 30.
        float cy = getMeasuredHeight() - seekBar.ᱢ / 3F;
        path.moveTo(cx, cy);
        float offsetAngleY = seekBar.ᱢ * 1.5F;
        // This is the point where the arc starts at 150 degrees: with ᱢ 20 and width 60, x is 30 -
        // 17.32 = 12.68 and y is 30, matching the quad's end, so the outline has no gap.
        float mOffsetAngleX = (float) (getMeasuredWidth() / 2F - (Math.sqrt(3) / 2 * seekBar.ᱢ));
        path.quadTo(mOffsetAngleX - RomUtils.dpToPx(2), offsetAngleY - RomUtils.dpToPx(2),
                mOffsetAngleX, offsetAngleY);
        // Sweeps 240 degrees clockwise from the lower left, over the top, to 30 degrees, which is
        // the mirror point at x 47.32.
        path.arcTo(rect, 150, 240);
        double a = Math.sqrt(3) / 2 * seekBar.ᱢ;
        path.quadTo((float) (a + getMeasuredWidth() / 2F) + RomUtils.dpToPx(2), offsetAngleY - RomUtils.dpToPx(2), cx, cy);
        path.close();

        // sk bubble
        paint.setColor(seekBar.ᶱ);
        canvas.drawPath(path, paint);

        // sk text
        paint.setTextSize(seekBar.ቢ);
        paint.setColor(seekBar.ᶁ);
        paint.getTextBounds(text, 0, text.length(), textBounds);
        Paint.FontMetrics fmi = paint.getFontMetrics();
        // Shifts the baseline so the text's box from ascent to descent is centered on y equal to
        // ᱢ, the circle's center.
        float textY = seekBar.ᱢ + (fmi.descent - fmi.ascent) / 2 - fmi.descent;
        canvas.drawText(text, (float) getMeasuredWidth() / 2, textY, paint);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Measure specs are ignored and the view is always three ᱢ square; for ᱢ 20 it is 60 by
        // 60, with rect spanning x 10 to 50 and y 0 to 40.
        setMeasuredDimension(seekBar.ᱢ * 3, seekBar.ᱢ * 3);
        rect.set(getMeasuredWidth() / 2F - seekBar.ᱢ, 0F, getMeasuredWidth() / 2F + seekBar.ᱢ, seekBar.ᱢ * 2);
    }

    public final void setText(String text) {
        // Null is ignored and an equal string skips invalidate, so a redraw happens only when the
        // text really changes.
        if (text != null && !this.text.equals(text)) {
            this.text = text;
            invalidate();
        }
    }
}
