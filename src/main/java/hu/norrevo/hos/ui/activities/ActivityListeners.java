/*
 * Holds one process-wide SingleEventLiveData in a static field, longClickListener.
 */
package hu.norrevo.hos.ui.activities;

import com.talrobex.misc.SingleEventLiveData;

public abstract class ActivityListeners {

  public static final SingleEventLiveData longClickListener = new SingleEventLiveData();
}
