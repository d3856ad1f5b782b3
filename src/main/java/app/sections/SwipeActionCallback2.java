/*
 * Decides swipe actions for list rows on several screens, with swipeType choosing which. Type 0
 * and any unlisted type read swipe texts from SettingsAppearance, type 1 serves a comments screen,
 * and type 2 reads favourites preferences. hasStartAction and hasEndAction say whether a side is
 * configured. The getStartAction and getEndAction methods build the action for a row, and
 * isSwipeEnabled and getMovementFlags gate the swipe. Each type needs the matching fragment class,
 * because the fragment is cast on use.
 */
package app.sections;

import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.u5e8_2;

import app.fragments.SearchTask;

import hu.norrevo.hos.data.TopicType;
import hu.norrevo.hos.data.models.Comment;
import hu.norrevo.hos.data.models.TopicStatus;
import hu.norrevo.hos.ui.activities.TopicType2;
import hu.norrevo.hos.ui.fragments.section.FragmentComments;
import hu.norrevo.hos.ui.fragments.section.FragmentFavourites;
import hu.norrevo.hos.ui.fragments.settings.SettingsAppearance;

import recycler.BaseViewHolder;

public final class SwipeActionCallback2 extends SwipeActionCallback {
  /**
   * Cast to FragmentComments for type 1 and to FragmentFavourites for type 2, so it must be that
   * class for those types.
   */
  public final SearchTask fragment;
  public final int swipeType;

  public SwipeActionCallback2(SearchTask fragment, RecyclerView recyclerView, int swipeType) {
    super(recyclerView);
    this.swipeType = swipeType;
    this.fragment = fragment;
    // The base constructor read the actions while swipeType was still 0, so they are read again.
    setDefaultSwipeDirs((hasStartAction() ? 4 : 0) | (hasEndAction() ? 8 : 0));
  }

  @Override
  public final u5e8_2 getEndAction(BaseViewHolder holder) {
    switch (swipeType) {
      case 0:
        return new ItemActionHandler(this, holder, 0);
      case 1:
        break;
      case 2:
        return new ItemActionHandler(this, holder, 1);
      default:
        return new ItemActionHandler(this, holder, 2);
    }

    // The holder must still be bound. A position of -1 would make the items lookup below throw.
    final int adapterPosition = holder.getAdapterPosition();

    FragmentComments commentsFragment = (FragmentComments) fragment;
    Comment comment = (Comment) commentsFragment.adapter.items.get(adapterPosition);

    u5e8_2 action;
    // On a message topic, only comments with a message id get a flag action, and other rows get
    // null. Other topics get a TopicSwipeAction of kind 1.
    if (commentsFragment.getActivityComments().getType() == TopicType2.TOPIC_MESSAGE) {
      action = null;
      if (comment.hasMessageId()) {
        action = new FlagSwipeAction(this, comment, holder, adapterPosition);
      }
    } else {
      action = new TopicSwipeAction(this, comment, adapterPosition, 1);
    }

    return action;
  }

  @Override
  public final boolean isSwipeEnabled() {
    switch (swipeType) {
      case 0:
        return !hasStartAction() && !hasEndAction() ? false : true;
      case 1:
        // Type 1 allows swiping only when the topic is not CLOSED, the swipe-with-touch preference
        // is off (it defaults to on), and a left swipe topic action is set.
        FragmentComments commentsFragment = (FragmentComments) fragment;

        return commentsFragment.getActivityComments().getTopicDetailed().getStatus() != TopicStatus.CLOSED &&
        !u5e8_2.㡉("hu.norrevo.hos_preferences_appearance").getBoolean("preferences_appearance_swipe_with_touch", true) && !TextUtils.isEmpty(u5e8_2.㡉("hu.norrevo.hos_preferences_appearance").getString("preferences_appearance_left_swipe_topic", ""));
      case 2:
        // Types 0, 2 and any other type enable swiping when either side has an action.
        return !hasStartAction() && !hasEndAction() ? false : true;
      default:
        return !hasStartAction() && !hasEndAction() ? false : true;
    }
  }

