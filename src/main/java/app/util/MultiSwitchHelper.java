package app.util;

import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.preference.Preference;

import com.talrobex.isolated.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Lets a preference depend on several others: the keys come from the multiDependencies attribute
 * (comma separated), each key's state is recorded, and the target is enabled while any of them is
 * on.
 */
public final class MultiSwitchHelper {

    /** Dependency key to whether it is on. */
    public final HashMap<String, Boolean> switchStates = new HashMap<>();
    /** The preference whose hierarchy holds the dependencies. */
    public final Object owner;
    /** The preference enabled by the dependencies. */
    public final Object target;

    public MultiSwitchHelper(Object owner, Object target, AttributeSet attrs) {
        this.owner = owner;
        this.target = target;
        TypedArray a = ((Preference) owner).getContext().obtainStyledAttributes(attrs, R.styleable.MultiSwitch);
        try {
            String keys = a.getString(R.styleable.MultiSwitch_multiDependencies);
            if (!TextUtils.isEmpty(keys)) {
                for (String key : keys.split(",")) {
                    if (!key.trim().isEmpty()) {
                        switchStates.put(key.trim(), false);
                    }
                }
            }
        } finally {
            a.recycle();
        }
    }

    public void putState(String key, boolean enabled) {
        switchStates.put(key, enabled);
    }

    /** Enables the target while any dependency is on. */
    public void applyStates() {
        boolean anyOn = false;
        for (Map.Entry<String, Boolean> entry : switchStates.entrySet()) {
            anyOn |= entry.getValue();
        }
        ((Preference) target).setEnabled(anyOn);
    }
}
