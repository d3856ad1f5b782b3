/*
 * Observes three kinds of data for ActivitySupport, chosen by mMode. Mode 0 receives product
 * details keyed by product id and writes their prices onto the matching buttons. Mode 1 passes its
 * map to SupportButtonsConsumer for every button key. Any other mode receives a loading flag and
 * updates the progress bar and the toolbar title.
 */
package hu.norrevo.hos.ui.activities;

import android.text.TextUtils;
import android.widget.Button;

import androidx.lifecycle.Observer;

import com.limurse.iap.DataWrappers;

import html.HtmlUtils;
import app.settings.Logger2;

import java.util.List;
import java.util.Map;

public final class SupportStateObserver implements Observer {
    public final int mMode;
    public final ActivitySupport mActivity;

    public SupportStateObserver(ActivitySupport activity, int i) {
        this.mMode = i;
        this.mActivity =   activity;
    }

    @Override
    public void onChanged(Object obj) {
        switch (mMode){
            case 0:
                Map<String, List<DataWrappers.ProductDetails>> map = (Map) obj;
                int priceIndex = ActivitySupport.INDEX;
                boolean hasOfferPrice = false;
                // Each key is looked up in the activity's button map; a product without a button
                // is only logged.
                for (Map.Entry<String, List<DataWrappers.ProductDetails>> next : map.entrySet()) {
                    Logger2.getInstance().logInfo("iab: a " + next.getKey());
                    Logger2.getInstance().logInfo("iab: b " + next.getValue());
                    Button findViewById = (Button) this.mActivity.getButtons().get(next.getKey());
                    if (findViewById != null) {
                        findViewById.setTag(next.getKey());
                        // Each entry's list must hold at least one detail, since get(0) is read
                        // unconditionally.
                        String str = next.getValue().get(0).price;
                        // With two or more details and a first price of exactly 0.0, the second
                        // detail's price is shown with a superscript star instead. hasOfferPrice
                        // then makes the purchase container visible.
                        if (next.getValue().size() > 1) {
                            DataWrappers.ProductDetails productInfo = next.getValue().get(1);
                            if (next.getValue().get(0).priceAmount.doubleValue() == 0.0d) {
                                str = productInfo.price + "<sup>*</sup>";
                                hasOfferPrice = true;
                            }
                        }
                        if (!TextUtils.isEmpty(str)) {
                            // Forint prices are lowercased and ",00 ft" collapses to "Ft", e.g. "1
                            // 990,00 Ft" becomes "1 990Ft". All-caps is turned off so that casing
                            // shows.
                            if (str.toLowerCase().contains("ft")) {
                                str = str.toLowerCase().replaceAll(",00\\sft", "Ft");
                                findViewById.setAllCaps(false);
                            }
                            findViewById.setText(androidx.work.impl.u36e9_2.㽨(str, 0));
                        }
                    }
                }
                // The container shows only when at least one product used the starred price.
                HtmlUtils.setVisible(this.mActivity.binding.purchaseContainer, hasOfferPrice);
                break;
            case 1:
                Map map1 = (Map) obj;
                int buttonsIndex = ActivitySupport.INDEX;
                this.mActivity.getButtons().keySet().forEach(new SupportButtonsConsumer(this.mActivity, map1));
                break;
            default:
                boolean hideProgress = (Boolean) obj;
                // 8 is View.GONE and 0 is View.VISIBLE, so true hides the bar; a null value throws
                // on unboxing.
                this.mActivity.binding.progressBar.setVisibility(hideProgress ? 8 : 0);
                this.mActivity.binding.toolbar.setTitle(this.mActivity.getAppTitle());
        }
    }

}
