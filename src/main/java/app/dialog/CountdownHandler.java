/*
 * For type 0, each tick stores the remaining time in the controller, so a restart after a pause
 * resumes from there, and shows the rounded seconds on the loader's button. When it finishes, it
 * re-enables cancelling and the button, restores the label and removes the lifecycle observer. For
 * other types only onFinish acts, showing a toast when the bubble has a click listener.
 */
package app.dialog;

import android.os.CountDownTimer;
import android.widget.Toast;

import com.txusballesteros.bubbles.BubbleLayout;

/**
 * Countdown used for the changelog dialog's button (type 0) and for the bubble hint (any other type).
 */
public final class CountdownHandler extends CountDownTimer {

    public final Object target;

    public CountdownHandler(Object target, long millisInFuture, long countDownInterval, int type) {
        super(millisInFuture, countDownInterval);
        this.type = type;
        this.target = target;
    }
    public final int type;

    @Override
    public final void onFinish() {
        switch (type) {
            case 0:
                CountdownController ct = (CountdownController) target;
                ChangelogLoader l = ct.loader;
                // Skipped when the fragment is detached, since getActivity() then returns null.
                if (l.holder.host.getActivity() != null) {
                    DialogShowListener ldl = l.holder;
                    ldl.host.setCancelable(true);
                    if (ldl.host.getDialog() != null) {
                        ldl.host.getDialog().setCancelable(true);
                    }
                    l.button.setText(ldl.buttonText);
                    l.button.setEnabled(true);
                    ldl.host.getActivity().getLifecycle().removeObserver(ct.observers[0]);
                }
                break;
            default:
                if (((BubbleLayout) target).onBubbleClickListener != null) {
                    Toast.makeText(((BubbleLayout) target).getContext().getApplicationContext(), "Eltüntetéshez húzd az X-re", Toast.LENGTH_SHORT).show();
                }
        }
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        switch (type) {
            case 0:
                CountdownController ct = (CountdownController) target;
                ct.remainingMillis = millisUntilFinished;
                // Dividing by 1000f keeps the fraction, so 2600 ms shows as 3 and 2400 ms as 2.
                ct.loader.button.setText(String.valueOf(Math.round(millisUntilFinished / 1000f)));
            default:
        }
    }
}
