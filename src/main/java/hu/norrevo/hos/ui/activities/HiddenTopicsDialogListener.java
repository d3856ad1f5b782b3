/*
 * Acts on a dialog button press only when the pressed button has ordinal 0, in one of three modes
 * fixed at construction. Mode 0 removes and mode 1 adds the current topic's id in the
 * hidden-topics set, then persists the set to preferences and refreshes the screen. Any other mode
 * sends the set to ForumRequests.deletePrivateMessages.
 */
package hu.norrevo.hos.ui.activities;

import java.util.Set;

import dialogs.DialogButton;
import dialogs.DialogListener;
import dialogs.ProgressDialog;
import app.forum.request.ForumRequests;

public final class HiddenTopicsDialogListener implements DialogListener {

  public final int mode;
  public final ActivityComments comments;
  /**
   * Modes 0 and 1 change this set in place before saving it, so the caller's set object sees the
   * change too.
   */
  public final Set hiddenTopics;

  public HiddenTopicsDialogListener(
      ActivityComments comments, Set hiddenTopics, int mode) {
    this.mode = mode;
    this.comments = comments;
    this.hiddenTopics = hiddenTopics;
  }

  @Override
  public final void onClick(
      ProgressDialog progressDialog,
      DialogButton pressedButtonId) {
    switch (mode) {
      case 0:
        int exactLength = (ActivityComments.DEFAULT_INDEX);
        var h0 = hiddenTopics;
        var a0 = comments;
        if (pressedButtonId.ordinal() == 0) {
          h0.remove(a0.topicDetailed.getId());
          var htPrefs = com.bumptech.glide.u5e8_2.㡉("hu.norrevo.hos_preferences_appearance");
          var sp = htPrefs.edit();
          sp.putStringSet("preferences_appearance_image_hidden_topics", h0);
          sp.apply();
          progressDialog.dismiss();
          // The options menu is rebuilt and the current fragment's list is redrawn after the
          // change.
          a0.supportInvalidateOptionsMenu();
          a0.currentFragment().adapter.notifyDataSetChanged();
        }
        break;
      case 1:
        int defaultLength = (ActivityComments.DEFAULT_INDEX);
        var h1 = hiddenTopics;
        var a1 = comments;
        if (pressedButtonId.ordinal() == 0) {
          h1.add(a1.topicDetailed.getId());
          var htPrefs = com.bumptech.glide.u5e8_2.㡉("hu.norrevo.hos_preferences_appearance");
          var sp = htPrefs.edit();
          sp.putStringSet("preferences_appearance_image_hidden_topics", h1);
          sp.apply();
          progressDialog.dismiss();
          a1.supportInvalidateOptionsMenu();
          a1.currentFragment().adapter.notifyDataSetChanged();
        }
        break;
      default:
        int expectedLen = (ActivityComments.DEFAULT_INDEX);
        var h2 = hiddenTopics;
        var a2 = comments;
        if (pressedButtonId.ordinal() == 0) {
          var instance = ForumRequests.instance;
          var rl = new CommentActionCallback(a2, 0);
          // In this mode the same set is sent as the request payload, and the dialog closes at
          // once without waiting for the callback.
          instance.deletePrivateMessages("https://garrilia.hu/muvelet/privat/torol.php", h2, rl);
          progressDialog.dismiss();
        }
        break;
    }
  }
}
