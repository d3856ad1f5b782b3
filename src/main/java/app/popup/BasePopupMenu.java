/*
 * Extends the platform PopupMenu with helpers that lock single items and force item icons to
 * appear. On API 29 and newer, forceShowIcons calls the public setter. On older releases it uses
 * reflection to read the popup helper stored in PopupMenu's private mPopup field, then calls that
 * helper's setForceShowIcon(boolean).
 */
package app.popup;

import android.content.Context;
import android.os.Build;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.talrobex.isolated.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public abstract class BasePopupMenu extends PopupMenu {

    public BasePopupMenu(final Context context,
                  final View anchorView,
                  final int gravity) {
        super(context, anchorView, gravity);
    }

    public BasePopupMenu(final Context context,
                  final View anchorView) {
        super(context, anchorView);
    }

    /**
     * Swaps the item's icon for the lock drawable and disables the item. findItem returns null for
     * an id that is not in the inflated menu, and that would throw here.
     */
    public final void lockItem(final int id) {
        MenuItem item = getMenu().findItem(id);
        item.setIcon(R.drawable.ic_lock_24dp);
        item.setEnabled(false);
    }

    public final void forceShowIcons() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            setForceShowIcon(true);
        } else {
            // Any reflection failure is caught and printed, so the menu still shows, only without
            // forced icons.
            try {
                Field mField;
                String obfuscated = "mPopup";
                // mPopup is declared on PopupMenu itself, not on subclasses
                for (Field field : PopupMenu.class.getDeclaredFields()) {
                    mField = field;
                    if (obfuscated.equals(field.getName())) {
                        mField.setAccessible(true);
                        Object mHelper = mField.get(this);
                        Class<?> classPopupHelper;
                        String obfuscated2 = "setForceShowIcon";
                        classPopupHelper = Class.forName(mHelper.getClass().getName());
                        Method setForceIcons = classPopupHelper.getMethod(obfuscated2, Boolean.TYPE);
                        setForceIcons.invoke(mHelper, Boolean.TRUE);
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
