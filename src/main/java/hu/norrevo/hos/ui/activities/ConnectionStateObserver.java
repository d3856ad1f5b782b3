/*
 * Reacts to changes of a Boolean connection state by repainting the owning activity's title bar,
 * with kind picking the activity. Kind 0 is the comments screen, 2 the hardware detail screen, and
 * any value above 2 the topic search screen. For these, connected restores the normal title and
 * the theme color. Disconnected shows the no-internet title, turns the status bar red and gives
 * the bar the error color. Kind 1 instead posts a runnable with the value to the home screen's UI
 * thread. The owner must be the activity type its kind expects, or the casts throw.
 */
package hu.norrevo.hos.ui.activities;

import android.view.Window;

import androidx.lifecycle.Observer;

import com.talrobex.isolated.R;

import app.settings.Logger2;
import androidx.core.content.ContextCompat;
import hu.norrevo.hos.utils.ThemeColors;

public final class ConnectionStateObserver implements Observer {
    public final BaseActivity owner;
    public final int kind;

    public ConnectionStateObserver(BaseActivity owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                // onChanged treats every kind alike: the value must be a Boolean and is passed
                // straight to onConnectionChanged.
                onConnectionChanged((Boolean) obj);
                return;
            case 1:
                onConnectionChanged((Boolean) obj);
                return;
            case 2:
                onConnectionChanged((Boolean) obj);
                return;
            default:
                onConnectionChanged((Boolean) obj);
                return;
        }
    }

    public final void onConnectionChanged(Boolean connected) {
        switch (this.kind) {
            case 0:
                Logger2.getInstance();
                // Boolean.TRUE.equals makes a null value count as disconnected.
                if (Boolean.TRUE.equals(connected)) {
                    ActivityComments comments = (ActivityComments) this.owner;
                    comments.titleView.setText(comments.topicDetailed.getTitleText());
                    comments.resetStatusBarColor();
                    // The app bar goes back to the color resolved by
                    // ThemeColors.resolveColorAttribute, replacing the error color set while
                    // offline.
                    comments.appBarLayout.setBackgroundColor(ThemeColors.resolveColorAttribute(comments,
                            androidx.work.impl.u36e9_2.㪋(R.attr.colorPrimaryDark, android.R.attr.colorPrimaryDark,
                            comments)));
                } else {
                    ActivityComments comments = (ActivityComments) this.owner;
                    comments.titleView.setText(R.string.no_internet_connection);
                    int color = ContextCompat.getColor(comments, R.color.material_red_500);
                    // Paint the status bar red while offline
                    Window window = comments.getWindow();
                    // Integer.MIN_VALUE is FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS and 67108864 is
                    // FLAG_TRANSLUCENT_STATUS. setStatusBarColor takes effect only with the first
                    // set and the second cleared, which is why both calls precede it.
                    window.addFlags(Integer.MIN_VALUE);
                    window.clearFlags(67108864);
                    window.setStatusBarColor(color);
                    comments.appBarLayout.setBackgroundColor(ThemeColors.getErrorColor());
                }
                return;
            case 1:
                Logger2.getInstance();
                ((ActivityHome) this.owner).runOnUiThread(new androidx.activity.u8b0_2(23, this, connected));
                return;
            case 2:
                Logger2.getInstance();
                if (Boolean.TRUE.equals(connected)) {
                    ActivityHwDetail detail = (ActivityHwDetail) this.owner;
                    detail.resetStatusBarColor();
                    detail.toolbar.setTitle(R.string.title_hw_detail);
                    detail.toolbar.setBackgroundColor(ThemeColors.resolveColorAttribute(detail,
                            androidx.work.impl.u36e9_2.㪋(R.attr.colorPrimaryDark, android.R.attr.colorPrimaryDark,
                            detail)));
                } else {
                    ActivityHwDetail detail = (ActivityHwDetail) this.owner;
                    detail.toolbar.setTitle(R.string.no_internet_connection);
                    int color = ContextCompat.getColor(detail, R.color.material_red_500);
                    Window window = detail.getWindow();
                    window.addFlags(Integer.MIN_VALUE);
                    window.clearFlags(67108864);
                    window.setStatusBarColor(color);
                    detail.toolbar.setBackgroundColor(ThemeColors.getErrorColor());
                }
                return;
            default:
                Logger2.getInstance();
                if (Boolean.TRUE.equals(connected)) {
                    ActivityTopicSearch search = (ActivityTopicSearch) this.owner;
                    search.resetStatusBarColor();
                    search.toolbar.setTitle(R.string.topic_search);
                    search.toolbar.setBackgroundColor(ThemeColors.resolveColorAttribute(search,
                            androidx.work.impl.u36e9_2.㪋(R.attr.colorPrimaryDark, android.R.attr.colorPrimaryDark,
                            search)));
                } else {
                    ActivityTopicSearch search = (ActivityTopicSearch) this.owner;
                    search.toolbar.setTitle(R.string.no_internet_connection);
                    int color = ContextCompat.getColor(search, R.color.material_red_500);
                    Window window = search.getWindow();
                    window.addFlags(Integer.MIN_VALUE);
                    window.clearFlags(67108864);
                    window.setStatusBarColor(color);
                    search.toolbar.setBackgroundColor(ThemeColors.getErrorColor());
                }
                return;
        }
    }
}
