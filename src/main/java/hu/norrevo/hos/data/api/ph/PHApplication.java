/*
 * Sets up process-wide state when the Android process starts, and provides static helpers that the
 * rest of the app reaches through the singleton instance. onCreate stores the application context
 * and a main-thread Handler in every process. Outside an isolated process it also builds the
 * OkHttp client builders: one with no cookie jar, one with a persistent cookie jar, and a copy of
 * the cookie one limited to one request at a time. It then sets up Firebase Remote Config behind
 * AirCon, Crashlytics keys, the chat-head bubble and activity lifecycle callbacks. Volley queues
 * are built lazily on those builders, and addToRequestQueue routes each request to one of three
 * queues by its cookie flag and URL. The badge, widget, chat-head and logout helpers read shared
 * preferences and the topic store in UserTopicsProvider, so they need onCreate to have set
 * instance first.
 */
package hu.norrevo.hos.data.api.ph;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;


import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.ByteArrayPool;
import com.android.volley.toolbox.DiskBasedCache;
import com.bumptech.glide.u5e8_2;
import com.evernote.android.state.StateSaver;
import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.ironsource.aura.aircon.AirCon;
import com.ironsource.aura.aircon.AirConConfiguration;
import com.ironsource.aura.aircon.converter.gson.GsonConverter;
import com.ironsource.aura.aircon.source.FireBaseConfigSource;
import com.talrobex.misc.OkHttpFetcher;
import com.talrobex.misc.SourceViewModel;
import com.talrobex.isolated.IsolatedService;
import com.talrobex.isolated.R;
import com.txusballesteros.bubbles.BubbleLayout;
import com.txusballesteros.bubbles.BubblesManager;
import com.txusballesteros.bubbles.BubblesService;

import hu.norrevo.hos.data.TopicType;
import hu.norrevo.hos.data.api.user.UserTopicsProvider;
import hu.norrevo.hos.data.models.SettingsViewModel;
import hu.norrevo.hos.provider.WidgetProvider;
import hu.norrevo.hos.provider.WidgetProvider2;
import hu.norrevo.hos.utils.AccessibleBitmapHolder;
import hu.norrevo.hos.utils.ActivityTracker;
import hu.norrevo.hos.utils.BadgeProvider;
import hu.norrevo.hos.utils.DeviceSupport;
import hu.norrevo.hos.utils.DeviceUtils;
import hu.norrevo.hos.utils.HtmlTextParser;
import hu.norrevo.hos.utils.LauncherDetector;
import hu.norrevo.hos.utils.NotificationUtils;
import hu.norrevo.hos.utils.SynchronizedCookieJar;

import java.io.File;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.security.Security;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import app.garrilia.util.AppUtils;
import callbacks.RequestLogger;
import app.logging.HttpClientFactory;
import app.logging.LogTree;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import app.settings.Logger2;
import app.settings.SettingsHelper;
import app.startup.AppBootstrap;
import app.startup.BillingActivityCallbacks;
import app.startup.StartupObserver;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.conscrypt.Conscrypt;

import resources.RawResourceReader;

import widget.UpdateReason;

import androidx.core.content.ContextCompat;

import logging.HttpLogger;
import logging.LogRegistry;

import search.HtmlElement;

public class PHApplication extends Application {
   /**
    * Set in onCreate only when the process is not isolated; the static helpers below read it, so
    * they depend on onCreate having run in a normal app process.
    */
   public static PHApplication instance;
   /**
    * Bound to the main looper in onCreate in every process, isolated or not; volatile so other
    * threads see the published value.
    */
   public static volatile Handler mainHandler;
   /**
    * Filled from getApplicationContext() before super.onCreate(), with a second attempt afterwards
    * if the first one threw or left it null.
    */
   public static volatile Context appContext;
   public static volatile boolean isReady;
   public static final long startTime;

