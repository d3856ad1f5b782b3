/*
 * Keeps a DrawerArrowDrawable in step with a DrawerLayout and hands it, with the drawer_open and
 * drawer_close descriptions, to an ActionBarDrawerToggle.Delegate. The constructor picks the
 * delegate before it builds the arrow, because the arrow is created in the delegate's themed
 * context. The drawer callbacks and updateIndicator all set the arrow's progress through
 * setProgress, and only updateIndicator installs the arrow as the up indicator.
 */
package hu.norrevo.hos.ui.activities;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.talrobex.isolated.R;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;

import support.NavigationClickListener;
import util.DrawerToggleHelper;

public final class DrawerToggleListener implements DrawerLayout.DrawerListener {

  public final ActionBarDrawerToggle.Delegate drawerToggle;
  public final DrawerLayout drawerLayout;
  public final int openContentRes;
  public final int closeContentRes;
  public final DrawerArrowDrawable arrowDrawable;
  /**
   * Both flags are fixed to true in the constructor: indicatorEnabled gates slide progress, and
   * animateEnabled gates the indicator and description updates.
   */
  public final boolean indicatorEnabled;
  public final boolean animateEnabled;
  public boolean flipped;

  /**
   * The delegate comes from the toolbar if one is given, else from an activity that provides one,
   * else from a DrawerToggleHelper; a toolbar also has its navigation clicks routed to a
   * NavigationClickListener holding this listener.
   */
  public DrawerToggleListener(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar) {
    indicatorEnabled = true;
    animateEnabled = true;
    flipped = false;
    ActionBarDrawerToggle.Delegate delegate;
    if (toolbar != null) {
      delegate = new ToolbarDrawerDelegate(toolbar);
      toolbar.setNavigationOnClickListener(new NavigationClickListener(this));
    } else if (activity instanceof ActionBarDrawerToggle.DelegateProvider) {
      delegate = ((ActionBarDrawerToggle.DelegateProvider) activity).getDrawerToggleDelegate();
    } else {
      delegate = new DrawerToggleHelper(activity, 1);
    }
    drawerToggle = delegate;
    this.drawerLayout = drawerLayout;
    openContentRes = R.string.drawer_open;
    closeContentRes = R.string.drawer_close;
    ActionBarDrawerToggle.Delegate delegate2;
    var themedContext = (delegate = (delegate2 = drawerToggle)).getActionBarThemedContext();
    DrawerArrowDrawable drawerArrowDrawable = new DrawerArrowDrawable(themedContext);
    arrowDrawable = drawerArrowDrawable;
    delegate2.getThemeUpIndicator();
  }

  public final void updateIndicator() {
    DrawerLayout drawerLayout = this.drawerLayout;
    boolean open = false;
    if (drawerLayout.isDrawerOpen(8388611)) {
      setProgress(1.0f);
    } else {
      setProgress(0.0f);
    }

    if (animateEnabled) {
      DrawerArrowDrawable arrowDrawable = this.arrowDrawable;

      if (drawerLayout.isDrawerOpen(8388611)) {
        open = true;
      }
      // When the drawer is open the indicator carries the close description, otherwise the open
      // one.
      int content = open ? closeContentRes : openContentRes;
      // flipped only ever moves from false to true, the first time the delegate reports its
      // navigation as not visible.
      if (!flipped && !drawerToggle.isNavigationVisible()) {
        flipped = true;
      }

      drawerToggle.setActionBarUpIndicator(arrowDrawable, content);
    }
  }

  /**
   * Closing and opening swap the description to the opposite resource: closed sets drawer_open and
   * opened sets drawer_close.
   */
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
  public final void onDrawerSlide(View drawerView, float slideOffset) {
    // The offset is clamped into 0..1, so -0.1 becomes 0 and 0.6 passes through unchanged.
    if (indicatorEnabled) {
      setProgress(Math.min(1.0f, Math.max(0.0f, slideOffset)));
    } else {
      setProgress(0.0f);
    }
  }

  public final void setProgress(float progress) {
    // Exactly 1 mirrors the arrow and exactly 0 clears it. Values in between keep the last mirror,
    // so the arrow direction changes only at the ends.
    if (progress == 1.0f) {
      this.arrowDrawable.setVerticalMirror(true);
    } else if (progress == 0.0f) {
      this.arrowDrawable.setVerticalMirror(false);
    }
    this.arrowDrawable.setProgress(progress);
  }

  @Override
  public final void onDrawerStateChanged(int newState) {}
}
