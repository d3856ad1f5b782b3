/*
 * Abstract speed-dial adapter that fixes the floating action button colour once, in its
 * constructor, from the theme index saved in settings. Subclasses read fabColor and don't see a
 * theme change until a new adapter is built.
 */
package hu.norrevo.hos.ui.activities;

import app.settings.SettingsHelper;
import androidx.core.content.ContextCompat;
import com.talrobex.isolated.R;
import hu.norrevo.hos.utils.ThemeColors;
import uk.co.markormesher.android_fab.SpeedDialMenuAdapter;

/**
 * Base class whose FAB colour follows the selected theme.
 */

public abstract class ThemedFab extends SpeedDialMenuAdapter {
    public final int fabColor;

    public ThemedFab(ActivityComments act) {
        switch (SettingsHelper.getThemeIndex()) {
            case 3:
                fabColor = ContextCompat.getColor(act, R.color.material_red_400);
                break;
            case 4:
                fabColor = ContextCompat.getColor(act, R.color.material_blue_400);
                break;
            default:
                // Themes other than 3 and 4 pass the accent colour and the
                // "preference_appearance_color_fab" key to ThemeColors.getCustomColor.
                fabColor = ThemeColors.getCustomColor(
                        ThemeColors.getAccentColor(act), "preference_appearance_color_fab");
                break;
        }
    }
}