  @Override
  public final int getMovementFlags(final RecyclerView recyclerView, final BaseViewHolder holder) {
    switch (swipeType) {
      case 1:
        FragmentComments commentsFragment = (FragmentComments) fragment;
        int i2;

        // Default topics, and message rows with a message id, keep the base flags.
        if (commentsFragment.getActivityComments().getType() == TopicType2.TOPIC_DEFAULT) {
          i2 = super.getMovementFlags(recyclerView, holder);
        } else if (((Comment) commentsFragment.adapter.items.get(holder.getAdapterPosition())).hasMessageId()) {
          i2 = super.getMovementFlags(recyclerView, holder);
        } else {
          // 1028 is 4 | (4 << 8), the encoding of ItemTouchHelper.makeMovementFlags(0, LEFT), so
          // these rows swipe left only.
          i2 = 1028;
        }
        return i2;
      default:
        return super.getMovementFlags(recyclerView, holder);
    }
  }

  @Override
  public final boolean hasEndAction() {
    // Traced by type: 0 checks getSwipeActionText(8), 1 always gives false, 2 checks
    // getRightSwipeText(), and any other type checks getSwipeTextFallback(8). The result is true
    // when the text checked is non-empty.
    return
    !(swipeType != 0 ?
    swipeType != 1 ?
    swipeType != 2 ?
    TextUtils.isEmpty(SettingsAppearance.getSwipeTextFallback(8)) ? true : false :
    TextUtils.isEmpty((CharSequence) getRightSwipeText()) ? true : false :
    true :
    TextUtils.isEmpty(SettingsAppearance.getSwipeActionText(8)));
  }

  @Override
  public final u5e8_2 getStartAction(BaseViewHolder holder) {
    switch (swipeType) {
      case 0:
        return new DeleteSwipeAction(this, 0);
      case 1:
        final int adapterPosition = holder.getAdapterPosition();
        FragmentComments commentsFragment = (FragmentComments) fragment;

        u5e8_2 action;

        // Message topics build a TopicSwipeAction from position and holder only. Other topics pass
        // the comment at that position as kind 0.
        if (commentsFragment.getActivityComments().getType() == TopicType2.TOPIC_MESSAGE) {
          action = new TopicSwipeAction(this, adapterPosition, holder);
        } else {
          Comment comment = (Comment) commentsFragment.adapter.items.get(adapterPosition);
          action = new TopicSwipeAction(this, comment, adapterPosition, 0);
        }

        return action;
      case 2:
        return new DeleteSwipeAction(this, 1);
      default:
        return new DeleteSwipeAction(this, 2);
    }
  }

  /**
   * Valid only for type 2, since the fragment is cast to FragmentFavourites. FAVOURITE lists read
   * the plain key and every other topic type reads the _hw key, with an empty default.
   */
  public final String getRightSwipeText() {
    SharedPreferences prefs = u5e8_2.㡉("hu.norrevo.hos_preferences_appearance");
    String rightSwipeText;
    String key;
    if (((FragmentFavourites) fragment).topicType == TopicType.FAVOURITE) {
      key = "preferences_appearance_right_swipe_favorites";
    } else {
      key = "preferences_appearance_right_swipe_favorites_hw";
    }

    rightSwipeText = prefs.getString(key, "");
    return rightSwipeText;
  }

  @Override
  public final boolean hasStartAction() {
    switch (swipeType) {
      case 0:
        // Type 0 uses direction 4 for the start side, mirroring the 8 used for the end side in
        // hasEndAction.
        return !TextUtils.isEmpty(SettingsAppearance.getSwipeActionText(4));
      case 1:
        final String preferences = "preferences_appearance_left_swipe_topic";
        return !TextUtils.isEmpty(u5e8_2.㡉("hu.norrevo.hos_preferences_appearance").getString(preferences, ""));
      case 2:
        boolean empty;
        // The left key is chosen the same way as getRightSwipeText chooses the right one.
        if (((FragmentFavourites) fragment).topicType == TopicType.FAVOURITE) {
          empty = TextUtils.isEmpty(u5e8_2.㡉("hu.norrevo.hos_preferences_appearance").getString("preferences_appearance_left_swipe_favorites", ""));
        } else {
          empty = TextUtils.isEmpty(u5e8_2.㡉("hu.norrevo.hos_preferences_appearance").getString("preferences_appearance_left_swipe_favorites_hw", ""));
        }
        return !empty;
      default:
        return !TextUtils.isEmpty(SettingsAppearance.getSwipeTextFallback(4));
    }
  }
}