   public static boolean serviceStarted;
   /**
    * Builder whose cookie jar is the persistent SynchronizedCookieJar; requestQueue fetches
    * through it, and logout reaches the jar through a build of it.
    */
   public OkHttpClient.Builder okHttpClient;
   /**
    * Copy of the cookie builder's settings with a dispatcher capped at one request overall and per
    * host; singleThreadQueue fetches through it.
    */
   public OkHttpClient.Builder serialClient;
   /**
    * Builder from HttpClientFactory with no cookie jar set in this class; defaultQueue uses it for
    * requests sent without cookies.
    */
   public OkHttpClient.Builder defaultClient;
   /**
    * requestQueue and singleThreadQueue are created together and nulled together by
    * rebuildRequestQueues, and getRequestQueue checks only requestQueue, so the two fields are
    * kept non-null as a pair.
    */
   public RequestQueue requestQueue;
   public RequestQueue singleThreadQueue;
   public HandlerThread looperThread;
   public SharedPrefsCookiePersistor cookiePersistor;
   /**
    * Created on every normal start, but registered with LogRegistry only when the debug switch in
    * the other-preferences is on.
    */
   public HttpLogger httpLogger;
   public BubblesManager bubbleManager;
   /**
    * Inflated once in onCreate; its tvCount child is the badgeCountView that updateChatHeadBadge
    * fills.
    */
   public BubbleLayout bubbleLayout;
   public TextView badgeCountView;
   /**
    * Created lazily by getDefaultQueue and kept for the life of the process.
    */
   public RequestQueue defaultQueue;
   public SettingsViewModel topicRepository;
   /**
    * Wraps the user-credentials preferences, the same store getNickname reads and logout clears.
    */
   public AccessibleBitmapHolder userCredentials;

