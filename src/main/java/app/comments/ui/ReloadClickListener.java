/*
 * Mode 0 toggles selection of the row at the stored position, and any other mode marks the adapter
 * as loading, reloads that row and asks the activity to refresh the current page.
 */
package app.comments.ui;

import android.view.View;

import app.forum.request.ResultCode;

public final class ReloadClickListener implements View.OnClickListener{

	public final CommentAdapter owner;
	public final int position;

	public final int mode;

	public ReloadClickListener(CommentAdapter adapter, int pos, int kind) {
		mode = kind;
		owner = adapter;
		position = pos;
	}

    @Override
    public void onClick(View v) {
	    switch (mode) {
		    case 0: {

			    owner.toggleSelection(position);

			    break;
		    }
		    default: {

			    // The state is set first, so it is already in place when the row is reloaded.
			    owner.state = ResultCode.DATA_LOADING;
			    owner.reloadItem(position);

			    owner.commentsActivity.refreshCurrentPage();

			    break;
		    }
	    }
    }

}
