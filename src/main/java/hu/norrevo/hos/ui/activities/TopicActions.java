/*
 * Acts as the comments screen's single handler for several callback interfaces, acting on the
 * shared ActivityComments and its topicDetailed. onInput pins a home-screen shortcut to the topic,
 * using the system pin API or a legacy install broadcast. onResponse swaps the favourite
 * add/delete URLs after a toggle. onComplete handles a finished topic load: on error it reports or
 * finishes, and on success it caches paging preferences, builds the pager adapter, picks the
 * starting page and wires the navigation buttons. The remaining callbacks show a single user
 * comment, jump to the last comment, or go to a picked page.
 */
package hu.norrevo.hos.ui.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.graphics.drawable.IconCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.talrobex.misc.AppUtils;
import com.talrobex.isolated.R;

import app.comments.ui.ExpandableCommentAdapter;
import alert.AlertDialogBuilder;
import engine.GlideComponents;
import dialogs.DialogButton;
import dialogs.DialogCallback;
import dialogs.DialogListener;
import dialogs.ProgressDialog;
import hu.norrevo.hos.data.api.ph.PHApplication;
import hu.norrevo.hos.data.models.Comment;
import hu.norrevo.hos.data.models.EventType;
import hu.norrevo.hos.data.models.ResponseCallback;
import hu.norrevo.hos.data.models.TextResult;
import hu.norrevo.hos.data.models.Topic;
import hu.norrevo.hos.data.models.TopicDetails;
import hu.norrevo.hos.utils.FragmentCommentsAdapter;
import hu.norrevo.hos.utils.HtmlTextParser;
import hu.norrevo.hos.utils.NotificationUtils;
import androidx.core.content.pm.ShortcutInfoCompat;
import ui.dispatch.CallbackDispatcher;
import app.forum.request.Credentials;
import app.forum.request.ResponseListener;
import app.forum.request.ResultCallback;
import app.forum.request.ResultCode;
import androidx.core.content.pm.ShortcutManagerCompat;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public final class TopicActions implements ResponseCallback, DialogCallback, ResultCallback,
    ResponseListener, DialogListener
{
  /**
   * Read only by onResponse, where 3 selects the favourite-add outcome and every other value
   * selects favourite-delete.
   */
  public final int action;

  public final ActivityComments comments;

  public TopicActions(ActivityComments comments, int action)
  {
    this.action = action;
    this.comments = comments;
  }

  /**
   * The typed text becomes the shortcut label, and an empty entry falls back to the topic title.
   * When neither pin path is available, no shortcut is made, but the menu is still refreshed and
   * the analytics event still logged.
   */
  @Override public final void onInput(ProgressDialog dialog,
      Editable editable)
  {
    ActivityComments comments = this.comments;
    Topic topic = comments.topicDetailed;
    String shortcutLabel = editable.toString();
    // The shortcut reopens this activity with the topic URL as its data and a "shortcut" extra set
    // to true.
    Intent shortcutIntent = new Intent(comments, ActivityComments.class)
        .setData(Uri.parse(topic.getUrl(EventType.TOPIC)))
        .putExtra("shortcut", true)
        .setAction(Intent.ACTION_VIEW);
    ShortcutInfoCompat.Builder builder = new ShortcutInfoCompat.Builder(comments, comments.shortcutId());
    builder.setIntents(new Intent[] { shortcutIntent });
    builder.setShortLabel(
        TextUtils.isEmpty(shortcutLabel) ? topic.getTitleText() : shortcutLabel);
    builder.setIcon(IconCompat.createWithResource(comments.getResources(),
        comments.getPackageName(), R.mipmap.ic_launcher_round));
    ShortcutInfoCompat data = builder.build();
    // From API 26 the platform ShortcutManager handles the pin request. Older systems use the
    // legacy INSTALL_SHORTCUT broadcast, and only when the compat check reports it is supported.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
    {
      comments.getSystemService(ShortcutManager.class).requestPinShortcut(
          data.toShortcutInfo(), null);
    }
    else if (ShortcutManagerCompat.isRequestPinShortcutSupported(comments))
    {
      Intent legacyShortcutIntent = new Intent(
          "com.android.launcher.action.INSTALL_SHORTCUT");
      // Takes the last intent in the shortcut's array. Only shortcutIntent was set, so that is the
      // one used.
      Intent intent = data.getIntents()[data.getIntents().length - 1];
      legacyShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent)
          .putExtra(Intent.EXTRA_SHORTCUT_NAME, data.getShortLabel().toString());

      IconCompat icon = data.getIcon();
      if (icon != null)
      {
        Context context = comments;
        // Type 2 is a resource icon. Its "obj" string has the form package:type/name. For
        // "pkg:mipmap/ic_launcher_round", this gives packageName "pkg", resType "mipmap" and resId
        // "ic_launcher_round". The numeric id is then looked up again by name, and mInt1 is
        // replaced when it differs.
        if (icon.mType == 2)
        {
          if (icon.toBundle().getString("obj") != null)
          {
            String resName = icon.toBundle().getString("obj");
            if (resName.contains(":"))
            {
              String subString = resName.split(":", -1)[1];
              String resType = subString.split("/", -1)[0];
              String resId = subString.split("/", -1)[1];
              String packageName = resName.split(":", -1)[0];
              if (!"0_resource_name_obfuscated".equals(resId))
              {
                String pkg = icon.getResPackage();
                Resources res;
                // Resources of the "android" package come from the system. Those of any other
                // package are loaded through the PackageManager.
                if ("android".equals(pkg))
                {
                  res = Resources.getSystem();
                }
                else
                {
                  PackageManager pm = context.getPackageManager();
                  try
                  {
                    ApplicationInfo ai = pm.getApplicationInfo(pkg,
                        PackageManager.GET_UNINSTALLED_PACKAGES);
                    if (ai != null)
                    {
                      res = pm.getResourcesForApplication(ai);
                    }
                    else
                    {
                      res = null;
                    }
                  }
                  catch (PackageManager.NameNotFoundException e)
                  {
                    String.format("Unable to find pkg=%s for icon",
                        new Object[] { pkg });
                    res = null;
                  }
                }
                int id = res.getIdentifier(resId, resType, packageName);
                if (icon.mInt1 != id)
                {
                  icon.mInt1 = id;
                }
              }
            }
          }
        }
        // Bitmap types 1 and 5 go in as an icon bitmap, and a resource icon goes in as a
        // ShortcutIconResource built in the icon's package context. Any other type throws. The
        // icon here comes from createWithResource, so the resource path applies.
        switch (icon.mType)
        {
        case 1:
          legacyShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON,
              icon.getBitmap());
          break;
        case 5:
          Bitmap bitmap = icon.getBitmap();
          legacyShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON, bitmap);
          break;
        case 2:
          try
          {
            legacyShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                Intent.ShortcutIconResource.fromContext(
                    context.createPackageContext(icon.getResPackage(), 0), icon.mInt1));
          }
          catch (PackageManager.NameNotFoundException e)
          {
            throw new IllegalArgumentException(
                "Can't find package " + icon.toBundle().getString("obj"), e);
          }
          break;
        default:
          throw new IllegalArgumentException(
              "Icon type not supported for intent shortcuts");

        }
      }
      comments.sendBroadcast(legacyShortcutIntent);
    }
    // Rebuilds the options menu and records the shortcut_add event, whichever pin path ran.
    comments.supportInvalidateOptionsMenu();
    FirebaseAnalytics.getInstance(PHApplication.instance).logEvent("shortcut_add", null);
  }

  /**
   * On success the response text becomes the URL for the opposite favourite action. Case 3 stores
   * it as FAVOURITE_ADD and drops FAVOURITE_DELETE, and every other action does the reverse. On
   * error the URLs are left unchanged.
   */
  @Override public final void onResponse(TextResult response)
  {
    switch (action)
    {
    default:
      if (!response.error)
      {
        comments.topicDetailed.putUrl(EventType.FAVOURITE_DELETE,
            response.text);
        comments.topicDetailed.removeUrl(EventType.FAVOURITE_ADD);
      }
      break;

    case 3:
      if (!response.error)
      {
        comments.topicDetailed.putUrl(EventType.FAVOURITE_ADD,
            response.text);
        comments.topicDetailed.removeUrl(EventType.FAVOURITE_DELETE);
      }
      break;
    }

  }

  @Override
  public final void onComplete(TopicDetails topic,
      TextResult response)
  {
    ActivityComments comments = this.comments;
    if (response.error)
    {
      // When the screen was opened with origin code 11, any error cancels the result and closes
      // the screen, without a message.
      if (comments.openedFrom == 11)
      {
        comments.setResult(Activity.RESULT_CANCELED);
        comments.finish();
      }
      else
      {
        // For OK or OK_NOT_FOUND codes, a message is shown from the response itself.
        if (topic.getData() == ResultCode.OK || topic.getData() == ResultCode.OK_NOT_FOUND)
        {
          app.garrilia.util.AppUtils.showResponseToast(comments, response, true);
        }
        else
        {
          // In incognito mode, a topic that needs login prompts whether to view it normally. A
          // thread id made only of digits is also added to the cached list of topics with
          // incognito turned off.
          if (comments.incognito
              && topic.getData() == ResultCode.ERROR_INCOGNITO)
          {
            AlertDialogBuilder adb = new AlertDialogBuilder(comments);
            adb.setTitle(R.string.warn);
            adb.setMessage(comments.getString(R.string.need_to_login)
                + "\nMegtekinted nem inkognitóval?");
            adb.disableCancel();
            adb.setNegativeButton(R.string.cancel,
                new CommentsDialogListener(comments, 1));
            adb.setPositiveButton(R.string.ok,
                new CommentsDialogListener(comments, 2));
            adb.create().show();
            String threadId = topic.getThreadId();
            if (!TextUtils.isEmpty(threadId) && TextUtils.isDigitsOnly(threadId))
            {
              SharedPreferences prefsCache = com.bumptech.glide.u5e8_2
                  .㡉("hu.norrevo.hos_preferences_cache");
              // Copies the stored set before adding to it, because the set returned by
              // SharedPreferences must not be modified in place.
              Set<String> incognitoOff = new HashSet<>(prefsCache.getStringSet(
                  "preferences_appearance_incognito_list_off",
                  new HashSet<>()));
              incognitoOff.add(topic.getThreadId());
              prefsCache.edit()
                  .putStringSet("preferences_appearance_incognito_list_off",
                      incognitoOff)
                  .apply();
            }
          }
          else
          {
            // Other errors show a mapped error toast, mark the position text as failed and
            // disabled, and end loading. An ERROR_SELECTOR result closes the screen only when the
            // last seen position is 0.
            Context context = PHApplication.instance;
            AppUtils
                .makeErrorToast(context,
                    context.getString(app.garrilia.util.AppUtils.getErrorStringRes(topic.getData())),
                    Toast.LENGTH_SHORT)
                .show();
            comments.currentPositionText.setText(R.string.fail);
            comments.currentPositionText.setEnabled(false);
            comments.loading = false;
            comments.supportInvalidateOptionsMenu();
            if (topic.getData() == ResultCode.ERROR_SELECTOR
                && comments.lastSeenPosition == 0)
            {
              comments.finishCancelled();
            }
          }
        }
      }
    }
    else
    {
      // The page size and ascending direction are read from the previous topicDetailed, and its
      // notification is cancelled, before the new topic replaces it. Reordering these steps would
      // store the new topic's values instead.
      Credentials.saveFid(topic.getFid());
      SharedPreferences prefsCache = com.bumptech.glide.u5e8_2
          .㡉("hu.norrevo.hos_preferences_cache");
      prefsCache.edit()
          .putInt("preferences_cache_topic_size",
              comments.topicDetailed.getCommentsPerPageSize())
          .putBoolean("preferences_cache_topic_dir_ascend",
              comments.topicDetailed.isCommentsIncrement())
          .apply();
      NotificationUtils.cancelTopicNotification(comments.topicDetailed);
      comments.topicDetailed = topic;
      comments.titleView.setText(topic.getTitleText());
      // A topic that was not found counts as a success, not an error. It shows a success toast,
      // clears the position text and skips building the pager.
      if (topic.getData() == ResultCode.OK_NOT_FOUND)
      {
        Context context = PHApplication.instance;
        AppUtils.makeSuccessToast(context,
            context.getString(app.garrilia.util.AppUtils.getErrorStringRes(topic.getData())))
            .show();
        comments.currentPositionText.setText("");
        comments.currentPositionText.setEnabled(false);
        comments.loading = false;
        comments.supportInvalidateOptionsMenu();
        if (comments.openedFrom == 11)
        {
          comments.setResult(Activity.RESULT_CANCELED);
          comments.finish();
        }
      }
      else
      {
        // The showcase is queued in a view model scoped to the activity, under the id "FAB_HIDE".
        if (comments.floatingButtonEnabled)
        {
          comments.fab.show();
          com.melreto.bubbleshowcase.ShowcaseBuilder showcase =
              new com.melreto.bubbleshowcase.ShowcaseBuilder(comments);
          String title = comments.getString(R.string.long_click, "Elrejtés");
          showcase.title = title;
          showcase.setTargetView(comments.fab.getIconWrapper());
          showcase.showOnceId = "FAB_HIDE";
          com.melreto.bubbleshowcase.BubbleShowCaseQueue showcaseQueue = new ViewModelProvider(comments)
              .get(com.melreto.bubbleshowcase.BubbleShowCaseQueue.class);
          showcaseQueue.enqueue(showcase);
          showcaseQueue.showNext();
        }
        ViewPager2 pager = comments.viewPager;
        // The page-change callback is registered before the adapter is set, so it also receives
        // the first setCurrentItem.
        CallbackDispatcher pageCallback = new CallbackDispatcher(comments, 2);
        pager.registerOnPageChangeCallback(pageCallback);
        int size = comments.computePageCount();

        comments.tabAdapter = new FragmentCommentsAdapter(comments,
            !comments.incognito);
        comments.tabAdapter.itemCount = size;
        comments.viewPager.setOffscreenPageLimit(1);
        // seenCount is the index of the first unseen comment minus one, floored at 0. With
        // topicSize 120 and first unseen 101, seen is 100 and unread is 20. At 25 per page, the
        // target becomes floor(20/25) = 0. When everything has been seen, the target is page 0.
        int seenCount = Math.max(0, comments.topicDetailed.getFirstUnseenComment() - 1);
        int topicSize = comments.topicDetailed.getTopicSize();
        int unreadCount = topicSize - seenCount;
        if (comments.scrollToNewComment)
        {
          if (topicSize == seenCount)
          {
            comments.pendingPageIndex = 0;
          }
          else if (seenCount == 0)
          {
            // When nothing has been seen, the first page number in the topic URL decides the
            // target. A value of 51 at 25 per page gives floor(50/25) = 2. When the URL holds no
            // page number, the target is itemCount.
            int[] pages = HtmlTextParser.parsePageNumbers(
                comments.topicDetailed.getUrl(EventType.TOPIC));
            if (pages == null)
            {
              comments.pendingPageIndex = comments.tabAdapter.itemCount;
            }
            else
            {
              comments.pendingPageIndex = (int) Math.floor(
                  (pages[0] - 1) / (float) comments.topicDetailed.getCommentsPerPageSize());
            }
          }
          else
          {
            comments.pendingPageIndex = (int) Math
                .floor(unreadCount / (float) comments.topicDetailed.getCommentsPerPageSize());
          }
        }
        // Caps the target at itemCount. A single-page topic always starts on page 0.
        int finalPage = Math.min(comments.tabAdapter.itemCount,
            comments.pendingPageIndex);
        comments.pendingPageIndex = finalPage;
        if (comments.tabAdapter.itemCount == 1) // single page: start at the first one
        {
          comments.pendingPageIndex = 0;
        }
        else if (finalPage == -1)
        {
          // A target of -1 falls back as follows. Without page numbers in the URL, it goes to the
          // last page. Otherwise it uses the ceiling of current max position over page size, minus
          // one. For example, 60 at 25 per page gives floor 2, a remainder of 10 bumps it to 3,
          // and minus one gives page 2.
          int[] pageNumbers = HtmlTextParser.parsePageNumbers(
              comments.topicDetailed.getUrl(EventType.TOPIC));
          if (pageNumbers == null)
          {
            comments.pendingPageIndex = comments.tabAdapter.itemCount - 1;
          }
          else
          {
            for (int i = 1; i <= comments.tabAdapter.itemCount; i++)
            {
              comments.pendingPageIndex = (int) Math.floor(
                  comments.topicDetailed.getCurrentMaxPosition() / (float) comments.topicDetailed.getCommentsPerPageSize());
              if (comments.topicDetailed.getCurrentMaxPosition()
                  % comments.topicDetailed.getCommentsPerPageSize() > 0)
              {
                comments.pendingPageIndex++;
              }
              comments.pendingPageIndex--;
            }
          }
        }
        comments.viewPager.setAdapter(comments.tabAdapter);
        // A saved first visible item takes precedence once, then is reset to -1 so later loads use
        // pendingPageIndex.
        if (comments.firstVisibleItem > 0)
        {
          comments.viewPager.setCurrentItem(comments.firstVisibleItem, false);
          comments.firstVisibleItem = -1;
        }
        else
        {
          comments.viewPager.setCurrentItem(comments.pendingPageIndex, false);
        }
        comments.viewPager.setPageTransformer(
            new GlideComponents(27, 0));

        // Each navigation control gets its own action code on the shared click listener: 3 to 9
        // for clicks, and 2 for the position text's long click.
        comments.firstPageButton.setOnClickListener(new CommentsClickListener(comments, 3));
        comments.prevPageButton.setOnClickListener(new CommentsClickListener(comments, 4));
        comments.nextPageButton.setOnClickListener(new CommentsClickListener(comments, 5));
        comments.lastPageButton.setOnClickListener(
            new CommentsClickListener(comments, 6));
        comments.upPageButton.setOnClickListener(new CommentsClickListener(comments, 7));
        comments.downPageButton.setOnClickListener(new CommentsClickListener(comments, 8));
        comments.currentPositionText.setOnClickListener(new CommentsClickListener(comments, 9));
        comments.currentPositionText
            .setOnLongClickListener(
                new CommentLongClickListener(comments, 2));
        comments.loading = false;
        comments.supportInvalidateOptionsMenu();
        PHApplication.shouldShowBadge();
      }
    }

  }

  /**
   * The progress dialog is closed first, whatever the outcome. On success the current fragment's
   * summary takes the new content unless a summary is pending. The user comment, dated from the
   * summary detail date when one exists, is shown alone in a fresh adapter pushed onto the
   * navigation stack.
   */
  @Override
  public final void onResult(Comment userComment,
      TextResult response)
  {
    ActivityComments comments = this.comments;
    comments.progressDialog.cancel();
    if (response.error)
    {
      app.garrilia.util.AppUtils.showResponseToast(comments, response, true);
    }
    else
    {
      if (!comments.summaryPending)
      {
        Comment comment = comments.currentFragment().summary;
        if (comment != null)
        {
          comment.setContent(userComment.getContent());
        }
      }
      ExpandableCommentAdapter adapter = new ExpandableCommentAdapter(comments);
      if (comments.topicDetailed.getSummaryDetailDate() != null)
      {
        userComment.setDate(new Date(
            comments.topicDetailed.getSummaryDetailDate().longValue()));
      }
      ArrayList<Comment> items = adapter.items;
      int oldSize = items.size();
      items.clear();
      items.add(userComment);
      adapter.notifyItemRangeRemoved(0, oldSize);
      adapter.notifyItemRangeInserted(0, items.size());
      adapter.notifyDataSetChanged();
      comments.navigationStack.add(adapter);
      comments.showTopOfStack();
    }
  }

  /**
   * The dialog and button are not used. The regex swaps the text up to and including the first
   * digit after "#msg" for that digit, so "…/t#msg12345" becomes "12345", the comment id passed to
   * goToPage.
   */
  @Override
  public final void onClick(ProgressDialog dialog,
      DialogButton button)
  {
    ActivityComments comments = this.comments;
    comments.goToPage(
        comments.topicDetailed.getUrl(EventType.TOPIC_LAST_COMMENT)
            .replaceFirst(".+?#msg(\\d)", "$1"));
  }

  /**
   * The page picker's choice: pages count from 1 there, so page n is pager item n - 1.
   */
  public final void onNumberPicked(int position, Number page)
  {
    comments.viewPager.setCurrentItem(page.intValue() - 1, false);
  }

}