   /**
    * Order matters here: the context is saved before super.onCreate() so code running during it
    * can read appContext. Inside the non-isolated branch, instance and cookiePersistor must exist
    * before the cookie jar loads from them, and the cookie builder must be complete before it is
    * built and copied for the serial client.
    */
   @Override
   public final void onCreate() {
      // Any failure here is swallowed; the null check after super.onCreate() tries again.
      try {
         appContext = this.getApplicationContext();
      } catch (Throwable ignored) {
      }

      super.onCreate();
      // The application's own context (the widget's and its lists') resolves the manifest's theme,
      // not the platform default.
      setTheme(getApplicationInfo().theme);
      if (appContext == null) {
         appContext = this.getApplicationContext();
      }
      Looper mainLooper = appContext.getMainLooper();
      Handler mainHandler = new Handler(mainLooper);
      // Published through the static field so helpers without a context can post to the main
      // thread.
      PHApplication.mainHandler = mainHandler;

      // Isolated processes skip the rest of the initialization
      boolean isIsolated;
      String[] rootPaths = IsolatedService.ROOT_PATHS;
      // From API 28 the platform answers directly; older versions fall back to the isolated uid
      // range 99000 to 99999, so uid 99012 counts as isolated and 10123 does not.
      if (Build.VERSION.SDK_INT >= 28) {
         isIsolated = Process.isIsolated();
      } else {
         int uid = Process.myUid();
         isIsolated = 99000 <= uid && uid < 100000;
      }

      // Isolated service processes stop here, with no singleton, HTTP clients, Firebase, bubbles
      // or lifecycle callbacks.
      if (!isIsolated) {
         instance = this;
         mainHandler.post(new com.google.android.datatransport.runtime.scheduling.jobscheduling.u35d2(1));
         this.httpLogger = new HttpLogger();
         // The switch defaults to false, so the HTTP logger stays unregistered until the user
         // turns debugging on.
         if (SettingsHelper.otherPrefs.getBoolean("preferences_other_switch_debug", false)) {
            LogRegistry.register(this.httpLogger);
         }

         // Must exist before the jar below, which reads it through instance.cookiePersistor;
         // instance was assigned just above for that reason.
         this.cookiePersistor = new SharedPrefsCookiePersistor(this);
         this.defaultClient = HttpClientFactory.createHttpClient();
         SetCookieCache cookieCache = new SetCookieCache();
         SharedPrefsCookiePersistor persistor = instance.cookiePersistor;
         // The jar's cache and persistor fields are set directly, then the cache is seeded with
         // every stored cookie, so a login survives a process restart.
         PersistentCookieJar cookieJar = new SynchronizedCookieJar();
         cookieJar.cache = cookieCache;
         cookieJar.persistor = persistor;
         cookieCache.addAll(persistor.loadAll());
         OkHttpClient.Builder cookieBuilder = HttpClientFactory.createHttpClient();
         cookieBuilder.cookieJar(cookieJar);
         this.okHttpClient = cookieBuilder;
         // With both limits at 1, OkHttp runs calls that share this dispatcher strictly one after
         // another, even for different hosts.
         Dispatcher dispatcher = new Dispatcher();
         dispatcher.setMaxRequests(1);
         dispatcher.setMaxRequestsPerHost(1);
         OkHttpClient.Builder baseBuilder = this.okHttpClient;
         // newBuilder() carries over all settings, the cookie jar included, so the serial client
         // shares cookies with the main cookie client.
         OkHttpClient client = baseBuilder.build();
         // Copy of the cookie client's settings, limited to one request at a time
         OkHttpClient.Builder serialBuilder = client.newBuilder();
         serialBuilder.dispatcher(dispatcher);
         this.serialClient = serialBuilder;
         HandlerThread handlerThread = new HandlerThread("PHApp.Looper");
         this.looperThread = handlerThread;
         // Started before getLooper(), which waits until the thread has prepared its looper.
         handlerThread.start();
         Looper looper = looperThread.getLooper();
         Handler looperHandler = new Handler(looper);
         this.registerActivityLifecycleCallbacks(new ActivityTracker(looperHandler));
         CookiePolicy cookiePolicy = CookiePolicy.ACCEPT_ALL;
         CookieHandler.setDefault(new CookieManager(null, cookiePolicy));
         LogRegistry.register(new LogTree(0));
         CookieHandler.setDefault(new CookieManager());
         boolean isolated;
         if (Build.VERSION.SDK_INT >= 28) {
            isolated = Process.isIsolated();
         } else {
            int uid = Process.myUid();
            isolated = 99000 <= uid && uid < 100000;
         }

         if (!isolated) {
            FirebaseApp.initializeApp(this);
            FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
            FirebaseRemoteConfigSettings.Builder builder = new FirebaseRemoteConfigSettings.Builder();

            // Beta builds allow a fetch every 15 minutes and others every 60, so toSeconds gives
            // 900 or 3600.
            long minimumFetchIntervalInSeconds = TimeUnit.MINUTES.toSeconds(isBetaBuild() ? 15L : 60L);
            // Both constants are positive, so with these inputs this branch is not taken.
            if (minimumFetchIntervalInSeconds < 0L) {
               throw new IllegalArgumentException(
                     "Minimum interval between fetches has to be a non-negative number. "
                     + minimumFetchIntervalInSeconds
                     + " is an invalid argument"
               );
            }
            builder.setMinimumFetchIntervalInSeconds(minimumFetchIntervalInSeconds);

            FirebaseRemoteConfigSettings remoteConfigSettings = builder.build();
            com.google.common.util.concurrent.u35d2 fetchTask =
                  new com.google.common.util.concurrent.u35d2(3, remoteConfig, remoteConfigSettings);
            // The fetch runs on remote config's executor, so onCreate does not wait for it to
            // finish.
            Tasks.call(remoteConfig.executor, fetchTask);

            // AirCon reads remote values through this source, which later serves the NICKS and
            // TESTERS sets.
            FireBaseConfigSource configSource = new FireBaseConfigSource(this, remoteConfig);
            AirCon.get()
                  .init(
                        new AirConConfiguration.Builder(this)
                              .setLoggingEnabled(false)
                              .setLogger(new RequestLogger(this))
                              .setJsonConverter(new GsonConverter())
                              .addConfigSource(configSource)
                              .build()
                  );
            // Crash reports carry build identifiers plus whether developer options and USB
            // debugging are on; both settings default to 0, so a missing setting is reported as
            // false.
            FirebaseCrashlytics.getInstance().setCustomKey("FINGERPRINT", Build.FINGERPRINT);
            FirebaseCrashlytics.getInstance().setCustomKey("PRODUCT", Build.PRODUCT);
            FirebaseCrashlytics.getInstance().setCustomKey("HOST", Build.HOST);
            FirebaseCrashlytics.getInstance().setCustomKey("TAGS", Build.TAGS);
            ContentResolver contentResolver = appContext.getContentResolver();
            boolean isDeveloperSettingsEnabled = Settings.Secure.getInt(contentResolver, "development_settings_enabled", 0) != 0;
            FirebaseCrashlytics.getInstance().setCustomKey("DO", String.valueOf(isDeveloperSettingsEnabled));
            boolean isUsbDebuggingEnabled = Settings.Global.getInt(contentResolver, Settings.Global.ADB_ENABLED, 0) != 0;
            FirebaseCrashlytics.getInstance().setCustomKey("ADB", String.valueOf(isUsbDebuggingEnabled));
            u5e8_2.䂛();
         }

         // Inflated with a null parent, so no parent's layout params apply to the bubble.
         this.bubbleLayout = (BubbleLayout) LayoutInflater.from(this).inflate(R.layout.bubble_layout, null);
         this.badgeCountView = this.bubbleLayout.findViewById(R.id.tvCount);
         Context context = this.getApplicationContext();
         BubblesManager.Builder bubbleBuilder = new BubblesManager.Builder(context);
         BubblesManager bubbleManager = (BubblesManager) bubbleBuilder.manager;
         // The trash target is switched off, though its layout and animators are still supplied.
         bubbleManager.trashEnabled = false;
         bubbleManager.trashLayoutRes = R.layout.bubble_trash_layout;
         bubbleManager.trashShownAnimator = R.animator.bubble_trash_shown_animator;
         bubbleManager.trashHideAnimator = R.animator.bubble_trash_hide_animator;
         bubbleManager.clickListener = new RequestLogger(this);
         bubbleManager.removeListener = new RequestLogger(this);
         // Once the bubble service is bound, the chat head with its unread count goes on screen.
         bubbleManager.listener = () -> bubbleManager.addBubble(this.bubbleLayout, 0, 0);
         this.bubbleManager = bubbleManager;
         StateSaver.setEnabledForAllActivitiesAndSupportFragments(this, true);
         // Position 1 puts Conscrypt ahead of every other installed security provider for later
         // JCA lookups in this process.
         Security.insertProviderAt(Conscrypt.newProvider(), 1);
         this.topicRepository = new SettingsViewModel(this);
         // observeForever has no lifecycle owner, so this observer stays attached for the life of
         // the process.
         new SourceViewModel(this).getSource().observeForever(new StartupObserver(3));
         SharedPreferences sp = u5e8_2.㡉("hu.norrevo.hos_preferences_user_credentials");
         this.userCredentials = new AccessibleBitmapHolder(sp);
         Logger2.getInstance();
         Object[] args = new Object[0];
         // The B-init line is logged only in beta builds.
         if (isBetaBuild()) {
            Logger2.logVerbose("B-init", args);
         }

         BillingActivityCallbacks callbacks = new BillingActivityCallbacks();
         // The session is attached before registration, so the first activity callback already
         // sees it.
         callbacks.session = new AppBootstrap(this);

         registerActivityLifecycleCallbacks(callbacks);
      }
   }

