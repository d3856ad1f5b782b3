package app.dialog;

import android.content.Context;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.lifecycle.LifecycleObserver;

import app.changelog.ChangelogAdapter;
import app.changelog.LoadChangelogTask;
import options.ChangelogOptions;

import java.util.List;

/**
 * Once the changelog is loaded, starts the countdown on the dialog's button if a wait time is set.
 * A wait time of Integer.MAX_VALUE is replaced by one that depends on the number of loaded entries.
 */
public final class ChangelogLoader extends LoadChangelogTask {

    public final Button button;
    public final DialogShowListener holder;

    public ChangelogLoader(DialogShowListener holder, Context context, ProgressBar progressBar, ChangelogAdapter list, ChangelogOptions builder, Button button) {
        super(context, progressBar, list, builder);
        this.holder = holder;
        this.button = button;
    }

    @Override
    public final void onPostExecute(Object resultLines) {
        applyResult((List) resultLines);
    }

    @Override
    public final void applyResult(List resultLines) {
        // No countdown without a wait time or without a result, but the base class still applies
        // the result.
        if (holder.host.waitSeconds > 0L && resultLines != null) {
            if (holder.host.waitSeconds == 2147483647L) {
                // Integer.MAX_VALUE means the wait depends on size: more than 5 entries wait 10 s,
                // 4 or 5 wait 5 s, fewer wait 3 s.
                holder.host.waitSeconds = (resultLines.size() > 5) ? 10L : (resultLines.size() > 3) ? 5L : 3L;
            }
            // A one-slot array lets the controller reach the observer made after it, so onFinish
            // can pass observers[0].
            LifecycleObserver[] lo = new LifecycleObserver[]{null};
            CountdownController ct = new CountdownController(this, holder.host.waitSeconds * 1000, lo);
            lo[0] = new LoaderLifecycleObserver(ct);
            // The countdown starts from the observer's onStart, not here.
            holder.host.requireActivity().getLifecycle().addObserver(lo[0]);

        }
        super.applyResult(resultLines);
    }
}
