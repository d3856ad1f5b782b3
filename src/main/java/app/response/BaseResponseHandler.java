/*
 * Shared base for handlers that parse a server response into a Comment and a TextResult and pass
 * both to the stored callback. Subclasses fill the two fields in onResult, and getErrorMessage
 * gives the localized load-error text used when parsing fails.
 */
package app.response;

import app.garrilia.util.AppUtils;
import app.forum.request.ResultCallback;
import app.forum.request.ResultCode;
import app.forum.request.ResultListener;

import hu.norrevo.hos.data.api.ph.PHApplication;
import hu.norrevo.hos.data.models.Comment;
import hu.norrevo.hos.data.models.TextResult;

public abstract class BaseResponseHandler implements ResultListener {

  public final ResultCallback callback;
  public final String sourceUrl;

  public Comment data;
  public TextResult result;

  public BaseResponseHandler(ResultCallback callback, String sourceUrl) {
    this.callback = callback;
    this.sourceUrl = sourceUrl;
  }

  public static String getErrorMessage() {
    return PHApplication.instance.getString(
        AppUtils.getErrorStringRes(ResultCode.ERROR_LOAD));
  }

  public final void deliverResult() {
    callback.onResult(data, result);
  }
}