   /**
    * Stops and clears both cookie queues if they exist, then builds new ones. Both share one
    * DiskBasedCache in the cache/volley directory: requestQueue gets 4 network threads over
    * okHttpClient, and singleThreadQueue gets 1 thread over serialClient. Serial requests are
    * therefore limited twice, once by the single Volley thread and once by the one-request OkHttp
    * dispatcher.
    */
   public final void rebuildRequestQueues() {
      RequestQueue queue = requestQueue;
      if (queue != null) {
         queue.stop();
         requestQueue.getCache().clear();
         requestQueue = null;
         singleThreadQueue.stop();
         singleThreadQueue.getCache().clear();
         singleThreadQueue = null;
      }
      // This is the same directory that defaultQueue's cache uses.
      File cacheDir = new File(getCacheDir(), "volley");
      DiskBasedCache diskCache = new DiskBasedCache(cacheDir);
      // 4096 is the pool's size limit in bytes for buffers kept for reuse.
      BasicNetwork network = new BasicNetwork(new OkHttpFetcher(okHttpClient), new ByteArrayPool(4096));
      (requestQueue = new RequestQueue(diskCache, network, 4)).start();
      BasicNetwork serialNetwork = new BasicNetwork(new OkHttpFetcher(serialClient), new ByteArrayPool(4096));
      (singleThreadQueue = new RequestQueue(diskCache, serialNetwork, 1)).start();
   }

   /**
    * Creates the cookie-less queue on first call, with 4 threads over defaultClient and the shared
    * cache/volley directory, then returns that same queue afterwards.
    */
   public final RequestQueue getDefaultQueue() {
      RequestQueue queue = defaultQueue;
      if (queue == null) {
         if (queue != null) {
            queue.stop();
            defaultQueue = null;
         }
         File cacheDir = new File(getCacheDir(), "volley");
         DiskBasedCache diskCache = new DiskBasedCache(cacheDir);
         BasicNetwork network = new BasicNetwork(new OkHttpFetcher(defaultClient), new ByteArrayPool(4096));
         (defaultQueue = new RequestQueue(diskCache, network, 4)).start();
      }
      return defaultQueue;
   }

