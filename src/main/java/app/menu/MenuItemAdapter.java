package app.menu;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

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
		builder.ensureItemsUpToDate();
		int itemCount = builder.items.size();
		if(this.hiddenIndex < 0) {
			return itemCount;
		}

		return itemCount - 1;
	}

	@Override
	public final long getItemId(int position) {
		return ((long)position);
	}

	@Override
	public final MenuEntry getItem(int position) {
		HtmlElement menu = this.menu;
		MenuBuilder builder = menu.builder;
		builder.ensureItemsUpToDate();
		ArrayList menuItems = builder.items;
		int index = this.hiddenIndex;
		if(index >= 0 && position >= index) {
			++position;
		}

		return (MenuEntry)menuItems.get(position);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null) {
			convertView = this.menu.inflater.inflate(R.layout.abc_list_menu_item_layout, parent, false);
		}

		((MenuItemView)convertView).setItemModel(this.getItem(position));
		return convertView;
	}

	@Override
	public final void notifyDataSetChanged() {
		this.updateHiddenIndex();
		super.notifyDataSetChanged();
	}

	public final void updateHiddenIndex() {
		MenuBuilder menuBuilder = this.menu.builder;
		MenuEntry expandedItem = menuBuilder.expandedItem;
		if(expandedItem != null) {
			menuBuilder.ensureItemsUpToDate();
			ArrayList menuItems = menuBuilder.items;
			int itemCount = menuItems.size();
			int i;
			for(i = 0; i < itemCount; ++i) {
				if(menuItems.get(i) == expandedItem) {
					this.hiddenIndex = i;
					return;
				}
			}
		}

		this.hiddenIndex = -1;
	}
}
