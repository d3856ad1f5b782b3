package colorpicker;

import android.content.Context;
import android.view.View;

import androidx.preference.PreferenceDialogFragmentCompat;

import com.rarepebble.colorpicker.ColorPickerView;
import com.rarepebble.colorpicker.ColorPreference;

/**
 * Dialog of a ColorPreference (the "key" argument names it, the target fragment holds it): a
 * ColorPickerView seeded with the saved colour; OK saves the picked colour if the preference's
 * change listener accepts it.
 */
public final class ColorPickerDialog extends PreferenceDialogFragmentCompat {

    public ColorPickerView picker;

    @Override
    protected View onCreateDialogView(Context context) {
        picker = new ColorPickerView(context);
        picker.setColor(((ColorPreference) getPreference()).getColor());
        return picker;
    }

    @Override
    public void onDialogClosed(boolean positiveResult) {
        if (positiveResult && picker != null) {
            ColorPreference preference = (ColorPreference) getPreference();
            int color = picker.getColor();
            if (preference.callChangeListener(color)) {
                preference.setColor(color);
            }
        }
    }
}