   /**
    * Builds both cookie queues on first use; later calls return the same queue until logout
    * rebuilds them.
    */
   public final RequestQueue getRequestQueue() {
      if (requestQueue == null) {
         rebuildRequestQueues();
      }
      return requestQueue;
   }

   /**
    * Synchronized on the application object, so the lazy queue creation it triggers runs once for
    * concurrent callers of this method. The tag and then the URL are logged at debug level. A
    * request with no retry policy gets a 5000 ms timeout with Volley's default retry count and
    * backoff multiplier.
    */
   public final synchronized void addToRequestQueue(Request request, String tag, boolean useCookies) {
      Logger2.getInstance();
      Object[] args = new Object[0];
      Logger2.logDebug(tag, args);
      Logger2.getInstance();
      String message = "Adding request to queue: " + request.getUrl();
      Object[] messageArgs = new Object[0];
      Logger2.logDebug(message, messageArgs);
      if (request.getRetryPolicy() == null) {
         request.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
      }
      // Response caching is turned off for every request that passes through here, whatever the
      // caller had set.
      request.setShouldCache(false);
      if (useCookies) {
         // Makes sure requestQueue and singleThreadQueue both exist before either is used below.
         getRequestQueue();
         String url = request.getUrl();
         String urlRegex = HtmlTextParser.URL_REGEX;
         // Private messages and topic pages go through the single-request queue
         if (!url.contains("/privatok/listaz.php")
               && !request.getUrl().matches("^https?://(?:m\\.)?(?:prohardver|mobilarena|itcafe|gamepod|logout|fototrend|hardverapro)\\.hu/tema/\\S+$")) {
            requestQueue.add(request);
         } else {
            // One Volley thread over the one-request dispatcher, so these requests are sent in
            // order, one at a time.
            singleThreadQueue.add(request);
         }
      } else {
         getDefaultQueue().add(request);
      }
   }

   /**
    * True only when u5e8_2.ᶱ() is true and the Date from u5e8_2.ራ() falls on December 24 from
    * 17:00 on, or at any time on December 25 or 26. Calendar field 5 is DAY_OF_MONTH, 2 is MONTH
    * (December is 11 because months count from 0) and 11 is HOUR_OF_DAY, all in the default time
    * zone. December 24 at 16:59 gives false, and at 17:00 it gives true.
    */
   public static boolean isHolidayPeriod() {
      boolean timeAvailable = u5e8_2.ᶱ();
      boolean result = false;
      if (timeAvailable) {
         Calendar calendar = Calendar.getInstance();
         calendar.setTime(u5e8_2.ራ());
         int day = calendar.get(5);
         if (calendar.get(2) == 11 && (day == 24 && calendar.get(11) >= 17 || day == 25 || day == 26)) {
            result = true;
         }
      }
      return result;
   }

   /**
    * Returns false when no nickname is stored or the set is null. Otherwise each non-empty entry
    * is trimmed and compared exactly, so " abc " matches the nickname "abc" but "Abc" does not;
    * the stored nickname itself is not trimmed.
    */
   public static boolean containsNickname(Set set) {
      String nickname = getNickname();
      if (!TextUtils.isEmpty(nickname) && set != null) {
         for (String entry : (Set<String>) set) {
            if (!TextUtils.isEmpty(entry) && entry.trim().equals(nickname)) {
               return true;
            }
         }
      }
      return false;
   }

   /**
    * Preference value 2 selects favourites, 1 commented topics, and 0 or any other value private
    * messages. A count of zero hides the view, but its text is set in both cases.
    */
   public static void updateChatHeadBadge() {
      SharedPreferences sp = u5e8_2.㡉("hu.norrevo.hos_preferences_notification");
      TopicType type;
      switch (sp.getInt("preferences_notification_chat_head_type", 0)) {
         case 2:
            type = TopicType.FAVOURITE;
            break;
         case 1:
            type = TopicType.COMMENTED;
            break;
         case 0:
         default:
            type = TopicType.MESSAGE;
      }

      int count = AppUtils.countNonEmptyTopics(UserTopicsProvider.store.getTopics(type));
      PHApplication.instance.badgeCountView.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
      PHApplication.instance.badgeCountView.setText(String.valueOf(count));
   }

   /**
    * The NICKS set defaults to a set holding one empty string, and containsNickname skips empty
    * entries, so without a remote value the result is false.
    */
   public static boolean isNickListed() {
      HashSet defaultSet = new HashSet<>(Arrays.asList(""));
      Set nicknames = AirCon.get()
            .getConfigSourceRepository()
            .getSource(FireBaseConfigSource.class)
            .getStringSet("NICKS", defaultSet);
      return containsNickname(nicknames);
   }

