package app.base;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talrobex.isolated.R;

import java.util.ArrayList;
import java.util.List;

import app.ui.holder.PlaceholderViewHolder;
import hu.norrevo.hos.data.models.Topic;
import recycler.BaseViewHolder;
import recycler.Presenter;

/**
 * The list adapter a SwipeRefreshListFragment starts with: one text row per topic it holds. The
 * section fragments put their own adapter on the list once it is shown.
 */
public class ItemAdapter extends Presenter {
    public final Activity activity;
    public final int kind;
    public final List<Topic> items = new ArrayList<>();

    public ItemAdapter(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(RecyclerView parent, int viewType) {
        return new PlaceholderViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_text_view, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        TextView textView = holder.itemView.findViewById(R.id.text_view_util);
        textView.setText(items.get(position).getTitleText());
    }
}
