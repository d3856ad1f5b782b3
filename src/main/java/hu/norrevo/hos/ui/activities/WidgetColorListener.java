/*
 * Applies a color picked for the widget configuration screen. The WidgetTextSizeListener passed in
 * decides what gets colored through its type. Type 1 tints the views in the container and
 * refreshes the preview adapter. Any other type sets the background of the widget view.
 */
package hu.norrevo.hos.ui.activities;

import android.view.ViewGroup;

import com.talrobex.isolated.R;

public final class WidgetColorListener implements colorpicker.ColorPickerListener {
    /**
     * The field is typed as Marker, but the constructor accepts only WidgetTextSizeListener, so
     * the cast in onColorSelected always succeeds.
     */
    public final Marker target;
    public final ViewGroup container;

    public WidgetColorListener(WidgetTextSizeListener target, ViewGroup container) {
        this.target = target;
        this.container = container;
    }

    @Override
    public void onColorSelected(colors.ColorSelection colorSelection) {
        int invalidAppWidgetId = WidgetConfigureActivity.INVALID_ID;

        int color = colorSelection.getColor();

        WidgetTextSizeListener target2 = (WidgetTextSizeListener) this.target;
        switch (target2.type) {
            case 1:
                WidgetConfigureActivity.tintViews(container, color);
                // Notifying the adapter makes the preview pages rebind and pick up the new tint.
                target2.activity.adapter.notifyDataSetChanged();
                return;

            default:
                this.container.findViewById(R.id.widget).setBackgroundColor(color);
        }
    }
}
