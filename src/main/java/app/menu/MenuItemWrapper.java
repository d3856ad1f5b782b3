/*
 * Presents a support menu item as a platform MenuItem. Setters that return a MenuItem return this
 * wrapper, so chained calls stay on it. Listener setters turn a null listener into null, which
 * clears the item's listener; any other listener is adapted before it is handed on. The
 * request-side methods inherited from AbstractMenuTask throw, because a menu item never acts as a
 * request.
 */
package app.menu;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.ActionProvider;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

import androidx.core.internal.view.SupportMenuItem;

/**
 * A platform MenuItem over a support menu item (as AppCompat's menu item wrapper): every call goes
 * to the wrapped item, and the listeners it calls back get the wrapper of the item they are given.
 */
public final class MenuItemWrapper extends AbstractMenuTask implements MenuItem {
    /**
     * The wrapped item: final, and checked for null in the constructor, so every forwarding method
     * can call it without a null check.
     */
    public final SupportMenuItem item;

    public MenuItemWrapper(Context context, SupportMenuItem item) {
        super(context);
        // Rejecting null here makes a bad wrapper fail when it is built rather than at its first
        // forwarded call.
        if (item == null) {
            throw new IllegalArgumentException("Wrapped Object can not be null.");
        }
        this.item = item;
    }

    @Override
    public MenuItem setOnMenuItemClickListener(final MenuItem.OnMenuItemClickListener listener) {
        // On each click the clicked item goes through wrapMenuItem before the caller's listener
        // sees it, and the listener's boolean answer is returned to the wrapped item as the
        // handled result.
        item.setOnMenuItemClickListener(listener == null ? null : clicked -> listener.onMenuItemClick(wrapMenuItem(clicked)));
        return this;
    }

    @Override
    public MenuItem setOnActionExpandListener(MenuItem.OnActionExpandListener listener) {
        // ExpandListenerWrapper is given this wrapper along with the caller's listener, so expand
        // and collapse callbacks can refer to the wrapper rather than the support item.
        item.setOnActionExpandListener(listener == null ? null : new ExpandListenerWrapper(this, listener));
        return this;
    }

    /** A menu item is not a request: it has no body. */
    @Override
    public byte[] serialize(Object value) {
        throw new UnsupportedOperationException("A menu item has no request body");
    }

    /** A menu item gets no request results. */
    @Override
    public void onResult(Object result) {
        throw new UnsupportedOperationException("A menu item gets no request results");
    }

    @Override
    public int getItemId() {
        return item.getItemId();
    }

    @Override
    public int getGroupId() {
        return item.getGroupId();
    }

    @Override
    public int getOrder() {
        return item.getOrder();
    }

    @Override
    public MenuItem setTitle(CharSequence a) {
        // Returning this rather than the wrapped item's own return value keeps callers on the
        // platform-facing wrapper; the other setters below follow the same pattern.
        item.setTitle(a);
        return this;
    }

    @Override
    public MenuItem setTitle(int a) {
        item.setTitle(a);
        return this;
    }

    @Override
    public CharSequence getTitle() {
        return item.getTitle();
    }

    @Override
    public MenuItem setTitleCondensed(CharSequence a) {
        item.setTitleCondensed(a);
        return this;
    }

    @Override
    public CharSequence getTitleCondensed() {
        return item.getTitleCondensed();
    }

    @Override
    public MenuItem setIcon(Drawable a) {
        item.setIcon(a);
        return this;
    }

    @Override
    public MenuItem setIcon(int a) {
        item.setIcon(a);
        return this;
    }

    @Override
    public Drawable getIcon() {
        return item.getIcon();
    }

    @Override
    public MenuItem setIntent(Intent a) {
        item.setIntent(a);
        return this;
    }

    @Override
    public Intent getIntent() {
        return item.getIntent();
    }

    /**
     * Both keys are passed in the platform's argument order, numeric first and alphabetic second,
     * matching the separate setters below.
     */
    @Override
    public MenuItem setShortcut(char a, char b) {
        item.setShortcut(a, b);
        return this;
    }

    @Override
    public MenuItem setNumericShortcut(char a) {
        item.setNumericShortcut(a);
        return this;
    }

    @Override
    public char getNumericShortcut() {
        return item.getNumericShortcut();
    }

    @Override
    public MenuItem setAlphabeticShortcut(char a) {
        item.setAlphabeticShortcut(a);
        return this;
    }

    @Override
    public char getAlphabeticShortcut() {
        return item.getAlphabeticShortcut();
    }

    @Override
    public MenuItem setCheckable(boolean a) {
        item.setCheckable(a);
        return this;
    }

    @Override
    public boolean isCheckable() {
        return item.isCheckable();
    }

    @Override
    public MenuItem setChecked(boolean a) {
        item.setChecked(a);
        return this;
    }

    @Override
    public boolean isChecked() {
        return item.isChecked();
    }

    @Override
    public MenuItem setVisible(boolean a) {
        item.setVisible(a);
        return this;
    }

    @Override
    public boolean isVisible() {
        return item.isVisible();
    }

    @Override
    public MenuItem setEnabled(boolean a) {
        item.setEnabled(a);
        return this;
    }

    @Override
    public boolean isEnabled() {
        return item.isEnabled();
    }

    @Override
    public boolean hasSubMenu() {
        return item.hasSubMenu();
    }

    @Override
    public SubMenu getSubMenu() {
        // The submenu is returned as the wrapped item gives it, without the wrapping that clicked
        // items get.
        return item.getSubMenu();
    }

    @Override
    public ContextMenu.ContextMenuInfo getMenuInfo() {
        return item.getMenuInfo();
    }

    /**
     * This platform method returns nothing, so there is no wrapper to return; setShowAsActionFlags
     * below does the same work but returns this for chaining.
     */
    @Override
    public void setShowAsAction(int a) {
        item.setShowAsAction(a);
    }

    @Override
    public MenuItem setShowAsActionFlags(int a) {
        item.setShowAsActionFlags(a);
        return this;
    }

    @Override
    public MenuItem setActionView(View a) {
        item.setActionView(a);
        return this;
    }

    @Override
    public MenuItem setActionView(int a) {
        item.setActionView(a);
        return this;
    }

    @Override
    public View getActionView() {
        return item.getActionView();
    }

    @Override
    public MenuItem setActionProvider(ActionProvider a) {
        item.setActionProvider(a);
        return this;
    }

    @Override
    public ActionProvider getActionProvider() {
        return item.getActionProvider();
    }

    /**
     * The boolean is the wrapped item's own answer on whether the action view was expanded, so
     * callers see the same result the support item reports.
     */
    @Override
    public boolean expandActionView() {
        return item.expandActionView();
    }

    @Override
    public boolean collapseActionView() {
        return item.collapseActionView();
    }

    @Override
    public boolean isActionViewExpanded() {
        return item.isActionViewExpanded();
    }
}
