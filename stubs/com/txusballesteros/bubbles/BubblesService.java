// Stand-in for the bubbles-for-android library: the service that holds the bubbles and the trash
// in overlay windows.
package com.txusballesteros.bubbles;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import java.util.ArrayList;

/**
 * Puts each bubble and the optional full-screen trash in their own overlay windows and follows
 * drags; on release it removes a bubble whose centre lies over the trash child, or else moves it
 * to the nearer side edge.
 */
public class BubblesService extends Service {
    private final BubblesServiceBinder binder = new BubblesServiceBinder();
    public final ArrayList<BubbleLayout> bubbles = new ArrayList<>();
    private BubbleTrashLayout bubblesTrash;
    private WindowManager windowManager;

    public class BubblesServiceBinder extends Binder {
        public BubblesService getService() {
            return BubblesService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        for (BubbleLayout bubble : new ArrayList<>(bubbles)) {
            recycleBubble(bubble);
        }
        bubbles.clear();
        if (bubblesTrash != null) {
            getWindowManager().removeView(bubblesTrash);
            bubblesTrash = null;
        }
        return super.onUnbind(intent);
    }

    public WindowManager getWindowManager() {
        if (windowManager == null) {
            windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        }
        return windowManager;
    }

    private static int overlayType() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
    }

    public void addBubble(BubbleLayout bubble, int x, int y) {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, overlayType(),
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSPARENT);
        params.gravity = Gravity.TOP | Gravity.START;
        params.x = x;
        params.y = y;
        bubble.setViewParams(params);
        bubble.service = this;
        bubbles.add(bubble);
        getWindowManager().addView(bubble, params);
    }

    public void addTrash(int trashLayoutResourceId) {
        if (trashLayoutResourceId == 0) {
            return;
        }
        bubblesTrash = new BubbleTrashLayout(this);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, overlayType(),
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSPARENT);
        bubblesTrash.setViewParams(params);
        bubblesTrash.setVisibility(View.GONE);
        LayoutInflater.from(this).inflate(trashLayoutResourceId, bubblesTrash, true);
        getWindowManager().addView(bubblesTrash, params);
    }

    public void setTrashAnimators(int shownAnimator, int hideAnimator) {
        if (bubblesTrash != null) {
            bubblesTrash.setAnimators(shownAnimator, hideAnimator);
        }
    }

    public void removeBubble(BubbleLayout bubble) {
        recycleBubble(bubble);
    }

    private void recycleBubble(BubbleLayout bubble) {
        // as the library does, the view leaves the window even when the caller already cleared the list
        bubbles.remove(bubble);
        if (bubble.getWindowToken() != null) {
            getWindowManager().removeView(bubble);
        }
        bubble.notifyBubbleRemoved();
    }

    void onBubbleMoved(BubbleLayout bubble) {
        getWindowManager().updateViewLayout(bubble, bubble.getViewParams());
        if (bubblesTrash != null) {
            bubblesTrash.setVisibility(View.VISIBLE);
        }
    }

    void onBubbleReleased(BubbleLayout bubble, boolean stickToWall) {
        if (bubblesTrash != null) {
            bubblesTrash.setVisibility(View.GONE);
            if (isOverTrash(bubble)) {
                recycleBubble(bubble);
                return;
            }
        }
        if (stickToWall) {
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            WindowManager.LayoutParams params = bubble.getViewParams();
            // The bubble jumps straight to the edge, with none of the library's animation. For
            // example, a bubble 100 px wide at x 500 on a 1080-px screen has its centre at 550,
            // past 540, so x becomes 980.
            params.x = params.x + bubble.getWidth() / 2 < metrics.widthPixels / 2 ? 0 : metrics.widthPixels - bubble.getWidth();
            getWindowManager().updateViewLayout(bubble, params);
        }
    }

    private boolean isOverTrash(BubbleLayout bubble) {
        if (bubblesTrash.getChildCount() == 0) {
            return false;
        }
        View trash = bubblesTrash.getChildAt(0);
        int[] loc = new int[2];
        trash.getLocationOnScreen(loc);
        Rect trashRect = new Rect(loc[0], loc[1], loc[0] + trash.getWidth(), loc[1] + trash.getHeight());
        WindowManager.LayoutParams p = bubble.getViewParams();
        return trashRect.contains(p.x + bubble.getWidth() / 2, p.y + bubble.getHeight() / 2);
    }
}
