/*
 * Updates a single ActivitySupport button per key, and keys with no button in getButtonsByKey()
 * are ignored.
 */
package hu.norrevo.hos.ui.activities;

import android.graphics.Color;
import android.widget.Button;

import hu.norrevo.hos.utils.ThemeColors;

import java.util.Map;
import java.util.function.Consumer;

/**
 * Enables or disables a button of {@link ActivitySupport} by its key.
 */
public final class SupportButtonsConsumer implements Consumer<String> {

    public final ActivitySupport support;
    public final Map disabledKeys;

    public SupportButtonsConsumer(final ActivitySupport support, final Map disabledKeys) {
        this.support = support;
        this.disabledKeys = disabledKeys;
    }

    @Override
    public final void accept(final String key) {
        // Only the presence of the key counts; the value mapped to it is never read.
        final boolean disabled = disabledKeys.containsKey(key);
        final Button button = (Button) support.getButtonsByKey().get(key);
        if (button != null) {
            button.setEnabled(!disabled);
            // Disabled buttons get gray text, while enabled ones get the theme accent color looked
            // up from the support activity.
            button.setTextColor(disabled ? Color.GRAY : ThemeColors.getAccentColor(support));
        }
    }
}