   /**
    * Reads a boolean resource through instance, so it needs onCreate to have set instance.
    */
   public static boolean isBetaBuild() {
      return instance.getResources().getBoolean(R.bool.beta);
   }

   /** Verbose diagnostics (the observers' state logs) are written in beta builds only, as "B-init" is. */
   public static boolean isLoggingEnabled() {
      return isBetaBuild();
   }

   /** The changelog's alternative renderer is a beta-build feature. */
   public static boolean isFeatureEnabled() {
      return isBetaBuild();
   }

   /** The search sheet's input-check switch is shown in beta builds, like the other debug views. */
   public static boolean isParamsCheckAvailable() {
      return isBetaBuild();
   }

   /**
    * Field 6 is DAY_OF_YEAR and 11 is HOUR_OF_DAY. The result is true on the year's last day from
    * hour start onward, or on January 1 up to and including hour end. getActualMaximum returns 365
    * or 366, so leap years are handled. With the 0 and 22 that shouldShowBadge passes, this covers
    * all of the last day and January 1 until 22:59; at 23:00 it is false.
    */
   public static boolean isNewYearWindow(int start, int end) {
      boolean timeAvailable = u5e8_2.ᶱ();
      boolean result = false;
      if (timeAvailable) {
         Calendar c = Calendar.getInstance();
         c.setTime(u5e8_2.ራ());
         if (c.get(6) == c.getActualMaximum(6) && c.get(11) >= start
               || c.get(6) == 1 && c.get(11) <= end) {
            result = true;
         }
      }
      return result;
   }

   /**
    * The conditions are checked left to right and stop at the first true one, so isPrivileged's
    * subscription and remote-config lookups run only outside the two date windows. The last
    * condition compares the wall clock against two fixed epoch-millisecond bounds, excluding both
    * ends.
    */
   public static boolean shouldShowBadge() {
      if (isHolidayPeriod() || isNewYearWindow(0, 22) || isPrivileged()
            || System.currentTimeMillis() > 1670295600000L && System.currentTimeMillis() < 1671224400000L) {
         return true;
      }

      return false;
   }

   /**
    * Cookies are cleared first in the persistor's preferences and then in the jar, which a fresh
    * build of okHttpClient exposes. The cast holds because onCreate set a SynchronizedCookieJar as
    * that builder's jar. The queues are then rebuilt with cleared caches, the topic store is reset
    * and reseeded, and every app preference file is cleared. Only after that are the badge,
    * bubbles and widgets refreshed, and all notifications are cancelled last.
    */
   public static void logout() {
      Logger2.getInstance();
      Object[] args = new Object[0];
      Logger2.logDebug("logout", args);
      isBetaBuild();

      // commit() writes synchronously, unlike the apply() calls further down.
      PHApplication.instance.cookiePersistor.sharedPreferences.edit().clear().commit();
      ((PersistentCookieJar) PHApplication.instance.okHttpClient.build().cookieJar()).clear();

      PHApplication.instance.cookiePersistor = new SharedPrefsCookiePersistor(PHApplication.instance);
      instance.rebuildRequestQueues();
      UserTopicsProvider.store.reset();
      // the lists a fresh start gives the store (UserTopicsProvider), which the receivers read after the next login
      for (TopicType type : new TopicType[]{TopicType.FAVOURITE, TopicType.FAVOURITE_HW, TopicType.MESSAGE, TopicType.COMMENTED}) UserTopicsProvider.store.putTopics(type, new ArrayList());

      // apply() updates each in-memory preference object at once and writes it to disk later.
      u5e8_2.㡉("hu.norrevo.hos_preferences_appearance").edit().clear().apply();
      u5e8_2.㡉("hu.norrevo.hos_preferences_default").edit().clear().apply();
      u5e8_2.㡉("hu.norrevo.hos_preferences_notification").edit().clear().apply();
      u5e8_2.㡉("hu.norrevo.hos_preferences_user_credentials").edit().clear().apply();
      u5e8_2.㡉("hu.norrevo.hos_preferences_other").edit().clear().apply();
      u5e8_2.㡉("hu.norrevo.hos_preferences_cache").edit().clear().apply();

      // Runs after the store holds only the empty lists put above, so the count it passes on comes
      // from those lists.
      refreshBadge();
      PHApplication.removeBubbles();
      updateWidgets(UpdateReason.LOGOUT);
      RawResourceReader.clearDiskCache(PHApplication.instance);
      NotificationUtils.scheduleDelayedCheck();

      Context appContext = PHApplication.instance.getApplicationContext();
      NotificationManagerCompat.from(appContext).cancelAll();
   }

