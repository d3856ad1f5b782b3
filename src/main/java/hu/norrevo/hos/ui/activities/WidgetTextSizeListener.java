/*
 * Applies the widget text-size seek bar to the configuration preview. Each progress change becomes
 * an sp size for the preview's header and count text views, and the preview's three lists are then
 * redrawn. As a Marker it also carries the type that WidgetColorListener reads to choose its
 * coloring target.
 */
package hu.norrevo.hos.ui.activities;

import android.widget.ListView;
import android.widget.TextView;

import com.talrobex.isolated.R;

public final class WidgetTextSizeListener implements com.xw.repo.BubbleSeekBar.OnProgressChangedListener, Marker {
    /**
     * WidgetColorListener reads this type too: 1 means tinting views, any other value means the
     * widget background.
     */
    public final int type;
    public final WidgetConfigureActivity activity;

    public WidgetTextSizeListener(WidgetConfigureActivity activity, int id) {
        this.type = id;
        this.activity = activity;
    }

    /** The text-size seek bar (type 0) moved: the preview follows it. */
    @Override
    public final void onProgressChanged(com.xw.repo.BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
        setTextSize(progress);
    }

    /**
     * The integer progress becomes a float sp size, so progress 14 sets 14f sp on all six text
     * views. The three list views are then invalidated so they redraw at the new size. The view is
     * looked up once per adapter item, and a null lookup leaves the preview unchanged.
     */
    public final void setTextSize(int size) {
        WidgetPreviewManager adapter = this.activity.adapter;
        float size2 = (float) size;
        for (int i = 0; i < adapter.getCount(); i++) {
            android.view.View view = ((WidgetConfigureActivity) adapter.host).findViewById(adapter.getPageViewId());
            if (view != null) {
                WidgetPreviewManager.setTextSizeSp((TextView) view.findViewById(R.id.tvWidget0), size2);
                WidgetPreviewManager.setTextSizeSp((TextView) view.findViewById(R.id.tvWidget1), size2);
                WidgetPreviewManager.setTextSizeSp((TextView) view.findViewById(R.id.tvWidget2), size2);

                WidgetPreviewManager.setTextSizeSp((TextView) view.findViewById(R.id.tvWidgetNum0), size2);
                WidgetPreviewManager.setTextSizeSp((TextView) view.findViewById(R.id.tvWidgetNum1), size2);
                WidgetPreviewManager.setTextSizeSp((TextView) view.findViewById(R.id.tvWidgetNum2), size2);

                ((ListView) view.findViewById(R.id.listWidget0)).invalidate();
                ((ListView) view.findViewById(R.id.listWidget1)).invalidate();
                ((ListView) view.findViewById(R.id.listWidget2)).invalidate();
            }
        }
    }
}
