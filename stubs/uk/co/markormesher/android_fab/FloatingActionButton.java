/*
 * Stand-in for uk.co.markormesher.android_fab.FloatingActionButton (markormesher's android-fab, not on
 * Maven Central): a round button in the corner of the screen. Tapping it opens the speed-dial menu that
 * its adapter describes, a column of labelled icons above the button over a dimmed cover; tapping an
 * entry passes its position to the adapter and closes the menu. Only the members the app calls.
 */
package uk.co.markormesher.android_fab;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

public class FloatingActionButton extends FrameLayout {

    private final View contentCover;
    private final LinearLayout menuLayout;
    private final CardView cardView;
    private final ImageView iconView;
    private SpeedDialMenuAdapter speedDialMenuAdapter;
    private boolean speedDialMenuOpen;
    private boolean hidden;

    public FloatingActionButton(Context context) {
        this(context, null);
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        contentCover = new View(context);
        contentCover.setBackgroundColor(0x99000000);
        contentCover.setVisibility(GONE);
        contentCover.setOnClickListener(v -> closeSpeedDialMenu());
        addView(contentCover, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        menuLayout = new LinearLayout(context);
        menuLayout.setOrientation(LinearLayout.VERTICAL);
        menuLayout.setGravity(Gravity.END);
        menuLayout.setVisibility(GONE);
        LayoutParams menuParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.END);
        menuParams.bottomMargin = dp(88);
        menuParams.rightMargin = dp(24);
        addView(menuLayout, menuParams);

        cardView = new CardView(context);
        cardView.setRadius(dp(28));
        cardView.setCardElevation(dp(6));
        cardView.setUseCompatPadding(true);
        iconView = new ImageView(context);
        iconView.setScaleType(ImageView.ScaleType.CENTER);
        iconView.setImageResource(android.R.drawable.ic_input_add);
        iconView.setColorFilter(Color.WHITE);
        cardView.addView(iconView, new LayoutParams(dp(56), dp(56)));
        cardView.setOnClickListener(v -> {
            if (speedDialMenuOpen) closeSpeedDialMenu();
            else openSpeedDialMenu();
        });
        LayoutParams cardParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.END);
        cardParams.bottomMargin = dp(16);
        cardParams.rightMargin = dp(16);
        addView(cardView, cardParams);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public CardView getCardView() {
        return cardView;
    }

    /** The view holding the button's icon. */
    public View getIconWrapper() {
        return iconView;
    }

    public void setButtonBackgroundColour(int colour) {
        cardView.setCardBackgroundColor(colour);
    }

    public void setContentCoverColour(int colour) {
        contentCover.setBackgroundColor(colour);
    }

    public void setSpeedDialMenuAdapter(SpeedDialMenuAdapter adapter) {
        speedDialMenuAdapter = adapter;
        if (speedDialMenuOpen) closeSpeedDialMenu();
    }

    public boolean isSpeedDialMenuOpen() {
        return speedDialMenuOpen;
    }

    /** Whether the button is hidden by {@link #hide(boolean)}. */
    public boolean isHidden() {
        return hidden;
    }

    public void openSpeedDialMenu() {
        if (speedDialMenuAdapter == null || hidden) return;
        menuLayout.removeAllViews();
        Context context = getContext();
        int count = speedDialMenuAdapter.getMenuItemCount();
        for (int i = 0; i < count; i++) {
            SpeedDialMenuItem item = speedDialMenuAdapter.createMenuItem(context, i);
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL | Gravity.END);
            row.setPadding(0, dp(4), 0, dp(4));
            TextView label = new TextView(context);
            label.setText(item.title instanceof CharSequence ? (CharSequence) item.title : String.valueOf(item.title));
            // Every label here is black text on a white rounded box, whatever the adapter is,
            // whereas the library lets the adapter restyle each item's label and background.
            label.setTextColor(Color.BLACK);
            GradientDrawable labelBackground = new GradientDrawable();
            labelBackground.setColor(Color.WHITE);
            labelBackground.setCornerRadius(dp(4));
            label.setBackground(labelBackground);
            label.setPadding(dp(8), dp(4), dp(8), dp(4));
            row.addView(label);
            ImageView icon = new ImageView(context);
            if (item.icon instanceof Drawable) icon.setImageDrawable((Drawable) item.icon);
            GradientDrawable iconBackground = new GradientDrawable();
            iconBackground.setShape(GradientDrawable.OVAL);
            iconBackground.setColor(Color.WHITE);
            icon.setBackground(iconBackground);
            icon.setScaleType(ImageView.ScaleType.CENTER);
            LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(dp(40), dp(40));
            iconParams.leftMargin = dp(12);
            row.addView(icon, iconParams);
            final int position = i;
            row.setOnClickListener(v -> {
                closeSpeedDialMenu();
                speedDialMenuAdapter.handleItemClick(position);
            });
            menuLayout.addView(row);
        }
        // The menu rows and the dimmed cover appear here at once with no animation, whereas the
        // library's button animates its speed-dial items in as the menu opens.
        menuLayout.setVisibility(VISIBLE);
        contentCover.setVisibility(VISIBLE);
        iconView.setRotation(45f);
        speedDialMenuOpen = true;
    }

    public void closeSpeedDialMenu() {
        menuLayout.setVisibility(GONE);
        contentCover.setVisibility(GONE);
        iconView.setRotation(0f);
        speedDialMenuOpen = false;
    }

    public void show() {
        hidden = false;
        cardView.setVisibility(VISIBLE);
        if (isAttachedToWindow()) {
            cardView.setScaleX(0f);
            cardView.setScaleY(0f);
            cardView.animate().scaleX(1f).scaleY(1f).setDuration(200L).start();
        }
    }

    /** Hides the button with a shrinking animation. */
    public void hide() {
        hide(false);
    }

    /** Hides the button, at once when immediate, else with a shrinking animation. */
    public void hide(boolean immediate) {
        closeSpeedDialMenu();
        hidden = true;
        if (immediate || !isAttachedToWindow()) {
            cardView.setVisibility(GONE);
        } else {
            cardView.animate().scaleX(0f).scaleY(0f).setDuration(200L)
                    .withEndAction(() -> { if (hidden) cardView.setVisibility(GONE); }).start();
        }
    }

    /**
     * Keeps the button above a Snackbar shown in the same CoordinatorLayout: the button moves up by
     * the part of the Snackbar that is on screen, and back down when it goes.
     */
    public class MoveUpwardBehavior extends androidx.coordinatorlayout.widget.CoordinatorLayout.Behavior<View> {
        @Override
        public boolean layoutDependsOn(androidx.coordinatorlayout.widget.CoordinatorLayout parent, View child, View dependency) {
            return dependency instanceof com.google.android.material.snackbar.Snackbar.SnackbarLayout;
        }

        @Override
        public boolean onDependentViewChanged(androidx.coordinatorlayout.widget.CoordinatorLayout parent, View child, View dependency) {
            child.setTranslationY(Math.min(0f, dependency.getTranslationY() - dependency.getHeight()));
            return true;
        }

        @Override
        public void onDependentViewRemoved(androidx.coordinatorlayout.widget.CoordinatorLayout parent, View child, View dependency) {
            child.setTranslationY(0f);
        }
    }
}
