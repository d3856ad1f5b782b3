package hu.norrevo.hos.data.api.user;

import android.util.Pair;

import com.google.gson.annotations.SerializedName;

import hu.norrevo.hos.data.TopicType;
import hu.norrevo.hos.data.models.Topic;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.parceler.Parcel;

import app.forum.request.ResultCode;

import app.garrilia.util.AppUtils;

@Parcel
class UserTopics$UserTopicData {
  // Used for checking whether the topics need updating.
  @SerializedName("lupr") long mLastUpdatedRealtime;
  /**
   * Wall-clock time of the last save, kept beside the realtime value that the staleness check
   * uses.
   */
  @SerializedName("lup") long mLastUpdatedTime;

  /**
   * Starts empty. UserTopicsProvider adds an empty list for FAVOURITE, FAVOURITE_HW, MESSAGE and
   * COMMENTED when loading.
   */
  @SerializedName("topics") Map<TopicType, List<Topic>> topics = new HashMap<>();
  @SerializedName("data") ResultCode mData;
  @SerializedName("dmsg") ResultCode mDataForMessage;

  /**
   * Both private-message counters are set from outside and are not derived from the topic lists.
   */
  @SerializedName("apm") int mAllPrivates;
  @SerializedName("upm") int mUnseenPrivates;

  @SerializedName("limited")
  boolean limited;

  // Pairs of [href, text] of the bells
  @SerializedName("bells") ArrayList<Pair<String, String>> mBells = new ArrayList<>();

  public UserTopics$UserTopicData() {
  }

  /**
   * For MESSAGE, the stored unseen counter is returned as is. Every other type is counted from its
   * list by AppUtils.countNonEmptyTopics, which receives null when the type has no entry.
   */
  public int getUnseen(TopicType tt) {
    switch (tt) {
    case MESSAGE:
      return mUnseenPrivates;
    default:
      return AppUtils.countNonEmptyTopics(topics.get(tt));
    }
  }
}
