/*
 * Pauses and resumes Glide image requests as a RecyclerView scrolls, so images are not loaded
 * during the scroll phases chosen by the constructor. The loading flag records that requests were
 * paused by this listener, so a resume is only issued when needed, except in the idle state, where
 * requests are always resumed.
 */
package app.sections;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.talrobex.misc.ScrollMode;

import hu.norrevo.hos.data.api.ph.PHApplication;


public final class ImageScrollListener extends RecyclerView.OnScrollListener {
  public boolean resumeOnIdle;
  /**
   * True after this listener paused Glide, and false after it resumed.
   */
  public boolean loading;
  public final boolean pauseOnFling;

  public ImageScrollListener() {
    super();
    // Set before the switch so the default branch keeps true. pauseOnFling is final and so is
    // assigned on every branch.
    this.resumeOnIdle = true;

    // The mode is whichever constant ScrollMode declares second. ALWAYS gives no pause on drag and
    // a pause on settle. ON_FLING_ONLY pauses on drag but not on settle.
    switch (ScrollMode.values()[1]) {
      case ALWAYS:
        this.pauseOnFling = false;
        this.resumeOnIdle = true;
        break;
      case ON_FLING_ONLY:
        this.pauseOnFling = true;
        this.resumeOnIdle = false;
        break;
      default:
        this.pauseOnFling = false;
        break;
    }
  }

  @Override
  public final void onScrollStateChanged(final RecyclerView recyclerView, final int newState) {
    if (newState != RecyclerView.SCROLL_STATE_IDLE) {
      // While dragging, pauseOnFling pauses requests. Otherwise requests paused earlier are
      // resumed.
      if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
        if (this.pauseOnFling) {
          Glide.with(PHApplication.instance).pauseRequests();
          this.loading = true;
          return;
        }
        if (this.loading) {
          Glide.with(PHApplication.instance).resumeRequests();
          this.loading = false;
        }
        return;
      }
      if (newState != RecyclerView.SCROLL_STATE_SETTLING) {
        return;
      }
      // Settling pauses when resumeOnIdle is set. Example in ALWAYS mode: drag does nothing,
      // settle pauses and sets loading, and idle resumes.
      if (this.resumeOnIdle) {
        Glide.with(PHApplication.instance).pauseRequests();
        this.loading = true;
        return;
      } else if (this.loading) {
        Glide.with(PHApplication.instance).resumeRequests();
        this.loading = false;
        return;
      } else {
        return;
      }
    }
    // Reaching idle always resumes requests, so a paused state never outlasts a scroll.
    Glide.with(PHApplication.instance).resumeRequests();
    this.loading = false;
  }

  @Override
  public final void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
    // nothing to do per scroll step
  }
}
