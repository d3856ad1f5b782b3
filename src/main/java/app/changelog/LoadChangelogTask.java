/*
 * Loads changelog entries through ChangelogOptions.load on a background thread and hands them to
 * the adapter on the UI thread. Any exception, or a null builder, yields null, and the adapter
 * then keeps its current items. The progress bar is hidden in every completed case. A cancelled
 * task skips onPostExecute, so nothing is applied.
 */
package app.changelog;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import java.util.List;

import options.ChangelogOptions;

public class LoadChangelogTask extends AsyncTask {
    public final ChangelogAdapter adapter;
    public final ChangelogOptions builder;
    public final Context context;
    public final ProgressBar progressBar;
    
    public LoadChangelogTask(final Context context, final ProgressBar progressBar, final ChangelogAdapter adapter, final ChangelogOptions builder) {
        this.context = context;
        this.progressBar = progressBar;
        this.adapter = adapter;
        this.builder = builder;
    }
    
    @Override
    public final Object doInBackground(final Object[] array) {
        try {
            final ChangelogOptions builder = this.builder;
            if (builder != null) {
                // The result is returned as a raw Object and onPostExecute casts it to List, so
                // load must produce a List.
                return builder.load(this.context);
            }
        }
        catch (Exception e) {
            Log.e("LoadChangelogTask", "Failed to load changelog", e);
        }
        return null;
    }
    
    @Override
    public void onPostExecute(final Object o) {
        this.applyResult((List)o);
    }
    
    /**
     * Replaces the adapter's list wholesale rather than merging it, then redraws every row.
     */
    public void applyResult(final List items) {
        if (items != null) {
            final ChangelogAdapter adapter = this.adapter;
            adapter.items = items;
            adapter.notifyDataSetChanged();
        }
        final ProgressBar progressBar = this.progressBar;
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }
}
