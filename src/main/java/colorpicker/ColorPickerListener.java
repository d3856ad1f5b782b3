package colorpicker;

import colors.ColorSelection;

/** Told each time the observed colour changes (the colour picker's colour observer). */
public interface ColorPickerListener {
    void onColorSelected(ColorSelection colorSelection);
}
