/*
 * Turns a TopicThread result into one comment plus a user-facing message for a ResultCallback.
 * Only ResultCode.OK counts as success. Every other code gives a null comment and the error text
 * from BaseResponseHandler, flagged true. Both mode values take the same path.
 */
package app.forum.request;

import app.response.BaseResponseHandler;

import hu.norrevo.hos.data.api.ph.PHApplication;
import hu.norrevo.hos.data.models.TextResult;
import hu.norrevo.hos.data.models.TopicThread;
import hu.norrevo.hos.ui.fragments.settings.SettingsAppearance;

public final class ResultHandler implements ThreadCallback {
    public final int messageRes;
    public final ResultCallback callback;
    public final int mode;

    public ResultHandler(ResultCallback callback, int messageRes, int mode) {
        this.messageRes = messageRes;
        this.callback = callback;
        this.mode = mode;
    }

    @Override
    public final void onResponse(TopicThread thread, ResultCode resultCode) {
        ResultCode okCode = ResultCode.OK;
        int mode = this.mode;
        int messageRes = this.messageRes;
        ResultCallback callback = this.callback;
        switch (mode) {
            case 0:
                if (resultCode == okCode) {
                    // The theme preference picks the comment: when it is true the last index is
                    // used, otherwise index 0. For example, with 5 comments it reads getComment(4)
                    // or getComment(0). messageRes is a string resource id resolved through the
                    // application.
                    callback.onResult(thread.getComment((SettingsAppearance.themePreference()) ? (thread.getCommentCount() - 1) : 0),
                            TextResult.of(PHApplication.instance.getString(messageRes), false));
                } else {
                    callback.onResult(null, TextResult.of(BaseResponseHandler.getErrorMessage(), true));
                }
                break;
            default:
                if (resultCode == okCode) {
                    callback.onResult(thread.getComment((SettingsAppearance.themePreference()) ? (thread.getCommentCount() - 1) : 0),
                            TextResult.of(PHApplication.instance.getString(messageRes), false));
                } else {
                    callback.onResult(null, TextResult.of(BaseResponseHandler.getErrorMessage(), true));
                }
                break;
        }
    }
}
