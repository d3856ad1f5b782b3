package app.menu;

import android.view.LayoutInflater;

import androidx.appcompat.view.menu.MenuBuilder;

/**
 * A list of menu items shown in a popup list (as AppCompat's list menu presenter): the menu whose
 * items MenuItemAdapter lists and the inflater of its rows.
 */
public final class HtmlElement {
    public final MenuBuilder builder;
    public final LayoutInflater inflater;

    public HtmlElement(MenuBuilder builder, LayoutInflater inflater) {
        this.builder = builder;
        this.inflater = inflater;
    }
}
