/*
 * Routes clicks on the hardware-detail screen by a mode fixed at construction. Mode 0 and any
 * unknown value open comments for the item's URL, and modes 1 and 2 open the seller profile. Mode
 * 3 shows the item title in a success toast, and mode 4 opens a web link built from the item path.
 */
package hu.norrevo.hos.ui.activities;

import android.view.View;

import com.talrobex.misc.AppUtils;

public final class HwDetailClickListener implements View.OnClickListener {

  public final ActivityHwDetail detail;

  public final int mode;

  public HwDetailClickListener(ActivityHwDetail detail, int mode) {
    this.mode = mode;
    this.detail = detail;
  }

  @Override
  public final void onClick(View view) {
    switch (mode) {
    case 0:
      ActivityComments.start(detail, 8, detail.item.getUrl());
      break;
    case 1:
      {
        int flags = ActivityHwDetail.NO_FLAGS;
        detail.openSellerProfile();
        break;
      }
    case 2:
      {
        int flags = ActivityHwDetail.NO_FLAGS;
        detail.openSellerProfile();
        break;
      }
    case 3:
      AppUtils.makeSuccessToast(detail, detail.item.getTitle()).show();
      break;
    case 4:
      {
        int flags = ActivityHwDetail.NO_FLAGS;
        ActivityUser.openLink(view.getContext(), "https://hardverapro.hu" + detail.item.getPath(), null);
        break;
      }
    default:
      ActivityComments.start(detail, 8, detail.item.getUrl());
      break;
    }
  }
}
