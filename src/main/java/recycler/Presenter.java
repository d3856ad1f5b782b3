package recycler;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Base adapter of the app's lists. Subclasses create holders for the RecyclerView they are
 * attached to, and each holder carries its view type while it is bound.
 */
public abstract class Presenter extends RecyclerView.Adapter<BaseViewHolder> {

    public abstract BaseViewHolder onCreateViewHolder(RecyclerView parent, int viewType);

    @NonNull
    @Override
    public final BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseViewHolder holder = onCreateViewHolder((RecyclerView) parent, viewType);
        holder.viewType = viewType;
        holder.itemViewType = viewType;
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        holder.viewType = holder.getItemViewType();
        holder.itemViewType = holder.getItemViewType();
        super.onBindViewHolder(holder, position, payloads);
    }

    public final void notifyRemoved(int position) {
        notifyItemRemoved(position);
    }
}
