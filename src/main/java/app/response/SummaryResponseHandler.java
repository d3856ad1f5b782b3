/*
 * Parses a server answer by type: an edit reply checked only for a refresh command, a message
 * reply, or a topic page whose first comment becomes the summary. Server errors become error
 * results, and parse failures are logged and mapped to the generic load error. The message and
 * summary branches call deliverResult after parsing whatever the outcome, while the edit branch
 * only sets fields.
 */
package app.response;

import androidx.activity.u41fa_2;

import app.forum.request.ResultCallback;
import app.settings.Logger2;
import parser.TopicPageParser;

import com.talrobex.isolated.R;

import hu.norrevo.hos.data.api.ph.PHApplication;
import hu.norrevo.hos.data.models.TextResult;

import org.json.JSONObject;

public final class SummaryResponseHandler extends BaseResponseHandler {
  public final int type;

  public SummaryResponseHandler(ResultCallback callback, String sourceUrl,
                                boolean reverseSubpage, int type) {
    super(callback, sourceUrl);
    this.type = type;
  }

  @Override
  public final void onResult(Object result) {
    // Every branch casts to String and calls parse, and the type decides the format inside parse.
    switch (type) {
      case 0:
        this.parse((String) result);
        break;
      case 1:
        this.parse((String) result);
        break;
      default:
        this.parse((String) result);
        break;
    }
  }

  public final void parse(String answerString) {
    switch (type) {
      case 0:
        try {
          JSONObject json = new JSONObject(answerString);
          if (json.has("_exception")) {
            String exception = json.getString("_exception");
            result = TextResult.of(exception, true);
          } else if (json.has("command")) {
            JSONObject cmd = json.getJSONObject("command");
            // A true refresh is the success case and leaves result as it was; a missing or false
            // one marks the edit as failed.
            if (!cmd.has("refresh") || !cmd.getBoolean("refresh")) {
              result = TextResult.ofResource(R.string.unsuccessfully_edit);
            }
          } else {
            result = TextResult.ofResource(R.string.unsuccessfully_edit);
          }
        } catch (Exception e) {
          Logger2.getInstance().logWarning(u41fa_2.ⳑ("Response string: ", answerString));
          Logger2.getInstance().logThrowable(e);
          result = TextResult.of(getErrorMessage(), true);
        }
        break;
      case 1:
        try {
          // The JSON payload may be preceded by a warning text
          String jsonString = answerString.contains("[WARNING!]")
              ? answerString.substring(answerString.indexOf("{")) : answerString;
          JSONObject json = new JSONObject(jsonString);
          if (json.has("_exception")) {
            String exception = json.getString("_exception");
            result = TextResult.of(exception, true);
          } else if (json.has("message")) {
            // Any message is taken as success text, whatever it says.
            result = TextResult.of(json.getString("message"), false);
          } else {
            result = TextResult.of(PHApplication.instance.getString(R.string.sending_error), true);
          }
        } catch (Exception e) {
          Logger2.getInstance().logWarning(u41fa_2.ⳑ("Response string: ", answerString));
          Logger2.getInstance().logThrowable(e);
          result = TextResult.of(getErrorMessage(), true);
        }
        // Placed after the try/catch so the callback fires on success, server error and parse
        // failure alike.
        deliverResult();
        break;
      default:
        // This preset error stays when the page has no first comment, or only a deleted one.
        result = TextResult.of("Nem található topik összefoglaló!", true);
        try {
          // data can be left holding a deleted comment, in which case the preset error message is
          // delivered alongside it.
          data = TopicPageParser.parseSummary(answerString).getFirstComment();
          // A present, undeleted first comment clears the message and flags no error.
          if (data != null && !data.isDeleted()) result = TextResult.of(null, false);
        } catch (Exception e) {
          Logger2.getInstance().logWarning(u41fa_2.ⳑ("Response string: ", answerString));
          Logger2.getInstance().logThrowable(e);
          result = TextResult.of(getErrorMessage(), true);
        }
        deliverResult();
        break;
    }
  }

  /**
   * Fixes type to 1 with an empty sourceUrl; this class never reads sourceUrl, so parsing always
   * takes the message branch.
   */
  public SummaryResponseHandler(ResultCallback callback, boolean reverseSubpage) {
    super(callback, "");
    this.type = 1;
  }
}
