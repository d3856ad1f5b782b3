/*
 * Acts on the changelog adapter at a fixed position. Mode 0 loads more from that position. Any
 * other mode sets the adapter's items field to the loading code, refreshes that row and reruns the
 * search with the activity's current query.
 */
package app.comments.ui;

import android.view.View;

import app.changelog.ChangelogAdapter;
import app.forum.request.ResultCode;

import hu.norrevo.hos.ui.activities.ActivityHwItemSearch;

public final class SearchItemClickListener implements View.OnClickListener {

    public final ChangelogAdapter owner;

     public final int mode;
     public final int position;

    public SearchItemClickListener(ChangelogAdapter chAdapter, int pos, int kind) {
        mode = kind;
        owner = chAdapter;
         position = pos;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0: {

               owner.loadMore(position);
                break;
            }
            default: {

                owner.items = ResultCode.DATA_LOADING;
               owner.notifyItemChanged(position);
                // loadState must be an ActivityHwItemSearch here, or the cast throws
                // ClassCastException.
                ActivityHwItemSearch shwi = (ActivityHwItemSearch) owner.loadState;
                shwi.runSearch(shwi.searchQuery);

                break;
            }
        }
    }

}
