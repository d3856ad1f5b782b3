/*
 * Builds a table, sized by the ActionType constant count, that maps the constant at position 1 to
 * 1 and position 0 to 2.
 */
package com.talrobex.misc;

public abstract class ActionSwitchMap {
    /**
     * Positions not set here stay 0.
     */
    public static final int[] $SwitchMap$com$talrobex$misc$ActionType;

    static {
        int[] map = new int[ActionType.values().length];
        try {
            map[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[0] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$talrobex$misc$ActionType = map;
    }
}
