/*
 * Keeps the picked colour as HSV plus a separate alpha, and builds the ARGB int again on each
 * request. Every setter first updates the state, then tells each listener except the source, so a
 * view that drives the colour does not get its own change echoed back.
 */
package colors;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

import colorpicker.ColorPickerListener;

/**
 * The colour picker's observable colour: hue, saturation, value and alpha, and the listeners told
 * when they change.
 */
public final class ColorSelection {

    /**
     * Hue runs from 0 to 360 and saturation and value from 0 to 1, as Color.colorToHSV fills them.
     */
    private final float[] hsv = new float[3];
    private int alpha = 0xFF;
    private final List<ColorPickerListener> listeners = new ArrayList<>();

    public ColorSelection(int color) {
        // No listener can be registered yet, so this first notify reaches nobody.
        setColor(color, null);
    }

    /** Adds a listener (addObserver). */
    public void 㗒(ColorPickerListener listener) {
        listeners.add(listener);
    }

    public int getColor() {
        return Color.HSVToColor(alpha, hsv);
    }

    public float getHue() {
        return hsv[0];
    }

    public float getSaturation() {
        return hsv[1];
    }

    public float getValue() {
        return hsv[2];
    }

    public int getAlpha() {
        return alpha;
    }

    public void setColor(int color, ColorPickerListener source) {
        Color.colorToHSV(color, hsv);
        alpha = Color.alpha(color);
        notifyListeners(source);
    }

    public void setHsv(float hue, float saturation, float value, ColorPickerListener source) {
        hsv[0] = hue;
        hsv[1] = saturation;
        hsv[2] = value;
        notifyListeners(source);
    }

    public void setAlpha(int alpha, ColorPickerListener source) {
        this.alpha = alpha;
        notifyListeners(source);
    }

    private void notifyListeners(ColorPickerListener source) {
        // Looping over a copy lets a callback add listeners without a
        // ConcurrentModificationException.
        for (ColorPickerListener listener : new ArrayList<>(listeners)) {
            if (listener != source) {
                listener.onColorSelected(this);
            }
        }
    }
}
