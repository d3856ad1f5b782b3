/*
 * Parses the JSON answer in one of three formats, picked by type, into a TextResult and an
 * optional redirectUrl. A server _exception becomes an error result, and any parse failure is
 * logged with the raw response and mapped to the generic load error. Targets come from the site
 * prefix plus either the URL-decoded text after "url" in sourceUrl or the command's redir path.
 * Only the new-topic redir branch calls deliverResult itself.
 */
package app.response;

import android.text.TextUtils;

import androidx.activity.u41fa_2;

import app.settings.Logger2;

import com.talrobex.isolated.R;

import hu.norrevo.hos.data.api.ph.PHApplication;
import hu.norrevo.hos.data.models.TextResult;
import hu.norrevo.hos.ui.activities.NewCommentCallback;
import hu.norrevo.hos.utils.HtmlTextParser;

import java.net.URLDecoder;

import org.json.JSONObject;

public final class PostResponseHandler extends BaseResponseHandler {
  public final int type;

  /**
   * Reset to null at the start of every parse, so it holds a target only when the latest response
   * asked for a reload or redirect.
   */
  public String redirectUrl;

  public PostResponseHandler(NewCommentCallback callback, String sourceUrl, int type) {
    super(callback, sourceUrl);
    this.type = type;
  }

  @Override
  public final void onResult(Object result) {
    // All three branches do the same cast and call, and parse does the per-type work. A non-String
    // result fails here with a ClassCastException, outside parse's catch.
    switch (type) {
      case 0:
        parse((String) result);
        break;
      case 1:
        parse((String) result);
        break;
      default:
        parse((String) result);
        break;
    }
  }

  public final void parse(String answerString) {
    switch(type) {
      case 0:
        redirectUrl = null;
        try {
          JSONObject json = new JSONObject(answerString);
          if (json.has("_exception")) {
            String exception = json.getString("_exception");
            result = TextResult.of(exception, true);
          } else if (json.has("command")) {
            JSONObject cmd = json.getJSONObject("command");
            // A true refresh sets only redirectUrl. With sourceUrl "edit.php?url=%2Fa%2Fb",
            // indexOf("url") + 4 skips "url=", and decoding gives "/a/b", which is appended to the
            // site prefix. result keeps whatever it held before.
            if (cmd.has("refresh") && cmd.getBoolean("refresh")) {
              redirectUrl = "https://garrilia.hu" +
                  URLDecoder.decode(sourceUrl.substring(sourceUrl.indexOf("url") + 4),
                      HtmlTextParser.CHARSET);
            } else {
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
        redirectUrl = null;
        try {
          // The JSON payload may be preceded by a warning text
          String jsonString = answerString.contains("[WARNING!]")
              ? answerString.substring(answerString.indexOf("{")) : answerString;
          // With no "{" after the warning, indexOf returns -1 and substring throws, which the
          // catch below turns into the generic error.
          JSONObject json = new JSONObject(jsonString);
          if (json.has("_exception")) {
            String exception = json.getString("_exception");
            result = TextResult.of(exception, true);
          } else if (json.has("command")) {
            JSONObject cmd = json.getJSONObject("command");
            // redir counts only for new-topic URLs; there the server message is shown as a success
            // and delivered at once.
            if (cmd.has("redir") && sourceUrl.contains("/tema/uj.php")) {
              String message = json.optString("message");
              result = TextResult.of(message, false);
              deliverResult();
            } else if (cmd.optBoolean("refresh")) {
              redirectUrl = HtmlTextParser.cleanUrl(
                  "https://garrilia.hu" +
                  URLDecoder.decode(sourceUrl.substring(sourceUrl.indexOf("url") + 4),
                      HtmlTextParser.CHARSET));
            } else {
              result = TextResult.of(PHApplication.instance.getString(R.string.sending_error), true);
            }
          } else {
            result = TextResult.of(PHApplication.instance.getString(R.string.sending_error), true);
          }
        } catch (Exception e) {
          Logger2.getInstance().logWarning(u41fa_2.ⳑ("Response string: ", answerString));
          Logger2.getInstance().logThrowable(e);
          result = TextResult.of(getErrorMessage(), true);
        }
        break;
      default:
        redirectUrl = null;
        try {
          JSONObject json = new JSONObject(answerString);
          // Read only when there is no _exception, so a response without either ends in the catch.
          String message = json.has("_exception") ? null : json.getString("message");

          if (json.has("_exception")) {
            String exception = json.getString("_exception");
            result = TextResult.of(exception, true);
          } else if (!json.optBoolean("refresh", false) && TextUtils.isEmpty(message)) {
            result = TextResult.of(PHApplication.instance.getString(R.string.sending_error), true);
          } else {
            if (!TextUtils.isEmpty(message)) {
              // Only a message containing "Sikeres" counts as success. The command's redir path,
              // when present, takes precedence over the target derived from sourceUrl.
              if (message.contains("Sikeres")) {
                result = TextResult.of(message, false);
                JSONObject cmds = json.optJSONObject("command");
                if (cmds != null && cmds.has("redir")) {
                  redirectUrl = "https://garrilia.hu" + cmds.getString("redir");
                } else {
                  redirectUrl = "https://garrilia.hu" +
                      URLDecoder.decode(sourceUrl.substring(sourceUrl.indexOf("url") + 4),
                          HtmlTextParser.CHARSET);
                }
              } else {
                result = TextResult.of(message, true);
              }
            } else {
              result = TextResult.of(PHApplication.instance.getString(R.string.successfully_post), false);
            }
          }
        } catch (Exception e) {
          Logger2.getInstance().logWarning(u41fa_2.ⳑ("Response string: ", answerString));
          Logger2.getInstance().logThrowable(e);
          result = TextResult.of(getErrorMessage(), true);
        }
    }
  }
}
