/*
 * When a result comes back without an error, a sync is scheduled on ForumRequests with a
 * CommentedErrorListener for the same fragment. Kind 0 passes kind 1 on, and any other kind passes
 * kind 0. An error result schedules nothing.
 */
package app.sections;

import app.forum.request.ForumRequests;
import app.forum.request.ResponseListener;

import hu.norrevo.hos.data.models.TextResult;
import hu.norrevo.hos.ui.fragments.section.FragmentCommented;

public final class FragmentCommentedCallback implements ResponseListener {

	public final int kind;

	public final FragmentCommented fragment;

	public FragmentCommentedCallback(FragmentCommented fragment, int kind) {
		this.kind = kind;
		this.fragment = fragment;
	}

	@Override
	public final void onResponse(final TextResult result) {
		switch (kind) {
			case 0:
				if (!result.error) {
					ForumRequests.instance.scheduleSync(
							new CommentedErrorListener(fragment, 1), false);
				}
				break;
			default:
				if (!result.error) {
					ForumRequests.instance.scheduleSync(
							new CommentedErrorListener(fragment, 0), false);
				}
				break;
		}
	}
}
