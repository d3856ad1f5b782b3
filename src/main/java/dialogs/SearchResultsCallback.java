package dialogs;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import java.util.ArrayList;

import hu.norrevo.hos.data.models.ImageItem;

/**
 * Suggestions of the composer's user picker: the users the forum found for the typed name (the
 * search runs on the server, so every item is offered as is). Picking one puts its name in the
 * field.
 */
public final class SearchResultsCallback extends ArrayAdapter<ImageItem> {

    /** The found users; refilled by the search callback, then notifyDataSetChanged(). */
    public final ArrayList<ImageItem> items;

    public SearchResultsCallback(Context context) {
        this(context, new ArrayList<>());
    }

    private SearchResultsCallback(Context context, ArrayList<ImageItem> items) {
        super(context, android.R.layout.simple_dropdown_item_1line, items);
        this.items = items;
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView text = (TextView) super.getView(position, convertView, parent);
        text.setText(getItem(position).getItemTitle());
        return text;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                results.values = items;
                results.count = items.size();
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                notifyDataSetChanged();
            }

            @Override
            public CharSequence convertResultToString(Object resultValue) {
                return ((ImageItem) resultValue).getItemTitle();
            }
        };
    }
}
