/*
 * Lists the selectable launcher icons as plain TextViews built in code, one row per entry of
 * ICONS, each showing its title with the icon at the start edge. Each bind wraps a
 * WelcomeClickListener for that row's entry together with the optional afterClick listener, so the
 * choice is applied before the follow-up action runs.
 */
package app.ui;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talrobex.isolated.R;

import java.util.Collections;
import java.util.List;

import hu.norrevo.hos.ui.activities.WelcomeClickListener;

/**
 * The launcher icons to choose from (SettingsAppearance's icon entry). A row click goes to
 * WelcomeClickListener kind 16, which stores the key and enables the chosen activity-alias.
 */
public final class IconAdapter extends RecyclerView.Adapter<IconAdapter.Holder> {

    /** The default icon, the launcher alias "Launcher". */
    public static final List<AppIconEntry> ICONS = Collections.singletonList(
            new AppIconEntry("Launcher", "Alap\u00e9rtelmezett", R.mipmap.ic_launcher));
    /**
     * The same list object as ICONS, not a copy.
     */
    public static final List<AppIconEntry> ICON_OPTIONS = ICONS;

    /** Runs after a row's own click handling, e.g. to close the dialog. */
    public final View.OnClickListener afterClick;

    public IconAdapter(View.OnClickListener afterClick) {
        this.afterClick = afterClick;
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final TextView text;

        Holder(TextView text) {
            super(text);
            this.text = text;
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        TextView text = new TextView(context);
        // 12dp converted to pixels for the screen density, e.g. 36px at density 3.0; it is used
        // for all four paddings and the gap between icon and text.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
        text.setPadding(pad, pad, pad, pad);
        text.setCompoundDrawablePadding(pad);
        text.setGravity(Gravity.CENTER_VERTICAL);
        // RecyclerView.LayoutParams make the row as wide as the list and as tall as its text.
        text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(text);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final AppIconEntry entry = ICONS.get(position);
        holder.text.setText(entry.title);
        holder.text.setCompoundDrawablesRelativeWithIntrinsicBounds(entry.iconRes, 0, 0, 0);
        // A new listener is created at each bind, so a recycled row always acts on the entry it
        // now shows.
        final View.OnClickListener choose = new WelcomeClickListener(entry, 16);
        holder.text.setOnClickListener(v -> {
            choose.onClick(v);
            // afterClick may be null; then only the icon choice is applied.
            if (afterClick != null) afterClick.onClick(v);
        });
    }

    @Override
    public int getItemCount() {
        // ICONS holds one entry, so the list shows one row.
        return ICONS.size();
    }
}
