package app.util;

import androidx.core.view.WindowInsetsCompat;

import graphics.EdgeInsets;

/** Builds window insets from existing ones with the system window insets replaced. */
public final class Category {

    public final WindowInsetsCompat.Builder builder;

    public Category(WindowInsetsCompat insets) {
        builder = new WindowInsetsCompat.Builder(insets);
    }

    public void setInsets(EdgeInsets insets) {
        builder.setSystemWindowInsets(insets.insets);
    }

    public WindowInsetsCompat build() {
        return builder.build();
    }
}
