/*
 * Broadcast receiver that holds a queue of PendingAction entries and runs them when a broadcast
 * with extras arrives while a network is available. The constructor queues one action. Kind 0
 * actions carry a ReceiverHolder: the receiver is unregistered from the holder's TextView context
 * and the holder's OkHttp request is enqueued on a lazily built shared client. Every other kind
 * carries a TargetHolder: after the same unregistering, a fresh Volley cache entry is parsed into
 * metadata, or else a MetaRequest is queued unless one for that url is already tracked. The static
 * helpers classify the active network through NetworkCapabilities above SDK 28 and through
 * NetworkInfo at 28 and below.
 */
package com.talrobex.misc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.widget.TextView;

import hu.norrevo.hos.data.api.ph.PHApplication;

import java.time.Duration;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

import app.settings.Logger2;

import app.linkpreview.MultiHolder;

import app.metadata.HttpDefaults;
import app.metadata.MetaFetchListener;
import app.metadata.MetaRequest;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;

import parsing.ResponseParser;

import preview.MetaCallback;
import preview.PendingAction;
import preview.ReceiverHolder;
import preview.RequestCallback;
import preview.TargetHolder;

import text.Interpolations;

public final class ConnectivityReceiver extends BroadcastReceiver {
  /**
   * Raw deque walked in insertion order; each non-null element is cast to PendingAction, so
   * anything else added here fails with ClassCastException in onReceive.
   */
  public final ArrayDeque pendingRequests = new ArrayDeque();
  /**
   * Null until the first broadcast with extras; afterwards holds the latest isNetworkAvailable
   * result.
   */
  public Boolean isConnected = null;

  public ConnectivityReceiver(PendingAction ai) {
    pendingRequests.add(ai);
  }

