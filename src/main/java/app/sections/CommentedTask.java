/*
 * Runs one of two follow-up steps on a FragmentCommented screen, chosen by taskType when the task
 * is posted.
 */
package app.sections;

import hu.norrevo.hos.ui.fragments.section.FragmentCommented;

import com.talrobex.misc.AppUtils;

public final class CommentedTask implements Runnable {
  public final int taskType;
  public final FragmentCommented commented;

  public CommentedTask(FragmentCommented commented, int taskType) {
    this.taskType = taskType;
    this.commented = commented;
  }

  @Override
  public final void run() {
    switch (taskType) {
      case 0:
        // Type 0 only resets the swipe state of the list.
        commented.resetSwipeState();
        return;
      default:
        // Any other type shows the refresh error. requireActivity throws if the fragment has been
        // detached before the task runs.
        AppUtils.showRefreshError(commented.requireActivity());
        return;
    }
  }
}
