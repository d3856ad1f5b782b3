/*
 * Shows the blacklisted entries from settings as text rows and keeps them current by listening to
 * the appearance preferences while attached to a RecyclerView. When the blacklist key changes, the
 * list is re-read and every row is rebound. Each row is coloured from the comment text colour
 * setting. A click hands the row's position to ActionClickListener kind 0, which opens the URL
 * dialog for that entry.
 */
package app.comments.ui;

import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.talrobex.isolated.R;

import recycler.BaseViewHolder;
import recycler.Presenter;
import app.settings.SettingsHelper;
import app.ui.holder.RichTextViewHolder;

import hu.norrevo.hos.ui.widget.RichTextView;
import hu.norrevo.hos.utils.ThemeColors;

import java.util.ArrayList;

public final class BlacklistAdapter extends Presenter implements SharedPreferences.OnSharedPreferenceChangeListener {

    public ArrayList blacklist;
    public String lastKey;
    public int lastPosition;
    public final View view;

    public BlacklistAdapter(View view) {
        this.view = view;
        // The list is loaded once here; later updates arrive only through
        // onSharedPreferenceChanged while the adapter is attached.
        this.blacklist = SettingsHelper.getBlacklist();
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String str) {
        // Other appearance keys are ignored, so changes to unrelated settings cause no rebind.
        if ("preferences_appearance_blacklist".equals(str)) {
            this.blacklist = SettingsHelper.getBlacklist();
            notifyDataSetChanged();
        }
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(RecyclerView parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.list_item_blacklist, parent, false);
        RichTextViewHolder holder = new RichTextViewHolder(view);
        holder.textView = (RichTextView) view.findViewById(R.id.text_view_list_item_pages);
        return holder;
    }

    @Override
    public final void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        // This pairs with the registration in onAttachedToRecyclerView, so the adapter stops
        // getting preference callbacks once no RecyclerView shows it.
        com.bumptech.glide.u5e8_2.㡉("hu.norrevo.hos_preferences_appearance").unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        com.bumptech.glide.u5e8_2.㡉("hu.norrevo.hos_preferences_appearance").registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public final int getItemCount() {
        return this.blacklist.size();
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder baseViewHolder, int i) {
        ((RichTextViewHolder) baseViewHolder).textView.setText((CharSequence) this.blacklist.get(i));
        RichTextView richTextView = ((RichTextViewHolder) baseViewHolder).textView;
        int color = ThemeColors.resolveColorAttribute(baseViewHolder.itemView.getContext(), android.R.attr.textColorPrimary);
        // The pieces join to "preference_appearance_color_comment_text". The theme's primary text
        // colour is passed to getCustomColor alongside this key.
        String str = "preference_" + "appearance" + "_color_" + "comment" + "_text";
        int custom = ThemeColors.getCustomColor(color, str);
        richTextView.setTextColor(custom);
        // The position is captured at bind time. It stays valid because any blacklist change
        // rebinds all rows through notifyDataSetChanged.
        richTextView.setOnClickListener(new ActionClickListener(i, 0, this));
    }
}
