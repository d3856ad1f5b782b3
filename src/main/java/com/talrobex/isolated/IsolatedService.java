/*
 * Service that hands the same binder to every onBind call; the binder is built once per service
 * instance, in the constructor.
 */
package com.talrobex.isolated;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.talrobex.ph.IsolatedBinder;

public class IsolatedService extends Service {
    public static final String[] ROOT_PATHS = new String[]{"magisk", "core/mirror", "core/img"};

    public final IsolatedBinder binder;

    public IsolatedService() {
        IsolatedBinder stub = new IsolatedBinder();
        // Same-process clients get this stub back only when they query with this exact descriptor
        // string.
        stub.attachInterface(stub, "com.talrobex.ph.IIsolatedServicePH");
        binder = stub;
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return binder;
    }

}
