/*
 * An ArrayAdapter that fills each row's title and new-comment count from a Topic. The row is
 * styled from the activity's current controls: text colour, seek bar size and the two-line option.
 * These controls are read again on every getView call, so rows follow them as soon as the list
 * redraws.
 */
package ui;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.talrobex.isolated.R;

import java.util.List;

import hu.norrevo.hos.data.TopicType;
import hu.norrevo.hos.data.models.Topic;
import hu.norrevo.hos.ui.activities.WidgetConfigureActivity;

/**
 * The rows of a widget preview list (WidgetConfigureActivity): drawn like the widget's own rows
 * (WidgetRemoteViewsFactory) with the colour, size and line count being configured. kind 1 is the
 * configure screen's preview.
 */
public final class ResultType extends ArrayAdapter<Topic> {

    public final WidgetConfigureActivity activity;
    public final int layout;
    public final TopicType type;
    public final int kind;

    public ResultType(Context context, WidgetConfigureActivity activity, int layout, List<Topic> items, TopicType type, int kind) {
        super(context, layout, items);
        this.activity = activity;
        this.layout = layout;
        this.type = type;
        this.kind = kind;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when there is one; otherwise it inflates the layout given to the
        // constructor.
        View row = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(layout, parent, false);
        Topic topic = getItem(position);
        TextView title = row.findViewById(R.id.tvWidgetItemTitle);
        TextView count = row.findViewById(R.id.tvWidgetItemCount);
        title.setText(topic.getTitleText());
        count.setText(String.valueOf(topic.getNewComments()));
        // The seek bar progress is used directly as an sp text size, so progress 14 gives 14sp for
        // both the title and the count.
        int textSize = activity.binding.seekBar.getProgress();
        for (TextView text : new TextView[]{title, count}) {
            text.setTextColor(activity.textColor);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        }
        // When optionBox is checked, titles may wrap to two lines; otherwise they are cut to one.
        title.setMaxLines(activity.binding.optionBox.isChecked() ? 2 : 1);
        return row;
    }
}
