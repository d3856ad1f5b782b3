/*
 * Shows a swipeable, full-screen gallery of image URLs and offers save, copy-link, share-link and
 * share-image actions for the page in view. Callers go through start or startWithUrl, which pack
 * the URL list, start index and pro flag into intent extras. onCreate reads those extras back
 * before building the ViewPager. The options menu acts on the current pager page's URL, made
 * absolute, and refuses the download-based actions while offline. toggleSystemUi flips barsVisible
 * together with the app bar and system bar visibility.
 */
package hu.norrevo.hos.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.transition.TransitionManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.u5e8_2;
import com.google.android.material.appbar.AppBarLayout;
import com.google.crypto.tink.shaded.protobuf.u35d2;
import com.talrobex.misc.AppUtils;
import com.talrobex.misc.ConnectivityReceiver;
import com.talrobex.isolated.R;

import compat.ActivityReceiver;
import androidx.appcompat.app.ActionBar;
import hu.norrevo.hos.data.api.ph.PHApplication;
import html.HtmlUtils;
import app.popup.LinkPopupMenu;
import request.Placeholder;
import hu.norrevo.hos.utils.UrlUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class ActivityImage extends BaseActivity
{
    /**
     * Shared request options with the vd_image drawable as placeholder; autoClone makes any later
     * change to it produce a copy, so this static instance is not altered by callers that build on
     * it.
     */
    public static final Placeholder placeholderOptions = (Placeholder) HtmlUtils
       .createRequest(R.drawable.vd_image).autoClone();

    public RelativeLayout rootLayout;
    public AppBarLayout appBarLayout;
    public Toolbar toolbar;
    public ViewPager viewPager;
    /**
     * Raw list from the "urls" extra, indexed by pager page; entries are cast to String when read
     * and pass through UrlUtils.toAbsoluteUrl before use.
     */
    public ArrayList urls;
    /**
     * Index of the page first shown; getInt yields 0 when the "pos" extra is absent.
     */
    public int position;
    /**
     * Starts true so that the toggleSystemUi call at the end of onCreate switches to the hidden,
     * immersive state.
     */
    public boolean barsVisible = true;
    /**
     * The save entry appears only if this is true at the time onCreateOptionsMenu runs.
     */
    public boolean showSaveAction = false;
    public boolean isPro;
    /**
     * Unregistered in onDestroy only when non-null.
     */
    public ActivityReceiver downloadReceiver;

    public final ActivityReceiver clickListener = new ActivityReceiver(this, 6);

    public static void shareUrl(Context context, String url)
    {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, url);
        context.startActivity(
           Intent.createChooser(intent, context.getString(R.string.share_url))
        );
    }

    /**
     * The keys "urls", "pos" and "pro" must match those read in onCreate; the list travels as a
     * Serializable ArrayList.
     */
    public static void start(Context context, ArrayList<String> urls, int position, boolean isPro)
    {
        Intent intent = new Intent(context, ActivityImage.class);
        intent.putExtra("urls", urls);
        intent.putExtra("pos", position);
        intent.putExtra("pro", isPro);
        context.startActivity(intent);
    }

    public static void shareImage(Context context, String url)
    {
        // Downloads the image as a file rather than a bitmap; the SIZE_ORIGINAL override keeps
        // Glide from scaling it, so the file handed to ImageShareTarget is full size.
        RequestBuilder<File> placeBuilder = Glide.with(context).asFile()
           .load(url).apply(placeholderOptions).autoClone();
        RequestBuilder<File> animBuilder = placeBuilder.override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
        
        animBuilder.into(new ImageShareTarget(context, url));
    }

    public static void startWithUrl(Context context, String url)
    {
        // Wraps the single URL in a one-item list opened at index 0 with the pro flag off.
        ArrayList<String> urls = new ArrayList<>(Collections.singleton(url));
        start(context, urls, 0, false);
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();
        // Without extras there is no URL list to page through, so creation stops at once with an
        // IllegalArgumentException.
        if (extras == null)
        {throw new IllegalArgumentException("Arguments cannot be null, need at leas an urls");}

        urls = (ArrayList) extras.getSerializable("urls");
        position = extras.getInt("pos");
        isPro = extras.getBoolean("pro");

        setContentView(R.layout.activity_image);

        appBarLayout = findViewById(R.id.app_bar_layout_activity_image);
        toolbar = findViewById(R.id.toolbar_activity_image);
        rootLayout = findViewById(R.id.relative_layout_activity_image);
        viewPager = findViewById(R.id.view_pager_activity_image);
        setSupportActionBar(toolbar);

        ActionBar ab = getSupportActionBar();
        if (ab != null)
        {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setHomeButtonEnabled(true);
            ab.setTitle("");
        }

        // setCurrentItem follows setAdapter because the pager can only move to a page its adapter
        // provides; for example pos 2 with three URLs opens on the last image.
        viewPager.setAdapter(new WidgetPreviewManager(this, 0));
        viewPager.setCurrentItem(position);
        toggleSystemUi();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu)
    {
        // Cleared first so entries are not added twice each time the menu is rebuilt.
        menu.clear();

        if (showSaveAction)
        {menu.add(0, R.id.menu_image_save, 0, R.string.image_save);}
        menu.add(0, R.id.menu_image_url_copy, 0, R.string.copy_url);
        menu.add(0, R.id.menu_image_url_share, 0, R.string.share_url);
        menu.add(0, R.id.menu_image_share, 0, R.string.share_image);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final void onDestroy()
    {
        if (downloadReceiver != null)
        {
            // Unregistering a receiver that is not registered throws, so the failure is caught
            // here and super.onDestroy still runs.
            try {unregisterReceiver(downloadReceiver);}
            catch (Exception e) {u35d2.㽨(e);}
        }
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item)
    {
        // Read before any id check, so every item, home included, looks up the URL at the current
        // page index.
        String urlObject = (String) urls.get(viewPager.getCurrentItem());

        boolean network = ConnectivityReceiver.isNetworkAvailable(PHApplication.instance);
        // Offline, only save and share image are refused with an error; copying or sharing the
        // link needs no download and still proceeds.
        if (!network)
        {
            int id = item.getItemId();
            if (id == R.id.menu_image_save || id == R.id.menu_image_share)
            {
                AppUtils.showNoInternetError(this);
                return true;
            }
        }

        String url = UrlUtils.toAbsoluteUrl(urlObject);
        int id = item.getItemId();

        // Home finishes the activity rather than navigating up.
        if (id == android.R.id.home) {finish(); return true;}
        else if (id == R.id.menu_image_save)
        {LinkPopupMenu.saveImage(this, url, new ActivityDeferredTask(this, 0)); return true;}
        else if (id == R.id.menu_image_url_copy)
        {u5e8_2.ୡ(this, url, url, getString(R.string.url_copied)); return true;}
        else if (id == R.id.menu_image_url_share)
        {shareUrl(this, url); return true;}
        else if (id == R.id.menu_image_share)
        {shareImage(this, url); return true;}

        return super.onOptionsItemSelected(item);
    }

    /**
     * onCreate calls this once with barsVisible true, so the viewer opens with the app bar gone
     * and in immersive full screen; each later call flips between that and the visible state, and
     * beginDelayedTransition animates the app bar change.
     */
    public final void toggleSystemUi()
    {
        if (barsVisible)
        {
            barsVisible = false;
            TransitionManager.beginDelayedTransition(rootLayout);
            appBarLayout.setVisibility(View.GONE);
            Window window = getWindow();

            window.getDecorView().setSystemUiVisibility(
               View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
               View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
               View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE
            );
        }
        else
        {
            barsVisible = true;
            TransitionManager.beginDelayedTransition(rootLayout);
            appBarLayout.setVisibility(View.VISIBLE);
            Window window = getWindow();

            // The layout flags stay set when the bars show, so content keeps drawing behind the
            // system bars and does not shift between the two states.
            window.getDecorView().setSystemUiVisibility(
               View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
               View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            );
        }
    }
}
