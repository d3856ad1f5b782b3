package views;

import android.view.View;

import com.google.android.material.appbar.AppBarLayout;

/** The app bar of a screen: its root, the AppBarLayout and the Toolbar in it. kind names the screen. */
public final class ToolbarBinding {

    public final View root;
    public final AppBarLayout appBar;
    public final View toolbar;
    public final int kind;

    public ToolbarBinding(View root, AppBarLayout appBar, View toolbar, int kind) {
        this.root = root;
        this.appBar = appBar;
        this.toolbar = toolbar;
        this.kind = kind;
    }
}
