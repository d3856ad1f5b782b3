package comments;

import hu.norrevo.hos.ui.activities.ActivityComments;
import hu.norrevo.hos.ui.activities.TopicActions;

import android.view.View;

import com.github.gzuliyujiang.dialog.ModalDialog;
import com.github.gzuliyujiang.wheelpicker.widget.NumberWheelLayout;

/**
 * Page picker of the comments screen (a number wheel dialog); the activity is handed straight to the
 * dialog base class.
 */
public final class CommentsPresenter extends ModalDialog
{
    public NumberWheelLayout model;
    public TopicActions commentsList;

    public CommentsPresenter ( final ActivityComments activity )
    {
        super( activity );
    }

    /**
     * The body is one wheel of page numbers; it is built while the dialog is constructed, so the
     * caller can style it before showing the dialog.
     */
    @Override
    protected View createBodyView() {
        model = new NumberWheelLayout(getContext());
        return model;
    }

    /**
     * The chosen page goes to the comments screen's callback.
     */
    @Override
    protected void onOk() {
        if (commentsList != null) {
            commentsList.onNumberPicked(model.getWheelView().getCurrentPosition(),
                    (Number) model.getWheelView().getCurrentItem());
        }
    }
}
