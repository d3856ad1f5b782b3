/*
 * A list adapter over the builder's visible menu items that leaves out the currently expanded
 * item. updateHiddenIndex finds that item's position. getCount then reports one fewer item, and
 * getItem shifts later positions past the gap. notifyDataSetChanged recomputes the index before
 * notifying, which keeps count and lookups in step with the builder.
 */
package app.menu;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.view.menu.MenuView;

import com.talrobex.isolated.R;

import java.util.ArrayList;

public final class MenuItemAdapter extends BaseAdapter {
	public final HtmlElement menu;
	// Position of the expanded item, which the adapter skips; -1 if none
	public int hiddenIndex;

	public MenuItemAdapter(HtmlElement menu) {
		super();
		this.hiddenIndex = -1;
		this.menu = menu;
		this.updateHiddenIndex();
	}

	@Override
	public final int getCount() {
		MenuBuilder builder = this.menu.builder;
		int itemCount = builder.getVisibleItems().size();
		if(this.hiddenIndex < 0) {
			return itemCount;
		}

		// The expanded item is not counted.
		return itemCount - 1;
	}

	@Override
	public final long getItemId(int position) {
		// Ids follow adapter position, not the item, so they change when the hidden index moves.
		return ((long)position);
	}

	@Override
	public final MenuItemImpl getItem(int position) {
		HtmlElement menu = this.menu;
		MenuBuilder builder = menu.builder;
		ArrayList menuItems = builder.getVisibleItems();
		int index = this.hiddenIndex;
		// Example: with visible items A, B, C, D and C expanded, hiddenIndex is 2, getCount is 3,
		// and position 2 maps to D at index 3.
		if(index >= 0 && position >= index) {
			++position;
		}

		return (MenuItemImpl)menuItems.get(position);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null) {
			// A new view is inflated only when there is no view to reuse, and its root must
			// implement MenuView.ItemView for the cast below.
			convertView = this.menu.inflater.inflate(R.layout.abc_list_menu_item_layout, parent, false);
		}

		((MenuView.ItemView)convertView).initialize(this.getItem(position), 0);
		return convertView;
	}

	@Override
	public final void notifyDataSetChanged() {
		this.updateHiddenIndex();
		super.notifyDataSetChanged();
	}

	public final void updateHiddenIndex() {
		MenuBuilder menuBuilder = this.menu.builder;
		MenuItemImpl expandedItem = menuBuilder.getExpandedItem();
		if(expandedItem != null) {
			ArrayList menuItems = menuBuilder.getVisibleItems();
			int itemCount = menuItems.size();
			int i;
			for(i = 0; i < itemCount; ++i) {
				// Items are matched by reference, and the first match wins; if the expanded item
				// is not visible, the loop ends and the index is reset to -1.
				if(menuItems.get(i) == expandedItem) {
					this.hiddenIndex = i;
					return;
				}
			}
		}

		this.hiddenIndex = -1;
	}
}
