/*
 * When the new-comment screen first resumes, shows a long error toast if the comment is more than
 * seven days old. The observer then unregisters itself, so the check runs only once.
 */
package hu.norrevo.hos.ui.activities;

import android.widget.Toast;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.talrobex.misc.AppUtils;
import com.talrobex.isolated.R;

import java.util.concurrent.TimeUnit;

public final class CommentAgeObserver implements LifecycleEventObserver {
	public final ActivityNewComment comment;

	public CommentAgeObserver(final ActivityNewComment newComment) {
		this.comment = newComment;
	}

	@Override
	public final void onStateChanged(final LifecycleOwner lifecycleOwner, final Lifecycle.Event event) {
		if (event == Lifecycle.Event.ON_RESUME) {
			final long now = System.currentTimeMillis() - comment.comment.getDate().getTime();
			// Converts to whole days, truncated: an age of 7 days 23 hours gives 7 and no warning,
			// while 8 days gives 8 and warns.
			final long nowMillis = TimeUnit.MILLISECONDS.toDays(now);
			if (nowMillis > 7) {
				AppUtils.makeErrorToast(comment,
						comment.getString(R.string.warn_too_old_comment, nowMillis),
						Toast.LENGTH_LONG).show();
			}
			comment.getLifecycle().removeObserver(this);
		}
	}
}
