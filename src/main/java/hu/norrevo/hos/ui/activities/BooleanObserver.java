/*
 * Waits for a Boolean in a SourceViewModel's source and reloads the comments once the value is
 * TRUE. An observer with a non-zero index removes itself on its first value. On FALSE it creates a
 * new index-0 observer on the comments screen's view model, registers it forever and stores it in
 * sourceObserver. An index-0 observer ignores FALSE and stays registered until TRUE arrives, then
 * removes itself and calls reloadComments.
 */
package hu.norrevo.hos.ui.activities;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.talrobex.misc.SourceViewModel;

public final class BooleanObserver implements Observer {
	public final int index;
	public final ActivityComments comments;
	public final SourceViewModel viewModel;

	public BooleanObserver(final ActivityComments activityComments, final SourceViewModel viewModel,
						final int index) {
		this.index = index;
		this.comments = activityComments;
		this.viewModel = viewModel;
	}

	@Override
	public final void onChanged(final Object data) {
		// Both branches do the same thing; the index decides the behavior inside handleChange.
		switch (index) {
			case 0: {
				handleChange((Boolean) data);
				return;
			}
			default: {
				handleChange((Boolean) data);
				return;
			}
		}
	}

	public final void handleChange(final Boolean data) {
		final ActivityComments comments = this.comments;
		final SourceViewModel viewModel = this.viewModel;
		switch (index) {
			case 0: {
				if (data == Boolean.TRUE) {
					viewModel.getSource().removeObserver(this);
					comments.reloadComments();
				}
				return;
			}
			default: {
				viewModel.getSource().removeObserver(this);
				if (data == Boolean.FALSE) {
					final SourceViewModel newViewModel = new ViewModelProvider(comments).get(SourceViewModel.class);
					BooleanObserver observer = new BooleanObserver(comments, newViewModel, 0);
					// held by the screen, which removes it at destroy if no TRUE came
					comments.sourceObserver = observer;
					newViewModel.getSource().observeForever(observer);
				}
				return;
			}
		}
	}
}
