package listeners;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import apps.AppListAdapter;

/**
 * Drag to reorder the launcher shortcuts list (AppListAdapter in shortcut mode, whose data is a
 * LinkedHashMap in display order). Rows move up and down; nothing is swiped away.
 */
public final class AppListCallback extends ItemTouchHelper.Callback {

    public final AppListAdapter adapter;

    public AppListCallback(AppListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
        int fromPos = from.getBindingAdapterPosition();
        int toPos = to.getBindingAdapterPosition();
        if (fromPos < 0 || toPos < 0) return false;
        LinkedHashMap<String, String> map = (LinkedHashMap<String, String>) adapter.data;
        List<Map.Entry<String, String>> entries = new ArrayList<>(map.entrySet());
        entries.add(toPos, entries.remove(fromPos));
        LinkedHashMap<String, String> moved = new LinkedHashMap<>();
        for (Map.Entry<String, String> e : entries) moved.put(e.getKey(), e.getValue());
        map.clear();
        map.putAll(moved);
        adapter.notifyItemMoved(fromPos, toPos);
        return true;
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Rows are coloured by their place before or after the "-" separator: redraw them all
        // once the drag ends.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
