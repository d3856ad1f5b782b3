package groups;

import app.parcel.CountProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * The changelog's "more" row: the items it stands for until it is tapped.
 */
public final class ItemGroup implements CountProvider {
    public final List<Object> newItems = new ArrayList<>();

    @Override
    public int getCount() {
        return 3;
    }
}
