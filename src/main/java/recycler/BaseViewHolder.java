package recycler;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Base holder of the app's lists. {@link #viewType} (also {@link #itemViewType}) is the view
 * type the holder was last bound with; a {@link Presenter} sets it before each bind.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    public int viewType;
    public int itemViewType;

    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
