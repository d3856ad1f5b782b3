package sizing;

import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import java.util.ArrayList;

import app.ui.coordinator.CoordinatorPreDrawListener;

/**
 * Works out a view's usable size and tells the waiting callbacks once both sides are known.
 */
public final class LayoutObserver {
    public final View view;
    public final ArrayList<SizeCallback> sizeCallbacks = new ArrayList<>();
    public CoordinatorPreDrawListener preDrawListener;
    private static Integer maxDisplayLength;

    public LayoutObserver(View view) {
        this.view = view;
    }

    /**
     * The size a side can use: the layout size, else the measured size, both less padding; a
     * wrap-content side of a laid-out view gets the display's longer side; 0 while still unknown.
     */
    public int calculateDimension(int viewSize, int paramSize, int paddingSize) {
        int adjustedParamSize = paramSize - paddingSize;
        if (adjustedParamSize > 0) {
            return adjustedParamSize;
        }
        int adjustedViewSize = viewSize - paddingSize;
        if (adjustedViewSize > 0) {
            return adjustedViewSize;
        }
        if (!view.isLayoutRequested() && paramSize == ViewGroup.LayoutParams.WRAP_CONTENT) {
            return getMaxDisplayLength(view.getContext());
        }
        return 0;
    }

    private static int getMaxDisplayLength(Context context) {
        if (maxDisplayLength == null) {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            Point point = new Point();
            display.getSize(point);
            maxDisplayLength = Math.max(point.x, point.y);
        }
        return maxDisplayLength;
    }
}
