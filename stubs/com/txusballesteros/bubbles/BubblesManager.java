// Stand-in for the bubbles-for-android library: BubblesManager, which binds BubblesService and
// adds and removes bubbles through it.
package com.txusballesteros.bubbles;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

public class BubblesManager {
    private final Context context;
    private boolean bounded;
    public BubblesService bubblesService;
    private int trashLayoutResourceId;
    private int trashShownAnimator;
    private int trashHideAnimator;
    private OnInitializedCallback listener;

    private final ServiceConnection bubbleServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            bubblesService = ((BubblesService.BubblesServiceBinder) service).getService();
            bubblesService.addTrash(trashLayoutResourceId);
            bubblesService.setTrashAnimators(trashShownAnimator, trashHideAnimator);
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

    private BubblesManager(Context context) {
        this.context = context;
    }

    public void initialize() {
        context.bindService(new Intent(context, BubblesService.class), bubbleServiceConnection, Context.BIND_AUTO_CREATE);
    }

    public void recycle() {
        context.unbindService(bubbleServiceConnection);
    }

    public void addBubble(BubbleLayout bubble, int x, int y) {
        if (bounded) {
            bubblesService.addBubble(bubble, x, y);
        }
    }

    public void removeBubble(BubbleLayout bubble) {
        if (bounded) {
            bubblesService.removeBubble(bubble);
        }
    }

    public static class Builder {
        private final BubblesManager manager;

        public Builder(Context context) {
            manager = new BubblesManager(context);
        }

        public Builder setInitializationCallback(OnInitializedCallback listener) {
            manager.listener = listener;
            return this;
        }

        public Builder setTrashLayout(int trashLayoutResourceId) {
            manager.trashLayoutResourceId = trashLayoutResourceId;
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
