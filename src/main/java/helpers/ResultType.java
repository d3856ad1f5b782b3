package helpers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.talrobex.isolated.R;

import java.util.List;

import app.comments.ui.ActionClickListener;

import hu.norrevo.hos.ui.widget.AutoCompleteHistoryTextView;

/**
 * Suggestion adapter picked by kind. Kind 2: the saved history entries of an
 * AutoCompleteHistoryTextView, one row per entry from the given layout (its android.R.id.text1
 * shows the entry, its cross removes it).
 */
public final class ResultType extends ArrayAdapter<Object> {

    public final Object owner;
    public final int layout;
    public final LayoutInflater inflater;
    public final int kind;

    public ResultType(AutoCompleteHistoryTextView owner, Context context, int layout, List items, LayoutInflater inflater, int kind) {
        super(context, layout, android.R.id.text1, items);
        this.owner = owner;
        this.layout = layout;
        this.inflater = inflater;
        this.kind = kind;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : inflater.inflate(layout, parent, false);
        TextView text = view.findViewById(android.R.id.text1);
        text.setText(String.valueOf(getItem(position)));
        // the row's cross removes the entry from the history (ActionClickListener's last kind)
        view.findViewById(R.id.img_autocompletehistory_delete).setOnClickListener(new ActionClickListener(position, 4, this));
        return view;
    }
}
