package search;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.changelog.ChangelogAdapter;

import hu.norrevo.hos.data.models.Listing;
import hu.norrevo.hos.ui.activities.ActivityHwDetail;
import hu.norrevo.hos.ui.activities.ActivityUser;

/**
 * A classified ad in the search results: kind 0 opens the ad, kinds 1 (seller) and 2 (rating) the
 * seller's profile.
 */
public final class HwItemClickListener implements View.OnClickListener {
    public final ChangelogAdapter adapter;
    public final Listing item;
    public final int kind;

    public HwItemClickListener(ChangelogAdapter adapter, Listing item, int kind) {
        this.adapter = adapter;
        this.item = item;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        Context context = adapter.context;
        if (kind == 0) {
            Intent intent = new Intent(context, ActivityHwDetail.class);
            intent.putExtra("item", item);
            context.startActivity(intent);
        } else {
            ActivityUser.openProfile(context, item.getMemberUrl(), item.getMemberAvatar());
        }
    }
}
