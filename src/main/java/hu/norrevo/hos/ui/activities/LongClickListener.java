/*
 * Handles long clicks for two activities, chosen by mode. Mode 0 opens the comments screen's
 * speed-dial menu, posts a follow-up action after two seconds and consumes the event. Other modes
 * serve the new-comment editor: an untagged view shows a pro warning or acts on text fetched for
 * the activity, and a tagged view edits the URLSpan or ImageSpan held in its IntPairHolder.
 */
package hu.norrevo.hos.ui.activities;

import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.view.View;

import com.talrobex.misc.AppUtils;
import com.talrobex.isolated.R;

import dialogs.DialogBuilder;
import html.HtmlUtils;

import hu.norrevo.hos.data.api.ph.PHApplication;
import hu.norrevo.hos.utils.DeviceSupport;

public final class LongClickListener implements View.OnLongClickListener {

  public final BaseActivity target;

  public final int mode;

  public LongClickListener(BaseActivity target, int mode) {
    this.mode = mode;
    this.target = target;
  }

  @Override
  public final boolean onLongClick(View view) {
    switch (mode) {
    case 0:
      ((ActivityComments) target).fab.openSpeedDialMenu();
      view.postDelayed(new androidx.activity.u3f68_2(this, 24), 2000L);
      return true;
    default:
      if (view.getTag() == null) {
        if (!PHApplication.shouldShowBadge()) {
          AppUtils.showProWarning((ActivityNewComment) target);
        } else {
          var target = (ActivityNewComment) this.target;
          String text = com.bumptech.glide.u5e8_2.ρ(target);
          if (DeviceSupport.hasText(text)) {
            // Only the translate and image buttons react to that text, and only the image button
            // reports the event as consumed.
            if (view == target.translateButton) {
              target.showLinkDialog(null, true);
            } else if (view == target.imageButton) {
              target.handleSelectedContent(text);
              return true;
            }
          }
        }
      } else {
        HtmlUtils.performHapticTap(view);
        // The view's tag must be an IntPairHolder, since it is cast without a check.
        var target = ((IntPairHolder) view.getTag()).value;
        if (target instanceof URLSpan) {
          var span = (URLSpan) target;
          var activity = ((ActivityNewComment) this.target);
          int noAction = ActivityNewComment.NO_ACTION;
          activity.showLinkDialog(span, false);
        } else if (target instanceof ImageSpan) {
          var span = (ImageSpan) target;
          var activity = ((ActivityNewComment) this.target);
          int noAction = ActivityNewComment.NO_ACTION;
          DialogBuilder builder = new DialogBuilder(activity);
          builder.title(R.string.title_edit_url);
          // The input starts with the image span's current source, and its callback receives the
          // activity and the span.
          builder.input(null, span.getSource(), false,
              new androidx.privacysandbox.ads.adservices.java.internal.u35d2(23, activity, span));
          builder.negativeText(R.string.cancel);
          builder.show();
        }
      }
      break;
    }
    return false;
  }
}
