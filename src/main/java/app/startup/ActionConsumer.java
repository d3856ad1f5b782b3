package app.startup;

import android.os.Bundle;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.database.DatabaseReference;

import java.util.Map;
import java.util.function.Consumer;

/**
 * Consumes one element of a collection walk; kind picks the target. Kind 0 writes a map entry
 * under the subscription reference (key as child, value as its value). Any other kind takes a key
 * of an intent's extras and records it with its value for crash reports, to tell which extras an
 * intent without a topic url carried.
 */
public final class ActionConsumer implements Consumer {

    public final Object target;
    public final int kind;

    public ActionConsumer(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void accept(Object element) {
        switch (kind) {
            case 0: {
                Map.Entry entry = (Map.Entry) element;
                ((DatabaseReference) target).child(String.valueOf(entry.getKey())).setValue(entry.getValue());
                break;
            }
            default: {
                String key = String.valueOf(element);
                FirebaseCrashlytics.getInstance().setCustomKey(key, String.valueOf(((Bundle) target).get(key)));
                break;
            }
        }
    }
}
