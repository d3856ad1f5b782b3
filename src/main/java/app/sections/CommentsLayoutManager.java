/*
 * Vertical layout manager for the comments list. Smooth scrolls are made to snap through
 * SnapSmoothScroller, and extra layout space is reserved above and below the visible rows. Each
 * layout pass reads the fragment's recyclerView height, so that view must exist whenever layout
 * runs.
 */
package app.sections;

import androidx.recyclerview.widget.RecyclerView;

import hu.norrevo.hos.ui.fragments.section.FragmentComments;
import hu.norrevo.hos.ui.recyclerview.WrapContentLinearLayoutManager;

import recycler.SnapSmoothScroller;

public final class CommentsLayoutManager extends WrapContentLinearLayoutManager {

	public final FragmentComments fragment;

	public CommentsLayoutManager(FragmentComments fragment) {
		super(VERTICAL);
		this.fragment = fragment;
	}

	@Override
	public final void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
		RecyclerView.SmoothScroller smoothScroller = new SnapSmoothScroller(this, recyclerView.getContext(), VERTICAL);
		smoothScroller.setTargetPosition(position);
		startSmoothScroll(smoothScroller);
	}

	@Override
	public final void calculateExtraLayoutSpace(RecyclerView.State state, int[] extraLayoutSpace) {
		FragmentComments comments = fragment;
		// Index 0 is extra space at the start and index 1 at the end. With a list 1200 px tall,
		// both get 1200, so about one list height of rows stays laid out in each direction.
		extraLayoutSpace[0] = comments.recyclerView.getHeight();
		extraLayoutSpace[1] = comments.recyclerView.getHeight();
	}
}
