/*
 * Forwards action-view expand and collapse events to the delegate, first passing the item through
 * the wrapper's wrapMenuItem so the delegate sees wrapped items rather than raw ones.
 */
package app.menu;

import android.view.MenuItem;

public final class ExpandListenerWrapper implements MenuItem.OnActionExpandListener {
	public final MenuItem.OnActionExpandListener delegate;
	public final MenuItemWrapper wrapper;

	public ExpandListenerWrapper(MenuItemWrapper wrapper, MenuItem.OnActionExpandListener delegate) {
		super();
		this.wrapper = wrapper;
		this.delegate = delegate;
	}

	@Override
	public final boolean onMenuItemActionCollapse(MenuItem menuItem) {
		return this.delegate.onMenuItemActionCollapse(this.wrapper.wrapMenuItem(menuItem));
	}

	@Override
	public final boolean onMenuItemActionExpand(MenuItem menuItem) {
		return this.delegate.onMenuItemActionExpand(this.wrapper.wrapMenuItem(menuItem));
	}
}
