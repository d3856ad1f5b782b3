/*
 * Hides the bottom navigation bar when a RecyclerView scrolls down and shows it again when it
 * scrolls up or comes to rest at its first item. Each change is animated with an AutoTransition
 * that targets only the bar inside the given container. Hiding and showing while scrolling run
 * only when the appearance preference checked in onScrolled is false.
 */
package app.fragments;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.concurrent.atomic.AtomicBoolean;

import androidx.transition.TransitionManager;
import androidx.transition.Transition;
import androidx.transition.AutoTransition;

import app.settings.SettingsHelper;


public final class BottomNavScrollListener extends RecyclerView.OnScrollListener {
    public final View bottomNav;
    public final ViewGroup container;
    public final AtomicBoolean canShow;

    public BottomNavScrollListener(BottomNavigationView view, ViewGroup viewGroup) {
        this.bottomNav = view;
        this.container = viewGroup;
        canShow = new AtomicBoolean(true);
    }

    public final void showNavigation() {
        if (bottomNav.isShown()) {
            return;
        }

        // compareAndSet lets only one caller through at a time; a call made while the flag is
        // false does nothing, and the flag is set back to true after the visibility change.
        if (canShow.compareAndSet(true, false)) {
            Transition holder = new AutoTransition();
            holder.addTarget(bottomNav);

            TransitionManager.beginDelayedTransition(container, holder);
            bottomNav.setVisibility(View.VISIBLE);

            canShow.set(true);
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Requires the RecyclerView to use a LinearLayoutManager, otherwise the cast throws.
        int firstPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        if (newState == RecyclerView.SCROLL_STATE_IDLE && firstPosition == 0) {
            showNavigation();
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // The preference defaults to true, so with no stored value this listener never hides or
        // shows the bar during a scroll.
        if (SettingsHelper.appearancePrefs.getBoolean("preferences_appearance_bottomnavigation_hook", true)) {
            return;
        }

        if (dy > 0) {
            if (bottomNav.isShown()) {
                Transition holder = new AutoTransition();
                holder.addTarget(bottomNav);

                TransitionManager.beginDelayedTransition(container, holder);
                bottomNav.setVisibility(View.GONE);
            }
        } else if (dy < 0) {
            showNavigation();
        }
        // Asks the bar's parent to lay out and redraw again on every scroll event that gets this
        // far, including events where dy is zero.
        ViewGroup barContainer = (ViewGroup) bottomNav.getParent();
        barContainer.requestLayout();
        barContainer.postInvalidate();
    }
}
