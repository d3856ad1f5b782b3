/*
 * Stand-in for com.rarepebble:colorpicker's ColorPickerView (not served by Maven Central): a
 * colour picker made of a preview swatch and hue, saturation, value and alpha sliders over an
 * observable colour (field 㢨, a colors.ColorSelection) whose listeners hear every change. Only
 * the members the app calls.
 */
package com.rarepebble.colorpicker;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import colorpicker.ColorPickerListener;
import colors.ColorSelection;

/**
 * Keeps a swatch and four SeekBars in step with the shared colour, and the updating flag stops
 * slider callbacks from writing back while the sliders are set from it; the library's picker
 * instead offers a hue-saturation view, value and alpha bars and a hex field.
 */
public class ColorPickerView extends LinearLayout implements ColorPickerListener {

    /** The observable colour; listeners are added with 㢨.㗒(listener). */
    public final ColorSelection 㢨 = new ColorSelection(0xFF7F7F7F);

    private final View swatch;
    private final SeekBar hue;
    private final SeekBar saturation;
    private final SeekBar value;
    private final SeekBar alpha;
    private boolean updating;

    public ColorPickerView(Context context) {
        this(context, null);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int pad = (int) (8F * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        swatch = new View(context);
        addView(swatch, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (48F * getResources().getDisplayMetrics().density)));
        hue = addSlider(context, 360);
        saturation = addSlider(context, 100);
        value = addSlider(context, 100);
        alpha = addSlider(context, 255);
        㢨.㗒(this);
        onColorSelected(㢨);
    }

    private SeekBar addSlider(Context context, int max) {
        SeekBar bar = new SeekBar(context);
        bar.setMax(max);
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!updating) {
                    applySliders();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return bar;
    }

    private void applySliders() {
        updating = true;
        㢨.setAlpha(alpha.getProgress(), this);
        㢨.setHsv(hue.getProgress(), saturation.getProgress() / 100F, value.getProgress() / 100F, this);
        updating = false;
        swatch.setBackground(new ColorDrawable(㢨.getColor()));
    }

    @Override
    public void onColorSelected(ColorSelection colorSelection) {
        updating = true;
        hue.setProgress(Math.round(colorSelection.getHue()));
        saturation.setProgress(Math.round(colorSelection.getSaturation() * 100F));
        value.setProgress(Math.round(colorSelection.getValue() * 100F));
        alpha.setProgress(colorSelection.getAlpha());
        updating = false;
        swatch.setBackground(new ColorDrawable(colorSelection.getColor()));
    }

    public int getColor() {
        return 㢨.getColor();
    }

    public void setColor(int color) {
        㢨.setColor(color, null);
    }

    public void showAlpha(boolean show) {
        alpha.setVisibility(show ? VISIBLE : GONE);
    }
}
