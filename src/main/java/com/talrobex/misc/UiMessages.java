package com.talrobex.misc;

import android.content.Context;
import android.widget.Toast;

/**
 * Short messages shown from places that have no screen of their own (receivers, widgets).
 */
public final class UiMessages {
    private UiMessages() {
    }

    public static void showNoConnection(Context context) {
        Toast.makeText(context.getApplicationContext(), "Nincs internetkapcsolat", Toast.LENGTH_SHORT).show();
    }

    /** The action needs the app unlocked (support or trial). */
    public static void showUnlockRequired(Context context) {
        Toast.makeText(context.getApplicationContext(), "Ez a funkció a támogatóknak érhető el", Toast.LENGTH_LONG).show();
    }
}
