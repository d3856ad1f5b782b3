/*
 * Parses a JSON string whose command.insert.html field holds an HTML table and turns each tr row
 * into a PhotoLinks record. It then opens ActivityUploadedFiles for a result, passing that list
 * and the selected flag. Any failure from JSON parsing through row extraction is logged and shown
 * as an internal-error toast, and then nothing is opened.
 */
package hu.norrevo.hos.ui.activities;

import android.content.Intent;

import com.talrobex.misc.AppUtils;
import com.talrobex.isolated.R;

import app.settings.Logger2;
import app.forum.request.ResultListener;
import hu.norrevo.hos.data.models.PhotoLinks;

import java.util.ArrayList;

import org.json.JSONObject;

public final class UploadedFilesCallback implements ResultListener {

  public final BaseActivity activity;
  public final boolean selected;

  public UploadedFilesCallback(BaseActivity activity, boolean selected) {
    this.activity = activity;
    this.selected = selected;
  }

  @Override
  public final void onResult(Object data) {
    var activity = this.activity;
    var selected = this.selected;
    // This cast sits outside the try block, so a non-String result is not caught here.
    final String json = (String) data;
    int defaultIndex = ActivityUser.DEFAULT_INDEX;
    try {
      JSONObject response = new JSONObject(json);
      var command = response.getJSONObject("command");
      var insert = command.getJSONObject("insert");
      var html = insert.getString("html");

      var doc = com.bumptech.glide.u12bc_2.ਲ(html);
      var elements = doc.select("tr");
      var list = new ArrayList<PhotoLinks>();
      // For each row, the link href gives the big file, the image src the small file, the second
      // child's text the info, and the matching delete button's data-modal-open value the delete
      // link.
      for (var element : elements) {
        var href = element.select("a");
        var src = element.select("img");
        var param4 = 1;
        var pl = new PhotoLinks();
        pl.setBigFile(href.attr("href"));
        pl.setSmallFile(src.attr("src"));
        var children = element.children();
        var metaElement = children.get(param4);
        var text = metaElement.text();
        pl.setInfo(text);
        var deleteLinkSelector = "button[data-modal-open~=^/muvelet/tag_kep/torol.php]";
        var button = element.selectFirst(deleteLinkSelector);
        pl.setDeleteLink(button.attr("data-modal-open"));
        list.add(pl);
      }
      var intent = new Intent(activity, ActivityUploadedFiles.class);
      intent.putExtra("list", list);
      intent.putExtra("sel", selected);
      // Request code 1 is the value the launching activity's onActivityResult receives for this
      // screen.
      activity.startActivityForResult(intent, 1);
    } catch (Exception x) {
      Logger2.getInstance().logThrowable(x);
      var resId = R.string.internal_error;
      var errorMessage = AppUtils.sanitizeForToast(activity.getString(resId));
      var toast = AppUtils.makeErrorToast(activity, errorMessage, 0);
      toast.show();
    }
  }
}
