/*
 * Click handler for the user profile screen, with action picking what a click does. Actions 0 and
 * 1 toggle the registration and last-seen dates between an absolute date and a relative span.
 * Action 2 opens a private-message composer, 3 refreshes the user info, 4 opens ActivityUserData,
 * and any other value opens the profile URL.
 */
package hu.norrevo.hos.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;

import com.talrobex.isolated.R;

import java.util.Date;

import app.settings.Logger2;
import hu.norrevo.hos.utils.DeviceSupport;
import hu.norrevo.hos.utils.HtmlTextParser;

public final class UserClickListener implements View.OnClickListener {
    public final int action;
    public final ActivityUser user;

    public UserClickListener(ActivityUser user, int action) {
        this.action = action;
        this.user = user;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                // The flag flips even when no registration date exists; the text only changes when
                // one does.
                this.user.registeredAbsolute = !this.user.registeredAbsolute;
                if (this.user.userInfo.getRegistered() != null) {
                    long timeInMillis = this.user.userInfo.getRegistered().getTime();
                    // With a 1000 ms minimum resolution, a date three days back reads like "3 days
                    // ago" in relative mode and as dateFormat's output in absolute mode.
                    CharSequence relativeTimeSpanString = this.user.registeredAbsolute ? this.user.dateFormat.format(new Date(timeInMillis)) : DateUtils.getRelativeTimeSpanString(timeInMillis, System.currentTimeMillis(), 1000L);
                    this.user.binding.registeredText.setText(this.user.getString(R.string.registeredV, relativeTimeSpanString));
                    return;
                }
                return;
            case 1:
                ActivityUser activityUser = this.user;
                boolean lastSeenAbsolute = true;
                if (activityUser.lastSeenAbsolute) {
                    lastSeenAbsolute = false;
                }
                activityUser.lastSeenAbsolute = lastSeenAbsolute;
                // A missing last-seen date yields an empty value; otherwise the millis are boxed
                // into a Long, which DateFormat.format accepts as a Number.
                this.user.binding.lastSeenText.setText(this.user.getString(R.string.lastSeenV, this.user.userInfo.getLastSeen() == null ? "" : this.user.lastSeenAbsolute ? this.user.dateFormat.format(Long.valueOf(this.user.userInfo.getLastSeen().getTime())) : DateUtils.getRelativeTimeSpanString(this.user.userInfo.getLastSeen().getTime(), System.currentTimeMillis(), 1000L)));
                return;
            case 2:
                ActivityUser activityUser2 = this.user;
                String privateUrl = activityUser2.privateUrl;
                String str = HtmlTextParser.DEFAULT_VALUE;
                if (privateUrl.matches("^https?://(?:m\\.)?(?:prohardver|mobilarena|itcafe|gamepod|logout|fototrend|hardverapro)\\.hu/privat/\\S+$")) {
                    Logger2.getInstance();
                    str = activityUser2.privateUrl;
                } else if (activityUser2.userInfo.getPrivateUrl().matches("^https?://(?:m\\.)?(?:prohardver|mobilarena|itcafe|gamepod|logout|fototrend|hardverapro)\\.hu/privat/\\S+$")) {
                    Logger2.getInstance();
                    str = activityUser2.userInfo.getPrivateUrl();
                } else {
                    str = TextUtils.isEmpty(activityUser2.privateUrl) ? activityUser2.userInfo.getPrivateUrl() : activityUser2.privateUrl;
                    Logger2.getInstance();
                }
                Context context = view.getContext();
                Intent newIntent = ActivityNewComment.createIntent(context, CommentSendMode.SEND_PRIVATE, 13);
                newIntent.putExtra("EXTRA_URL", str);
                context.startActivity(newIntent);
                return;
            case 3:
                ActivityUser.refreshUserInfo(this.user, false);
                return;
            case 4:
                this.user.startActivity(new Intent(this.user, ActivityUserData.class));
                return;
            default:
                DeviceSupport.openUrl(this.user, this.user.userInfo.getProfileUrl(), false);
                return;
        }
    }
}
