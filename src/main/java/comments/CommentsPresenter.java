package comments;

import hu.norrevo.hos.ui.activities.ActivityComments;
import hu.norrevo.hos.ui.activities.TopicActions;

import binding.IsolatedBinder;

import loading.ImageLoader;

/**
 * Presenter for the comments screen; the activity is handed straight to the image-loading base
 * class.
 */
public final class CommentsPresenter extends ImageLoader
{
    public IsolatedBinder model;
    public TopicActions commentsList;

    public CommentsPresenter ( final ActivityComments activity )
    {
        super( activity );
    }
}
