/*
 * Supplies FragmentComments pages to a ViewPager2. Each page is created on demand and held by weak
 * reference per position, so a page that is still alive is reused. The page count comes from the
 * mutable itemCount field. primaryPosition and primaryId mark the one page that gets a queued
 * selection action when it is created.
 */
package hu.norrevo.hos.utils;

import android.os.Bundle;
import android.util.SparseArray;

import hu.norrevo.hos.ui.fragments.section.FragmentComments;

import java.lang.ref.WeakReference;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

public final class FragmentCommentsAdapter extends FragmentStateAdapter {
	public final boolean mode;
	/**
	 * Maps each position to a WeakReference. A cleared reference makes getFragment build a fresh
	 * page.
	 */
	public final SparseArray fragmentCache = new SparseArray();
	public int primaryId = -1;
	public int primaryPosition = -1;
	public int itemCount;

	public FragmentCommentsAdapter(FragmentActivity fm, boolean mode) {
		super(fm);
		this.mode = mode;
	}

	public final FragmentComments getFragment(int pos) {
		// A page is reused only when its reference exists and still points to a fragment;
		// otherwise it is rebuilt.
		WeakReference ref = (WeakReference)fragmentCache.get(pos, null);
		if (ref != null && (FragmentComments)ref.get() != null)
			return (FragmentComments)ref.get();

		FragmentComments fragmentComments = new FragmentComments();
		Bundle args = new Bundle();
		// The page reads its position and mode from these arguments.
		args.putInt("pos", pos);
		args.putBoolean("mode", mode);
		fragmentComments.setArguments(args);
		
		fragmentCache.put(pos, new WeakReference(fragmentComments));
		// Only the primary page, and only when primaryId is set (not -1), gets a deferred
		// CommentPageAction with code 4. Every other page starts with no selection.
		if (pos == primaryPosition && primaryId != -1) {
			fragmentComments.pendingActions.post(new androidx.lifecycle.CommentPageAction(this, fragmentComments, 4));
		} else
			fragmentComments.setSelectedId(-1);

		return fragmentComments;
	}

	@NonNull
	@Override
	public final Fragment createFragment(int position) {
		return getFragment(position);
	}

	@Override
	public final int getItemCount() {
		// itemCount starts at 0, so the pager shows no pages until it is set.
		return itemCount;
	}
}
