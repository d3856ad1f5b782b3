/*
 * Serves two unrelated clicks, chosen by which constructor ran. Mode 0 opens ActivityImage over
 * the image list at the given index, or shows a no-internet error when offline. Mode 1 checks that
 * an EditText's text compiles as a regular expression, saves it to the blacklist, shows a save or
 * edit toast and dismisses the dialog.
 */
package hu.norrevo.hos.ui.activities;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.talrobex.misc.AppUtils;
import com.talrobex.misc.ConnectivityReceiver;
import com.talrobex.isolated.R;

import app.settings.Logger2;
import app.settings.SettingsHelper;
import hu.norrevo.hos.ui.fragments.settings.FragmentBlacklist;
import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.regex.Pattern;

public final class ImageClickListener implements View.OnClickListener {

  public final int mode;
  /**
   * source, holder and pager hold different types per mode and are cast back in onClick, so each
   * instance must come from the constructor matching its mode.
   */
  public final Object source;
  public final Object holder;
  public final Object pager;
  public final int index;

  public ImageClickListener(EditText filter, int index, Context context, AlertDialog dialog) {
    this.mode = 1;
    this.source = filter;
    this.index = index;
    this.holder = context;
    this.pager = dialog;
  }

  public ImageClickListener(ImagePagerAdapter adapter, ImageView imageView, ArrayList images, int index) {
    this.mode = 0;
    this.source = adapter;
    this.holder = imageView;
    this.pager = images;
    this.index = index;
  }

  @Override
  public final void onClick(View view) {
    switch (mode) {
      case 0:
        ImagePagerAdapter adapter = (ImagePagerAdapter) source;
        ImageView imageView = (ImageView) holder;
          var images = (ArrayList) pager;
          if (!ConnectivityReceiver.isNetworkAvailable(view.getContext())) {
            AppUtils.showNoInternetError(adapter.activity);
          } else {
            var context = imageView.getContext();
            ActivityImage.start(context, images, index, false);
          }
        break;
      default:
        EditText filter = (EditText) source;
        Context context = (Context) holder;
        AlertDialog dialog = (AlertDialog) pager;
        int x = FragmentBlacklist.DEFAULT_VALUE;
        try {
          final String filterStr = filter.getText() +"";
          // throws for an invalid pattern
          Pattern.compile(filterStr).matcher("xyz").find();
          final ArrayList<String> list = SettingsHelper.getBlacklist();
          // An index of 0 or more replaces that entry by removing it and appending the new
          // pattern, so an edit moves to the end: editing index 0 of [a, b, c] to d gives [b, c,
          // d].
          if (index >= 0) {
            list.remove(index);
          }
          list.add(filterStr);
          SettingsHelper.saveBlacklist(list);
          if (index == -1) {
            AppUtils.makeSuccessToast(
                    context,
                    AppUtils.sanitizeForToast(context.getString(R.string.successfully_save)))
                .show();
          } else {
            AppUtils.makeSuccessToast(
                    context,
                    AppUtils.sanitizeForToast(context.getString(R.string.successfully_edit)))
                .show();
          }
          dialog.dismiss();
        } catch (Exception x1) {
          Logger2.getInstance();
          x1.toString();
          AppUtils.showUrlError(context);
        }
        break;
    }
  }
}
