/*
 * Adapts a list of ImageItem suggestions for a dropdown. Each row shows the item's title. The
 * filter hands back the whole current list unchanged, so whatever callers put into items is what
 * the dropdown offers. A picked row turns into its title for the text field.
 */
package adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.ArrayList;

import hu.norrevo.hos.data.models.ImageItem;

/**
 * Suggestions of an auto-complete user field. The server already filtered them, so the filter
 * passes every item through; a chosen item fills the field with its title.
 */
public class ResultType extends ArrayAdapter<ImageItem> {

    /** The adapter's own list: adding to it and calling notifyDataSetChanged shows the items. */
    public final ArrayList<ImageItem> items;

    public ResultType(@NonNull Context context) {
        this(context, new ArrayList<>());
    }

    private ResultType(Context context, ArrayList<ImageItem> items) {
        super(context, android.R.layout.simple_dropdown_item_1line, items);
        // The superclass was given this same list, so edits made through items change what the
        // adapter shows once it is notified.
        this.items = items;
    }

    public void clearItems() {
        items.clear();
        // Tells attached views the list is now empty so that they redraw.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        ImageItem item = getItem(position);
        // The default one-line layout's row is a TextView; the title replaces the text the
        // superclass wrote for the item.
        if (view instanceof TextView && item != null) {
            ((TextView) view).setText(item.getItemTitle());
        }
        return view;
    }

    @NonNull
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                // The constraint is ignored and the current list is snapshotted, so three items
                // give a count of 3 whatever was typed.
                ArrayList<ImageItem> copy = new ArrayList<>(items);
                results.values = copy;
                results.count = copy.size();
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // An empty snapshot invalidates the data set instead of reporting a change.
                if (results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }

            @Override
            public CharSequence convertResultToString(Object resultValue) {
                // Anything that isn't an ImageItem, null included, becomes an empty string in the
                // field.
                return resultValue instanceof ImageItem ? ((ImageItem) resultValue).getItemTitle() : "";
            }
        };
    }
}
