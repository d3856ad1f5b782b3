package styling;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The look of the area a swiped row uncovers. A swipe to the left (negative dx, the start action)
 * uncovers the right side, a swipe to the right (the end action) the left side; that side is
 * filled with its background colour and shows its icon and label in its text colour, the icon at
 * the outer edge and the label beside it. Only swipes are drawn, not drags.
 */
public final class SwipeStyle {
    public int backgroundColor;
    public int startBackgroundColor;
    public int endBackgroundColor;
    public int defaultTextColor;
    public int startTextColor;
    public int endTextColor;
    /** Drawable resource ids; 0 for none. */
    public int startIconRes;
    public int endIconRes;
    public String startLabel;
    public String endLabel;

    private final Canvas canvas;
    private final RecyclerView recyclerView;
    private final RecyclerView.ViewHolder viewHolder;
    private final float dx;
    private final int actionState;

    public SwipeStyle(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dx, int actionState) {
        this.canvas = canvas;
        this.recyclerView = recyclerView;
        this.viewHolder = viewHolder;
        this.dx = dx;
        this.actionState = actionState;
    }

    public void draw() {
        if (actionState != ItemTouchHelper.ACTION_STATE_SWIPE || dx == 0f) {
            return;
        }
        View item = viewHolder.itemView;
        Context context = recyclerView.getContext();
        boolean start = dx < 0f;
        int top = item.getTop();
        int bottom = item.getBottom();
        int left = start ? item.getRight() + (int) dx : item.getLeft();
        int right = start ? item.getRight() : item.getLeft() + (int) dx;
        int textColor = start ? startTextColor : endTextColor;
        if (textColor == 0) {
            textColor = defaultTextColor;
        }
        int iconRes = start ? startIconRes : endIconRes;
        String label = start ? startLabel : endLabel;

        canvas.save();
        canvas.clipRect(left, top, right, bottom);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(start ? startBackgroundColor : endBackgroundColor);
        canvas.drawRect(left, top, right, bottom, paint);

        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
        // Where the next element goes: inwards from the uncovered side's outer edge.
        int edge = start ? item.getRight() - margin : item.getLeft() + margin;
        Drawable icon = iconRes == 0 ? null : ContextCompat.getDrawable(context, iconRes);
        if (icon != null) {
            icon = DrawableCompat.wrap(icon.mutate());
            DrawableCompat.setTint(icon, textColor);
            int width = icon.getIntrinsicWidth();
            int height = icon.getIntrinsicHeight();
            int iconTop = top + (bottom - top - height) / 2;
            int iconLeft = start ? edge - width : edge;
            icon.setBounds(iconLeft, iconTop, iconLeft + width, iconTop + height);
            icon.draw(canvas);
            edge = start ? iconLeft - margin / 2 : iconLeft + width + margin / 2;
        }
        if (!TextUtils.isEmpty(label)) {
            Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
            text.setColor(textColor);
            text.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, context.getResources().getDisplayMetrics()));
            text.setTextAlign(start ? Paint.Align.RIGHT : Paint.Align.LEFT);
            float baseline = top + (bottom - top) / 2f - (text.descent() + text.ascent()) / 2f;
            canvas.drawText(label, edge, baseline, text);
        }
        canvas.restore();
    }
}
