package hu.norrevo.hos.data.api.user;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.util.Pair;

import com.bumptech.glide.u5e8_2;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;
import com.talrobex.misc.LowercaseEnumTypeAdapterFactory;

import app.forum.request.ResultCode;

import app.settings.Logger2;

import hu.norrevo.hos.data.TopicType;
import hu.norrevo.hos.data.api.ph.PHApplication;
import hu.norrevo.hos.data.models.Topic;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Wraps the cached user topic data with accessors, staleness checks, persistence and change
 * notification. Callers fill it through setters, putTopics and parseBells. They then call save,
 * which stamps both update times and writes the whole object as JSON under the preferences key
 * that UserTopicsProvider reads at startup. sendUpdateBroadcast notifies package receivers and the
 * in-process topic repository. Only isNeverUpdated, isStale and save synchronize on the store.
 */
public final class UserTopicsStore {

  public UserTopics$UserTopicData topicData;

  public static void sendUpdateBroadcast() {
    Logger2.getInstance().logDebug("Sending broadcasts...");

    // setPackage limits delivery to receivers in that one package.
    final Intent intentTopicsUpdated = new Intent("hu.norrevo.hos.action.ACTION_UPDATED_USER_TOPICS")
        .setPackage("com.talrobex.ph");
    PHApplication.instance.sendBroadcast(intentTopicsUpdated);
    // Screens of this process observe the update through the topic repository.
    PHApplication.instance.topicRepository.notifyUserTopicsChanged();

    Logger2.getInstance().logDebug("Finished update");
  }

  public final void setAllPrivates(int allPrivates) {
    topicData.mAllPrivates = allPrivates;
  }

  /**
   * Returns null for a type with no entry; the four types added at load always have a list.
   */
  public final List getTopics(TopicType tt) {
    return topicData.topics.get(tt);
  }

  public final ResultCode getMessageData() {
    return topicData.mDataForMessage;
  }

  /**
   * Zero is the initial value in fresh data, and save writes the current elapsedRealtime, so zero
   * means no save since the data was created or reset.
   */
  public synchronized boolean isNeverUpdated() {
    return topicData.mLastUpdatedRealtime == 0;
  }

  public synchronized boolean isStale() {
    final boolean outdated;
    {
      final long elapsedRealtime = SystemClock.elapsedRealtime();
      final long elapsedSinceUpdate = elapsedRealtime - topicData.mLastUpdatedRealtime;
      // Data older than one second counts as stale. Example: last update at 5000 ms and now 6500
      // ms gives 1500 > 1000, so true. When never updated, the difference is the whole time since
      // boot.
      final long timeoutForTopics = 1000L;
      outdated = elapsedSinceUpdate > timeoutForTopics;
      if (topicData.mLastUpdatedRealtime == 0) {
        Logger2.getInstance().logDebug("Never updated");
      } else {
        Logger2.getInstance().logDebug("Last updated " + elapsedSinceUpdate + "ms ago");
      }
    }
    return outdated;
  }

  public synchronized void save() {
    // Both timestamps are set before serializing, so the saved JSON carries the time of this save.
    topicData.mLastUpdatedRealtime = SystemClock.elapsedRealtime();
    topicData.mLastUpdatedTime = System.currentTimeMillis();
    final SharedPreferences prefs = u5e8_2.㡉("hu.norrevo.hos_preferences_cache");
    final SharedPreferences.Editor edit = prefs.edit();
    // Complex map key serialization writes the TopicType keys through the registered enum adapter.
    // apply commits the edit in the background without blocking.
    edit.putString("preferences_cache_usertopics", new GsonBuilder()
        .serializeNulls()
        .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
        .registerTypeAdapterFactory(new LowercaseEnumTypeAdapterFactory())
        .enableComplexMapKeySerialization()
        .create().toJson(topicData))
    .apply();
  }

  public void setData(ResultCode data, ResultCode dataForMessage) {
    topicData.mData = data;
    topicData.mDataForMessage = dataForMessage;
  }

  /**
   * Discards every field, timestamps included, so isNeverUpdated is true until the next save.
   */
  public void reset() {
    this.topicData = new UserTopics$UserTopicData();
  }

  public long getLastUpdatedTime() {
    return topicData.mLastUpdatedTime;
  }

  public boolean isLimited() {
    return topicData.limited;
  }

  public int getUnseen(TopicType tt) {
    return topicData.getUnseen(tt);
  }

  public ResultCode getData() {
    return topicData.mData;
  }

  public int getAllPrivates() {
    return topicData.mAllPrivates;
  }

  public void setLimited(boolean limited) {
    topicData.limited = limited;
  }

  public void setUnseenPrivates(int unseenPrivates) {
    topicData.mUnseenPrivates = unseenPrivates;
  }

  public ArrayList getBells() {
    return topicData.mBells;
  }

  /**
   * Matches by title text and removes every match, sending one broadcast per removed topic. It
   * returns the index of the last match at the moment of removal, or -1 if none match. Example:
   * for titles [A, B, A], removing A returns 1, because the second A sits at index 1 once the
   * first is gone. A type with no list throws NullPointerException.
   */
  public int removeTopic(TopicType tt, Topic title) {
    List list = getTopics(tt);
    int idx = -1;
    final Iterator iterator = list.iterator();
    while (iterator.hasNext()) {
      Topic t = (Topic) iterator.next();
      if (t.getTitleText().equals(title.getTitleText())) {
        Logger2.getInstance().logDebug("Removed topic: [" + title.getTitleText() + "]");
        idx = list.indexOf(t);
        iterator.remove();
        sendUpdateBroadcast();
      }
    }
    return idx;
  }

  public void parseBells(Elements bellItems) {
    // A new list replaces the old one, so bells no longer on the page are dropped rather than
    // accumulated.
    topicData.mBells = new ArrayList<>();
    for (Element e : bellItems) {
      String href = e.attr("href");
      // Items whose href is javascript:; are skipped, so only bells with a real target are kept.
      if ("javascript:;".equals(href)) {
        continue;
      }
      String when = e.text();
      topicData.mBells.add(new Pair<>(href, when));
    }
  }

  /**
   * The given list is stored as is, replacing any previous list for that type; a null list would
   * throw at the size call in the log line.
   */
  public void putTopics(TopicType tt, List topics) {
    Logger2.getInstance().logDebug("Updating " + tt.name() + " with " + topics.size() + " topic(s)");
    topicData.topics.put(tt, topics);
  }
}
