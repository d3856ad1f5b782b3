/*
 * Reacts to layout changes in one of two ways, chosen by kind. Kind 0 sizes and shifts a
 * SearchView's suggestion dropdown so it lines up with the edit frame. It allows for the dropdown
 * background's padding, the search plate's left padding and, when the view is iconified by
 * default, the icon width plus text padding. Other kinds give a FloatingActionButton that sits in
 * a CoordinatorLayout its MoveUpwardBehavior.
 */
package ui.search

import android.content.res.Resources
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import androidx.appcompat.widget.SearchView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.talrobex.isolated.R
import uk.co.markormesher.android_fab.FloatingActionButton

internal class SearchDropdownLayoutListener(
	private val group: ViewGroup,
	private val kind: Int
) : View.OnLayoutChangeListener {
	override fun onLayoutChange(
		view: View, left: Int, top: Int, right: Int, bottom: Int,
		oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
	) {
		when (kind) {

			0 -> {
				val searchView = group as SearchView
				val anchorView: View = searchView.findViewById<View>(R.id.search_edit_frame)!!
				// Nothing changes until the edit frame is wider than 1 pixel, which means it has
				// been laid out.
				if (anchorView.width > 1) {
					val resources: Resources = group.context.getResources()

					var icon = 0
					val paddingLeft: Int = searchView.findViewById<View>(R.id.search_plate)!!.getPaddingLeft()

					// Look up padding and widths directly!
					val dropDownPadding = Rect()
					val isLayoutRtl = group.layoutDirection == View.LAYOUT_DIRECTION_RTL
					val layoutDirection: Int = group.layoutDirection
					var offset = 0
					val dropDownListPadding: Int

					if (layoutDirection == 1) {
						offset = 1
					}


					if (searchView.isIconfiedByDefault) {
						dropDownListPadding = resources.getDimensionPixelSize(
							R.dimen.abc_dropdownitem_icon_width
						)
						icon = dropDownListPadding + resources.getDimensionPixelSize(
							R.dimen.abc_dropdownitem_text_padding_left
						)
					}


					val searchAutoComplete: AutoCompleteTextView = searchView.findViewById<AutoCompleteTextView>(R.id.search_src_text)!!
					searchAutoComplete.dropDownBackground.getPadding(
						dropDownPadding
					)
					// In left-to-right layout, with paddingLeft 8, a background left padding of 4
					// and icon 0, the offset is 8 - (4 + 0) = 4; in right-to-left layout it is
					// just -4.
					searchAutoComplete.dropDownHorizontalOffset =
						if (offset != 0) -dropDownPadding.left else paddingLeft - (dropDownPadding.left + icon)
					// With an edit frame 300 wide, background padding of 4 on each side, icon 0
					// and paddingLeft 8, the width is 300 + 4 + 4 + 0 - 8 = 300.
					searchAutoComplete.setDropDownWidth(
						anchorView.width + dropDownPadding.left + dropDownPadding.right
								+ icon - paddingLeft
					)
				}
			}
			else -> {
				val headAdapter = group as FloatingActionButton?

				if (headAdapter!!.getLayoutParams() is CoordinatorLayout.LayoutParams) {
					val instance = headAdapter.getLayoutParams()

					val instanceAdapter: CoordinatorLayout.LayoutParams = instance as CoordinatorLayout.LayoutParams
					instanceAdapter.behavior = headAdapter.MoveUpwardBehavior()
					headAdapter.setLayoutParams(instanceAdapter)
				}
			}
		}
	}
}
