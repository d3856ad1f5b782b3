/*
 * Stand-in for com.github.gzuliyujiang.dialog.ModalDialog (gzuliyujiang's AndroidPicker, not on
 * Maven Central): a dialog with a title, a body the subclass builds, and cancel / confirm buttons.
 * Confirm calls onOk and closes; cancel closes. Only the members the app calls, under the names
 * its code uses (display, positiveButton, negativeButton); create() is Dialog's.
 */
package com.github.gzuliyujiang.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class ModalDialog extends Dialog {

    protected final Activity activity;
    public final TextView titleView;
    public final TextView positiveButton;
    public final TextView negativeButton;
    private final LinearLayout rootView;

    public ModalDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        rootView = new LinearLayout(activity);
        rootView.setOrientation(LinearLayout.VERTICAL);
        int padding = dp(16);
        titleView = new TextView(activity);
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(padding, padding, padding, padding / 2);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        rootView.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        rootView.addView(createBodyView(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout buttons = new LinearLayout(activity);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(Gravity.END);
        negativeButton = button(activity, android.R.string.cancel);
        positiveButton = button(activity, android.R.string.ok);
        negativeButton.setOnClickListener(v -> dismiss());
        positiveButton.setOnClickListener(v -> {
            onOk();
            dismiss();
        });
        buttons.addView(negativeButton);
        buttons.addView(positiveButton);
        rootView.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(rootView);
    }

    private TextView button(Activity activity, int text) {
        TextView button = new TextView(activity);
        button.setText(text);
        int padding = dp(12);
        button.setPadding(padding * 2, padding, padding * 2, padding);
        return button;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, activity.getResources().getDisplayMetrics());
    }

    /** The body between the title and the buttons; built once, while the dialog is constructed. */
    protected abstract View createBodyView();

    /** Runs when the confirm button is pressed, before the dialog closes. */
    protected void onOk() {
    }

    public void setBackgroundColor(int color) {
        rootView.setBackgroundColor(color);
    }

    public void display() {
        show();
    }
}
