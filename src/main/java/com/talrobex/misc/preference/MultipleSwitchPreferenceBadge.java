/*
 * A badge switch whose enabled state can follow several other preferences through a helper built
 * from this preference and its attributes. When attached, it looks up each key of the helper's
 * switchStates map on the preference screen. For each key found, it registers the helper's target
 * as a dependent of that preference through reflection and passes that preference's state to
 * helper.putState. It then calls applyStates. Later dependency changes update the one entry and
 * call applyStates again; with an empty map, the base single-dependency handling runs instead.
 */
package com.talrobex.misc.preference;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import app.util.MultiSwitchHelper;

import androidx.preference.PreferenceManager;

public class MultipleSwitchPreferenceBadge extends SwitchPreferenceBadge {
    public final MultiSwitchHelper helper;
    @Override
    public final void onAttachedToHierarchy(PreferenceManager preferenceManager) {
        super.onAttachedToHierarchy(preferenceManager);
    }
    @Override
    public final void onAttached() {
        super.onAttached();
        // An empty map skips the loop and applyStates entirely.
        if(((HashMap) helper.switchStates).size() > 0)
        {
            for (Map.Entry entry : (Set<Map.Entry>) ((HashMap) helper.switchStates).entrySet()) {
                String key = (String) entry.getKey();
                // owner is cast back to this class. Without a manager or screen the lookup yields
                // null, and that key is skipped.
                PreferenceManager manager = ((MultipleSwitchPreferenceBadge) helper.owner).getPreferenceManager();
                Preference preference = manager == null || manager.getPreferenceScreen() == null ? null : manager.getPreferenceScreen().findPreference(key);
                if(preference != null) {
                    // Calls a non-public Preference method reflectively with the helper's target.
                    try {
                        // Any failure to find or call the method is printed, and the loop still
                        // records the state below.
                        Method method = Preference.class.getDeclaredMethod("registerDependent", Preference.class);
                        method.setAccessible(true);
                        method.invoke(preference, (Preference) helper.target);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // A key counts as on only when its preference is enabled and, for a
                    // CheckBoxPreference, checked; enabled but unchecked gives false.
                    boolean enabled = true;
                    enabled &= preference.isEnabled();
                    if(preference instanceof CheckBoxPreference) {
                        enabled &= ((CheckBoxPreference) preference).isChecked();
                    }
                    helper.putState(preference.getKey(), enabled);
                }
            }
            helper.applyStates();
        }
    }
    @Override
    public final void onDependencyChanged(Preference preference, boolean previousState)
    {
        if(((HashMap) helper.switchStates).size() > 0)
        {
            // The flag passed in is negated before it is stored, so true from the notifying
            // preference is stored as false under its key.
            helper.putState(preference.getKey(),!previousState);
            helper.applyStates();
        }
        else
        {
            super.onDependencyChanged(preference, previousState);
        }
    }

    public MultipleSwitchPreferenceBadge(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The helper is created after super returns, so it is still null while the base
        // constructor runs.
        helper = new MultiSwitchHelper(this, this, attrs);
    }
}