  /**
   * True when the active network has a wifi, cellular or ethernet transport, or on the legacy path
   * when NetworkInfo reports connected; false when there is no active network or no capabilities,
   * and for example a network with only a Bluetooth transport also gives false on newer SDKs.
   */
  public static boolean isNetworkAvailable(Context context) {
    // SDK 29 and above use capabilities; 28 and below fall back to the older NetworkInfo API.
    if (Build.VERSION.SDK_INT > 28) {
      ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
      final Network network = connectivityManager.getActiveNetwork();
      NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
      if (capabilities != null) {
        return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
          || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
          || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET);
      }
    } else {
      ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
      NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
      if (activeNetwork != null) {
        return activeNetwork.isConnected();
      }
    }
    return false;
  }

  /**
   * Same SDK split as isNetworkAvailable, but only a cellular transport (or a connected
   * TYPE_MOBILE network on the legacy path) counts.
   */
  public static boolean isMobileConnected(Context context) {
    if (Build.VERSION.SDK_INT > 28) {
      ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
      final Network network = connectivityManager.getActiveNetwork();
      NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
      if (capabilities != null) {
        return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
      }
    } else {
      ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
      NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
      if (activeNetwork != null) {
        return activeNetwork.isConnected() && activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE;
      }
    }
    return false;
  }

  @Override
  public final void onReceive(Context context, Intent intent) {
    // Broadcasts without extras are ignored entirely and isConnected keeps its previous value.
    if (intent == null || intent.getExtras() == null) return;
    // Recomputed on each qualifying broadcast; when false the loop visits every entry but runs
    // none of them.
    isConnected = isNetworkAvailable(context);

    // The label lets the in-flight url check in the default branch skip straight to the next
    // queued action.
    outer:
    for (Object obj : pendingRequests) {
      if (isConnected != null && obj != null && isConnected) {
        PendingAction action = (PendingAction) obj;
        final int actionId = action.kind;
        final Object data = action.payload;

        // Only kind 0 takes the ReceiverHolder path; any other kind value is treated as a
        // TargetHolder payload.
        switch (actionId) {
          case 0: {
            Logger2 logger = Logger2.getInstance();
            String url = ((ReceiverHolder) data).url;
            logger.getClass();
            // If the view was collected, get() returns null and the resulting exception is
            // swallowed, as is unregistering a receiver that is no longer registered.
            try {
              ((TextView) ((ReceiverHolder) data).view.get()).getContext()
                .unregisterReceiver(((ReceiverHolder) data).receiver);
            } catch (Exception e) {
              Logger2 errorLogger = Logger2.getInstance();
              e.toString();
              errorLogger.getClass();
            }
            ((ReceiverHolder) data).receiver = null;
            // Lazily build the shared preview client.
            if (com.bumptech.glide.u5e8_2.㭅 == null) {
              // The value 3 serves as idle-connection count, keep-alive seconds, maximum
              // concurrent requests and connect timeout in seconds.
              int maxSize = 3;
              final File cacheDir = new File(PHApplication.instance.getCacheDir(), "okhttp-preview");
              // Disk cache of 10 * 1024 * 1024 = 10,485,760 bytes in an "okhttp-preview" folder
              // under the app cache directory.
              final okhttp3.Cache cache = new okhttp3.Cache(cacheDir, 10L * 1024 * 1024);
              ConnectionPool pool = new ConnectionPool(maxSize, maxSize, TimeUnit.SECONDS);
              okhttp3.Dispatcher dispatcher = new okhttp3.Dispatcher();
              dispatcher.setMaxRequests(maxSize);
              // At most 2 of the 3 concurrent requests may target the same host.
              dispatcher.setMaxRequestsPerHost(2);
              OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
              clientBuilder.connectionPool(pool);
              // Three seconds become a 3000 ms connect timeout.
              Duration duration = Duration.ofSeconds(maxSize);
              long toMillis = duration.toMillis();
              clientBuilder.connectTimeout(toMillis, TimeUnit.MILLISECONDS);
              clientBuilder.dispatcher(dispatcher);
              clientBuilder.cache(cache);
              // Stored in a static field so later actions reuse the same pool, dispatcher and
              // cache instead of building a new client.
              com.bumptech.glide.u5e8_2.㭅 = clientBuilder.build();
            }
            OkHttpClient client = com.bumptech.glide.u5e8_2.㭅;
            okhttp3.Call call = client.newCall(((ReceiverHolder) data).request);
            // If enqueue throws IllegalStateException, a warning with the request url is logged
            // and the action's callback receives null so it still gets a result.
            try {
              call.enqueue(new MetaCallback(action));
            } catch (IllegalStateException e) {
              Logger2 errorLogger = Logger2.getInstance();
              String message = "wrong url " + ((ReceiverHolder) data).request.url();
              Object[] extra = new Object[0];
              errorLogger.getClass();
              Logger2.logWarning(message, extra);
              ((RequestCallback) action.callback).onResult(null);
            }
          }
          break;

          default: {
            // Same unregister step as kind 0, with any failure swallowed.
            try {
              ((TextView) ((TargetHolder) data).target.view.get()).getContext().
                unregisterReceiver(((TargetHolder) data).receiver);
            } catch (Exception e) {
              Logger2.getInstance().getClass();
            }
            ((TargetHolder) data).receiver = null;
            // By the casts below, the shared holder's data is a Volley RequestQueue and its store
            // is a WeakHashMap from in-flight requests to their url.
            MultiHolder holder = HttpDefaults.sharedClient;
            String url = ((TargetHolder) data).target.url;
            MetaCallback callback = new MetaCallback(action);
            // Cache lookup uses the bare url as key.
            Cache.Entry cached = ((RequestQueue) holder.data).getCache().get(url);
            if (cached != null) {
              Logger2.getInstance().getClass();
              Logger2 firstLogger = Logger2.getInstance();
              System.currentTimeMillis();
              firstLogger.getClass();
              Logger2 secondLogger = Logger2.getInstance();
              System.currentTimeMillis();
              secondLogger.getClass();
              long now = System.currentTimeMillis();
              // An entry counts as expired when its ttl is before now; for example ttl 1000 and
              // now 1500 is expired, so the code skips parsing and goes to the network.
              boolean expired = cached.ttl < now;
              if (!expired) {
                Logger2.getInstance().getClass();
                // When the parser returns null, the raw cached bytes are decoded as UTF-8 instead.
                Response parsed = ResponseParser.parseNetworkResponse(new NetworkResponse(cached.data, cached.responseHeaders));
                try {
                  // On success the callback gets the parsed metadata and break leaves the switch,
                  // so no network request is made; on an exception the warning is logged and
                  // control falls through to the network fetch.
                  callback.onSuccess(MultiHolder.parseMetaData(url, com.bumptech.glide.u12bc_2.ਲ(parsed == null ?
                    new String(cached.data, StandardCharsets.UTF_8) : (String) parsed.result)));
                  Logger2.getInstance().getClass();
                  break;
                } catch (Exception e) {
                  Logger2 errorLogger = Logger2.getInstance();
                  String message = "Request loading failed " + e;
                  Object[] extra = new Object[0];
                  errorLogger.getClass();
                  Logger2.logWarning(message, extra);
                }
              } else Logger2.getInstance().getClass();
            }
            // Two listeners with identical arguments are built, one passed as the success listener
            // and one as the fallback.
            MetaFetchListener checkAvailableUrl = new MetaFetchListener(holder, url, callback);
            MetaFetchListener fallbackListener = new MetaFetchListener(holder, url, callback);
            MetaRequest request = new MetaRequest(holder, url, checkAvailableUrl, fallbackListener);
            // Skip urls that already have a request in flight.
            for (Request key : (Set<Request>) ((WeakHashMap) holder.store).keySet()) {
              boolean match = url.equals(key.getUrl());
              if (match) continue outer;
            }
            request.setShouldCache(true);
            // The cache key joins the url, ":" and the callback hash code, so each callback gets
            // its own key for the same url.
            request.cacheKey = Interpolations.join(url, ":").append(callback.hashCode()).toString();
            request.setRetryPolicy(new com.android.volley.DefaultRetryPolicy());
            ((RequestQueue) holder.data).add(request);
            ((WeakHashMap) holder.store).put(request, url);
          }
          break;
        }
      }
    }
  }
}
