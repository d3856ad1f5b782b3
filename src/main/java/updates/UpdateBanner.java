package updates;

import com.google.android.material.snackbar.Snackbar;

/**
 * The "update available" banner of a screen: a snackbar with the update action.
 */
public final class UpdateBanner {
    public final Snackbar snackbar;
    public UpdateSource lastSource;

    public UpdateBanner(Snackbar snackbar) {
        this.snackbar = snackbar;
    }

    public void show(UpdateSource source) {
        lastSource = source;
        snackbar.show();
    }
}
