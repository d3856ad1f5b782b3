/*
 * Observes a Boolean connection flag: each change is logged with the running failure count when
 * logging is enabled, and the offline view is shown whenever the flag is false. Only the first
 * false value is reported as a RuntimeException; later ones just raise retryCount.
 */
package hu.norrevo.hos.ui.activities;

import androidx.lifecycle.Observer;

import app.settings.Logger2;
import hu.norrevo.hos.data.api.ph.PHApplication;
import html.HtmlUtils;

public final class IapStateObserver implements Observer {

  public int retryCount;
  public final ActivitySupport activity;

  public IapStateObserver(ActivitySupport activity) {
    this.activity = activity;
    retryCount = 0;
  }

  @Override
  public final void onChanged(Object connectedHolder) {
    final Boolean connected = (Boolean) connectedHolder;
    Logger2 logger = Logger2.getInstance();
    String message = "Connected=" + connected + " #" + retryCount;
    if (PHApplication.isLoggingEnabled()) {
      logger.logVerbose(message, new Object[0]);
    }

    if (!connected) {
      if (retryCount == 0) {
        // report only the first failed connection
        com.bumptech.glide.u5e8_2.ண(new RuntimeException("iap"));
      }
      retryCount++;
    }
    HtmlUtils.setVisible(activity.binding.offlineView, !connected);
  }
}
