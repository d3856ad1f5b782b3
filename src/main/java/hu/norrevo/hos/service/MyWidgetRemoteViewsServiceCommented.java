/*
 * Supplies the commented widget's list rows by returning a new WidgetRemoteViewsFactory built from
 * the application context and the binding intent.
 */
package hu.norrevo.hos.service;

import android.content.Intent;
import android.widget.RemoteViewsService;

import hu.norrevo.hos.utils.WidgetRemoteViewsFactory;

public class MyWidgetRemoteViewsServiceCommented extends RemoteViewsService {

    @Override
    public final RemoteViewsFactory onGetViewFactory(final Intent ic) {
        return new WidgetRemoteViewsFactory(this.getApplicationContext(), ic);
    }

}
