/*
 * Builds a toast whose custom view is a horizontal row on a rounded background filled with
 * tintColor: an optional icon tinted with textColor, then the message. The static fields are read
 * each time makeToast runs, so changing them affects only toasts built afterwards. The typeface,
 * style and caps settings are applied to every toast, but gravity and offsets only when customized
 * is true. custom passes its arguments straight through to makeToast.
 */
package toast;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Toasts with an icon on a rounded background of one colour. The static settings (typeface,
 * style, caps, position) apply to every later toast once {@link #customized} is set.
 */
public final class ToastFactory {

    public static final Typeface defaultTypeface = Typeface.create("sans-serif-condensed", Typeface.NORMAL);
    /**
     * makeToast draws text with this typeface and fontStyle; both start out as the condensed
     * sans-serif default.
     */
    public static Typeface currentTypeface = defaultTypeface;
    public static Typeface typeface = defaultTypeface;
    public static int fontStyle = Typeface.NORMAL;
    public static boolean allCaps;
    /** Set once the position settings below were chosen by the app. */
    public static boolean customized;
    /**
     * Bottom-centre placement, used only when customized is true; otherwise the toast keeps the
     * platform's default position.
     */
    public static int gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
    public static int xOffset;
    public static int yOffset;
    public static boolean darkTheme;

    private ToastFactory() {
    }

    public static Toast makeToast(Context context, CharSequence message, Drawable icon, int tintColor,
                                  int textColor, int duration) {
        // Falls back to the given context when getApplicationContext returns null.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        float density = app.getResources().getDisplayMetrics().density;

        LinearLayout layout = new LinearLayout(app);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        // Converts dp to pixels: at density 2.0, 16dp becomes 32px horizontal padding and 10dp
        // becomes 20px vertical padding.
        int padH = Math.round(16 * density);
        int padV = Math.round(10 * density);
        layout.setPadding(padH, padV, padH, padV);
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(24 * density);
        background.setColor(tintColor);
        layout.setBackground(background);

        if (icon != null) {
            ImageView iconView = new ImageView(app);
            // mutate() keeps the tint from reaching other drawables that share this icon's
            // constant state.
            Drawable tinted = icon.mutate();
            tinted.setTint(textColor);
            iconView.setImageDrawable(tinted);
            // The icon is a 24dp square (48px at density 2.0) with an 8dp gap before the text.
            int size = Math.round(24 * density);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.setMarginEnd(Math.round(8 * density));
            layout.addView(iconView, lp);
        }

        TextView text = new TextView(app);
        text.setText(message);
        text.setTextColor(textColor);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        text.setTypeface(currentTypeface, fontStyle);
        text.setAllCaps(allCaps);
        layout.addView(text, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        Toast toast = new Toast(app);
        toast.setDuration(duration);
        toast.setView(layout);
        // Without the customized flag, setGravity is never called.
        if (customized) {
            toast.setGravity(gravity, xOffset, yOffset);
        }
        return toast;
    }

    public static Toast custom(Context context, CharSequence message, Drawable icon, int tintColor, int textColor,
                               int duration) {
        return makeToast(context, message, icon, tintColor, textColor, duration);
    }
}