   /**
    * Sends the same reason to both widget provider classes through WidgetProvider's helper.
    */
   public static void updateWidgets(UpdateReason reason) {
      WidgetProvider.sendUpdateBroadcast(WidgetProvider.class, reason);
      WidgetProvider.sendUpdateBroadcast(WidgetProvider2.class, reason);
   }

   /**
    * The count is forced to 0 unless the badger switch, which defaults to on, is set and
    * shouldShowBadge() holds. When badge_with_notif (default off) is set, the badge is carried by
    * a notification with id 9998 on channel notif_badge: a count of 0 cancels it and any other
    * count posts or replaces it. Otherwise the count goes to the launcher's BadgeProvider, and any
    * error is swallowed.
    */
   public static void updateBadge(int count) {
      int setCount = count;

      boolean isBadgerEnabled;
      if (u5e8_2.㡉("hu.norrevo.hos_preferences_notification")
            .getBoolean("preferences_notification_badger", true)
            && shouldShowBadge()) {
         isBadgerEnabled = true;
      } else {
         isBadgerEnabled = false;
      }

      if (!isBadgerEnabled) {
         setCount = 0;
      }

      SharedPreferences prefs = SettingsHelper.appearancePrefs;
      SharedPreferences notifPrefs = u5e8_2.㡉("hu.norrevo.hos_preferences_notification");

      if (notifPrefs.getBoolean("badge_with_notif", false)) {
         Context context = instance;

         String title;
         String bodyTemplate;
         int iconRes;

         // Notification channels exist only from API 26, so the channel is configured and
         // registered there before any notification names it.
         if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel channel = com.google.common.io.u35d2.㗒();
            com.google.common.io.u35d2.䀍(channel);
            com.google.common.io.u35d2.㡓(channel);
            channel.setVibrationPattern(new long[]{0L});
            NotificationManagerCompat.from(context).createNotificationChannel(channel);
         }

         title = context.getString(R.string.notification_badger);

         // Uses the same 0/1/2 mapping as refreshBadge, so the text names the list being counted;
         // type 1 with count 3 reads as the commented-list string followed by ": 3 topik".
         switch (u5e8_2.㡉("hu.norrevo.hos_preferences_notification").getInt("preferences_notification_badger_type", 0)) {
            case 1:
               bodyTemplate = context.getString(R.string.commented_list) + ": %s topik";
               iconRes = R.drawable.ic_baseline_activity_24;
               break;
            case 2:
               bodyTemplate = context.getString(R.string.favourites) + ": %s topik";
               iconRes = R.drawable.ic_baseline_star_24;
               break;
            case 0:
            default:
               bodyTemplate = context.getString(R.string.private_messages_list) + ": %s db";
               iconRes = R.drawable.vd_message_black;
         }

         Pattern pattern = DeviceSupport.pattern;
         Bitmap iconBitmap = DeviceSupport.toBitmap(ContextCompat.getDrawable(context, iconRes));
         // The icon is drawn at a 5 dp inset on an opaque white canvas, so on a screen where 5 dp
         // is 10 px a 24x24 px icon becomes 44x44 px.
         int padding = DeviceUtils.dpToPx(5);
         Bitmap paddedBitmap = Bitmap.createBitmap(
               padding * 2 + iconBitmap.getWidth(),
               padding * 2 + iconBitmap.getHeight(),
               Bitmap.Config.ARGB_8888
         );
         Canvas canvas = new Canvas(paddedBitmap);
         canvas.drawARGB(255, 255, 255, 255);
         canvas.drawBitmap(iconBitmap, padding, padding, null);

         // The cancel uses the same null tag and id 9998 that notify uses below.
         if (setCount == 0) {
            NotificationManagerCompat.from(context).cancel(null, 9998);
            return;
         }

         NotificationCompat.Builder notification = new NotificationCompat.Builder(context, "notif_badge");
         notification.setContentTitle(title);
         notification.setContentText(String.format(bodyTemplate, setCount));
         notification.setSmallIcon(iconRes);
         // 2 is BADGE_ICON_LARGE, so launchers that show badges use the padded large icon;
         // priority -2 is PRIORITY_MIN and "msg" is CATEGORY_MESSAGE.
         notification.setBadgeIconType(2);
         notification.setLargeIcon(paddedBitmap);
         notification.setNumber(setCount);
         notification.setPriority(-2);
         notification.setCategory("msg");

         Notification builtNotification = notification.build();
         NotificationManagerCompat.from(context).notify(9998, builtNotification);
      } else {
         try {
            // Detection runs once: the flag is set even when no launcher is found, so later calls
            // with a null provider skip it. If detectLauncher throws, the flag stays false and the
            // next call tries again.
            if (LauncherDetector.launcher == null && !LauncherDetector.launcherDetected) {
               LauncherDetector.detectLauncher();
               LauncherDetector.launcherDetected = true;
            }

            BadgeProvider provider = LauncherDetector.launcher;
            if (provider != null) {
               provider.setBadgeCount(setCount);
               return;
            }
         } catch (Throwable ignored) {
         }
      }
   }

   /**
    * The first argument, if given, is returned when no nickname is stored; with no arguments that
    * default is null.
    */
   public static String getNickname(String... args) {
      SharedPreferences prefs = u5e8_2.㡉("hu.norrevo.hos_preferences_user_credentials");
      return prefs.getString("preferences_user_credentials_nickname", args.length == 0 ? null : args[0]);
   }

   /**
    * Same lookup as isNickListed, but against the remote TESTERS set, which also defaults to one
    * empty string and so yields false.
    */
   public static boolean isTester() {
      HashSet defaultSet = new HashSet<>(Arrays.asList(""));
      FireBaseConfigSource configSource = AirCon.get().getConfigSourceRepository().getSource(FireBaseConfigSource.class);
      return containsNickname(configSource.getStringSet("TESTERS", defaultSet));
   }

   /**
    * Counts the list chosen by the badger type preference and passes the count to updateBadge,
    * which may still turn it into 0.
    */
   public static void refreshBadge() {
      SharedPreferences prefs = u5e8_2.㡉("hu.norrevo.hos_preferences_notification");

      TopicType type;
      switch (prefs.getInt("preferences_notification_badger_type", 0)) {
         case 2:
            type = TopicType.FAVOURITE;
            break;
         case 1:
            type = TopicType.COMMENTED;
            break;
         case 0:
         default:
            type = TopicType.MESSAGE;
      }

      updateBadge(AppUtils.countNonEmptyTopics(UserTopicsProvider.store.getTopics(type)));
   }

   /**
    * With the chat head enabled, only its count is refreshed and the bubbles stay. Otherwise each
    * bubble layout is passed, together with the service, to a runnable posted on the main thread,
    * and the list is emptied at once, before those runnables run. A null service or any other
    * exception is ignored.
    */
   public static void removeBubbles() {
      boolean isChatHeadEnabled = NotificationUtils.isChatHeadEnabled();
      if (isChatHeadEnabled) {
         updateChatHeadBadge();
         return;
      }

      Logger2.getInstance();
      try {
         BubblesManager manager = PHApplication.instance.bubbleManager;
         if (manager != null) {
            BubblesService bubbleService = manager.bubblesService;
            ArrayList bubbles = bubbleService.bubbles;

            for (BubbleLayout bubbleLayout : (ArrayList<BubbleLayout>) bubbles) {
               Handler mainHandler = new Handler(Looper.getMainLooper());
               HtmlElement extractor = new HtmlElement(19, bubbleService, bubbleLayout);
               mainHandler.post(extractor);
            }

            bubbles.clear();
         }
      } catch (Exception ignored) {
      }
   }

   /**
    * isPro, isPremium and isUnlocked all return shouldShowBadge(), so they share its date windows
    * and privilege check.
    */
   public static boolean isPro() {
      return shouldShowBadge();
   }

   public static boolean isPremium() {
      return shouldShowBadge();
   }

   public static boolean isUnlocked() {
      return shouldShowBadge();
   }

   /**
    * Returns the stored nickname, or null when none is stored.
    */
   public static String getUserKey() {
      return getNickname();
   }

   /**
    * A subscription, or a nickname listed in the remote NICKS set; the subscription is checked
    * first.
    */
   public static boolean isPrivileged() {
      return AppBootstrap.isSubscribed() || isNickListed();
   }

   static {
      // Captured once when the class loads, as time since boot, so it marks class loading rather
      // than the start of onCreate.
      startTime = SystemClock.elapsedRealtime();
   }
}
