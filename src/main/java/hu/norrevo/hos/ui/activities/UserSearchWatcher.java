/*
 * Debounces typing into a user search and fills a result adapter. afterTextChanged removes the
 * previously posted CommentFetchTask and posts a new one 500 ms later. searchUsers sends the
 * query, and showResults parses a JSON payload of ImageItem entries into the adapter. mode is set
 * by the constructor used and picks an activity-wide search (0) or a search within one topic from
 * a sheet fragment (1) in every method. It also decides what owner is cast to.
 */
package hu.norrevo.hos.ui.activities;

import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import adapters.ResultType;
import androidx.privacysandbox.ads.adservices.java.internal.u35d2;
import com.talrobex.misc.AppUtils;
import app.fragments.SearchSheetFragment;
import hu.norrevo.hos.data.api.ph.PHApplication;
import hu.norrevo.hos.data.models.ImageItem;
import hu.norrevo.hos.utils.TopicListRequest;
import hu.norrevo.hos.utils.UrlUtils;
import app.forum.request.ApiCallbackWrapper;
import app.forum.request.CommentFetchTask;
import com.android.volley.Response;
import app.forum.request.ForumRequests;
import app.forum.request.ResponseCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Text watcher that schedules a delayed user search after the text changes.
 */

public final class UserSearchWatcher implements TextWatcher {
    public final int mode;
    public final Object owner;
    public final boolean retry;
    public final ResultType callback;
    /**
     * The task posted last, kept so the next qualifying change can remove it before posting a
     * replacement; null until the first post.
     */
    public CommentFetchTask pendingRequest;
    /**
     * A no-argument Handler binds to the Looper of the thread that builds the watcher, and the
     * delayed tasks run on that thread.
     */
    public final Handler handler;

    public UserSearchWatcher(ActivityHwItemSearch activity, boolean r, ResultType c) {
        mode = 0;
        owner = activity;
        retry = r;
        callback = c;
        handler = new Handler();
    }

    public UserSearchWatcher(SearchSheetFragment fragment, boolean r, ResultType c) {
        mode = 1;
        owner = fragment;
        retry = r;
        callback = c;
        handler = new Handler();
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Length thresholds differ by mode: mode 0 needs more than 2 characters and mode 1 at
        // least 2, so "ab" clears the results in mode 0 but schedules a search in mode 1.
        switch (mode) {
            case 0: {
                if (s.length() > 2) {
                    // Removing the pending task first keeps only the latest query, so typing "abc"
                    // then "abcd" within 500 ms sends one search. The task receives the live
                    // Editable itself, not a String copy.
                    handler.removeCallbacks(pendingRequest);
                    handler.postDelayed(pendingRequest = new CommentFetchTask(this, s, retry, callback, 1), 500L);
                } else {
                    callback.clear();
                }
                break;
            }
            default: {
                if (s.length() >= 2) {
                    handler.removeCallbacks(pendingRequest);
                    handler.postDelayed(pendingRequest = new CommentFetchTask(this, s, retry, callback, 2), 500L);
                } else {
                    callback.clear();
                }
                break;
            }
        }
    }

    /**
     * Skips the update once the owning screen is gone and leaves the list untouched on a null or
     * empty payload; a payload that fails to parse empties the list instead.
     */
    public final void showResults(ResultType callback, String payload) {
        switch (mode) {
            case 0: {
                if (AppUtils.isActivityValid((ActivityHwItemSearch) owner)) {
                    if (!TextUtils.isEmpty(payload)) {
                        try {
                            // Gson needs the parameterized type ArrayList<ImageItem> because
                            // generic types are erased at run time.
                            Type tokenType = TypeToken.getParameterized(ArrayList.class, ImageItem.class).getType();
                            ArrayList<ImageItem> items = (ArrayList<ImageItem>) new Gson().fromJson(payload, TypeToken.get(tokenType));
                            // The list is cleared before adding, so new results replace old ones
                            // rather than being appended.
                            callback.clear();
                            ((ArrayList) callback.items).addAll(items);
                            callback.notifyDataSetChanged();
                        } catch (Exception e) {
                            callback.clear();
                        }
                    }
                }
                break;
            }
            default: {
                SearchSheetFragment sheetFragment = (SearchSheetFragment) owner;
                // isAdded is checked first because requireActivity throws IllegalStateException on
                // a fragment that is not attached; && stops before that call.
                if (sheetFragment.isAdded() && AppUtils.isActivityValid(sheetFragment.requireActivity())) {
                    if (!TextUtils.isEmpty(payload)) {
                        try {
                            // Mode 1 parses to an array and wraps it with Arrays.asList, giving
                            // the same items as the TypeToken route in mode 0.
                            List<ImageItem> items = Arrays.asList(new Gson().fromJson(payload, ImageItem[].class));
                            callback.clear();
                            ((ArrayList) callback.items).addAll(items);
                            callback.notifyDataSetChanged();
                        } catch (Exception e) {
                            callback.clear();
                        }
                    }
                }
                break;
            }
        }
    }

    /**
     * Starts the user search for the current text.
     *
     * @param s Search query to search for.
     */

    public final void searchUsers(Editable s, boolean refreeze, ResultType c) {
        // refreeze is inverted before it reaches the request. Mode 0 builds the HTTP request
        // itself, while mode 1 hands the topic's thread id and the query to
        // ForumRequests.searchUserInTopic.
        switch (mode) {
            case 0: {
                ForumRequests requests = ForumRequests.instance;
                String query = s.toString();
                boolean inverted = !refreeze;
                u35d2 listener = new u35d2(19, this, c);
                ActivityHwItemSearch activity = (ActivityHwItemSearch) owner;
                // Queries shorter than 2 characters send nothing; in this mode afterTextChanged
                // only schedules a search at 3 or more characters.
                if (!TextUtils.isEmpty(query) && query.length() >= 2) {
                    // The query is encoded with UrlUtils.encode before being appended as the stext
                    // parameter.
                    String url = "https://garrilia.hu/muvelet/tag/listaz.php?type=uad&stext=" + UrlUtils.encode(query);
                    Map map = Collections.emptyMap();
                    ResponseCallback responseCallback = new ResponseCallback(listener, 1);
                    Response.ErrorListener errorCallback = new ApiCallbackWrapper(activity, 18);
                    TopicListRequest request = new TopicListRequest(0, url, responseCallback, errorCallback, map, 0, inverted, url);
                    PHApplication.instance.addToRequestQueue(request, "Search for user in all. ".concat(query), inverted);
                }
                break;
            }
            default: {
                ForumRequests requests = ForumRequests.instance;
                SearchSheetFragment sheetFragment = (SearchSheetFragment) owner;
                ForumRequests.searchUserInTopic(sheetFragment.topic.getThreadId(), s.toString(), !refreeze, new u35d2(28, this, c), (BaseActivity) sheetFragment.requireActivity());
                break;
            }
        }
    }
}
