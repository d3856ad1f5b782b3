package timer;

import android.os.CountDownTimer;
import android.view.View;

import hu.norrevo.hos.ui.fragments.login.FragmentLoginEntry;

/**
 * Counts down the time the two-factor code can be entered in. When it runs out, the two-factor
 * field goes away and the login starts again from the first step, so a new code is sent.
 */
public final class TwoFactorTimer extends CountDownTimer {
    /** How long a two-factor code can be entered, in milliseconds. */
    public static final long CODE_WINDOW = 120_000L;

    public final FragmentLoginEntry entry;
    public final String savedEmail;

    public TwoFactorTimer(FragmentLoginEntry entry, String savedEmail) {
        super(CODE_WINDOW, 1_000L);
        this.entry = entry;
        this.savedEmail = savedEmail;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Only the end of the window matters.
    }

    @Override
    public void onFinish() {
        if (!entry.isAdded()) {
            return;
        }
        entry.twoFactorLayout.setVisibility(View.GONE);
        entry.twoFactorInput.setText(null);
        entry.attemptLogin(savedEmail);
    }
}
