// Stand-in for the bubbles-for-android library: BubblesManager, which binds BubblesService and
// adds and removes bubbles through it. Its settings are public fields, as the app sets them
// (trash on/off, trash layout and animators, click and remove listeners for every bubble).
package com.txusballesteros.bubbles;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Binds the bubble service, adds the trash once connected if it is enabled, then tells the
 * initialization callback; bubbles are added or removed only while bound, and calls made before
 * that are dropped.
 */
public class BubblesManager {
    public final Context context;
    public boolean bounded;
    public BubblesService bubblesService;
    public boolean trashEnabled = true;
    public int trashLayoutRes;
    public int trashShownAnimator;
    public int trashHideAnimator;
    public BubbleLayout.OnBubbleClickListener clickListener;
    public BubbleLayout.OnBubbleRemoveListener removeListener;
    public OnInitializedCallback listener;

    public final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            bubblesService = ((BubblesService.BubblesServiceBinder) service).getService();
            if (trashEnabled) {
                bubblesService.addTrash(trashLayoutRes);
                bubblesService.setTrashAnimators(trashShownAnimator, trashHideAnimator);
            }
            bounded = true;
            if (listener != null) {
                listener.onInitialized();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            bounded = false;
        }
    };

    public BubblesManager(Context context) {
        this.context = context;
    }

    public void initialize() {
        context.bindService(new Intent(context, BubblesService.class), serviceConnection, Context.BIND_AUTO_CREATE);
    }

    public void recycle() {
        context.unbindService(serviceConnection);
        bounded = false;
    }

    public void addBubble(BubbleLayout bubble, int x, int y) {
        if (bounded) {
            // These manager-wide listeners replace any that the bubble set itself.
            if (clickListener != null) {
                bubble.setOnBubbleClickListener(clickListener);
            }
            if (removeListener != null) {
                bubble.setOnBubbleRemoveListener(removeListener);
            }
            bubblesService.addBubble(bubble, x, y);
        }
    }

    public void removeBubble(BubbleLayout bubble) {
        if (bounded) {
            bubblesService.removeBubble(bubble);
        }
    }

    public static class Builder {
        public final BubblesManager manager;

        public Builder(Context context) {
            manager = new BubblesManager(context);
        }

        public Builder setInitializationCallback(OnInitializedCallback listener) {
            manager.listener = listener;
            return this;
        }

        public Builder setTrashLayout(int trashLayoutResourceId) {
            manager.trashLayoutRes = trashLayoutResourceId;
            return this;
        }

        public Builder setTrashAnimators(int shownAnimator, int hideAnimator) {
            manager.trashShownAnimator = shownAnimator;
            manager.trashHideAnimator = hideAnimator;
            return this;
        }

        public BubblesManager build() {
            return manager;
        }
    }
}
