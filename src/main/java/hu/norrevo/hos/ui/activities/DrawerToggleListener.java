package hu.norrevo.hos.ui.activities;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.talrobex.isolated.R;

import drawable.ArrowDrawable;
import drawer.DrawerStateListener;
import support.Delegate;
import support.DrawerDelegateProvider;
import support.NavigationClickListener;
import util.DrawerToggleHelper;
import app.util.MultiSwitchHelper;

/**
 * Keeps an ArrowDrawable's progress and flip in step with the drawer and hands it to a delegate as
 * the up indicator.
 */
public final class DrawerToggleListener implements DrawerStateListener {

  public final Delegate drawerToggle;
  public final DrawerLayout drawerLayout;
  public final int openContentRes;
  public final int closeContentRes;
  public final ArrowDrawable arrowDrawable;
  public final boolean indicatorEnabled;
  public final boolean animateEnabled;
  public boolean flipped;

  public DrawerToggleListener(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar) {
    indicatorEnabled = true;
    animateEnabled = true;
    flipped = false;
    Delegate delegate;
    // A given toolbar wins and gets the navigation click listener. Otherwise the activity's own
    // delegate is used if it provides one, and a DrawerToggleHelper if not.
    if (toolbar != null) {
      delegate = new MultiSwitchHelper(toolbar);
      toolbar.setNavigationOnClickListener(new NavigationClickListener(this));
    } else if (activity instanceof DrawerDelegateProvider) {
      delegate = ((DrawerDelegateProvider) activity).getDrawerToggleDelegate();
    } else {
      delegate = new DrawerToggleHelper(activity, 1);
    }
    drawerToggle = delegate;
    this.drawerLayout = drawerLayout;
    openContentRes = R.string.drawer_open;
    closeContentRes = R.string.drawer_close;
    Delegate delegate2;
    // The arrow is built with the delegate's action-bar themed context.
    var themedContext = (delegate = (delegate2 = drawerToggle)).getActionBarThemedContext();
    ArrowDrawable drawerArrowDrawable = new ArrowDrawable(themedContext);
    arrowDrawable = drawerArrowDrawable;
    delegate2.initialize();
  }

  public final void updateIndicator() {
    DrawerLayout drawerLayout = this.drawerLayout;
    View drawer = drawerLayout.findDrawerWithGravity(8388611);
    boolean open = false;
    // When no drawer exists at that gravity it counts as closed, so the arrow resets to 0.
    if (drawer != null
        ? androidx.drawerlayout.widget.DrawerLayout.isDrawerOpen(drawer)
        : false) {
      setProgress(1.0f);
    } else {
      setProgress(0.0f);
    }

    if (animateEnabled) {
      ArrowDrawable arrowDrawable = this.arrowDrawable;

      drawer = drawerLayout.findDrawerWithGravity(8388611);
      if (drawer != null
          ? androidx.drawerlayout.widget.DrawerLayout.isDrawerOpen(drawer)
          : false) {
        open = true;
      }
      // The description names the action the next tap performs: close when the drawer is open,
      // open when it is closed.
      int content = open ? closeContentRes : openContentRes;
      // flipped only records that the navigation indicator was hidden at least once. It never
      // returns to false.
      if (!flipped && !drawerToggle.isNavigationVisible()) {
        flipped = true;
      }

      drawerToggle.setActionBarUpIndicator(arrowDrawable, content);
    }
  }

  @Override
  public final void onDrawerClosed(View drawerView) {
    setProgress(0.0f);
    if (animateEnabled) drawerToggle.setActionBarDescription(openContentRes);
  }

  @Override
  public final void onDrawerOpened(View drawer) {
    setProgress(1.0f);
    if (animateEnabled) drawerToggle.setActionBarDescription(closeContentRes);
  }

  @Override
  public final void onDrawerSlide(float slideOffset) {
    if (indicatorEnabled) {
      // The offset is clamped to 0..1, so 1.2 shows as fully open and -0.1 as closed.
      setProgress(Math.min(1.0f, Math.max(0.0f, slideOffset)));
    } else {
      setProgress(0.0f);
    }
  }

  public final void setProgress(float progress) {
    // Exactly 1 sets the drawable's flip and exactly 0 clears it. Values in between keep the last
    // flip, so the arrow direction changes only at the ends. invalidateSelf runs only on real
    // changes.
    if (progress == 1.0f) {
      ArrowDrawable arrowDrawable = this.arrowDrawable;
      if (!arrowDrawable.flipped) {
        arrowDrawable.flipped = true;
        arrowDrawable.invalidateSelf();
      }
    } else if (progress == 0.0f) {
      ArrowDrawable arrowDrawable2 = this.arrowDrawable;
      if (arrowDrawable2.flipped) {
        arrowDrawable2.flipped = false;
        arrowDrawable2.invalidateSelf();
      }
    }
    var arrowDrawable1 = this.arrowDrawable;
    if (arrowDrawable1.progress != progress) {
      arrowDrawable1.progress = progress;
      arrowDrawable1.invalidateSelf();
    }
  }

  @Override
  public final void onDrawerStateChanged() {}
}
