package com.talrobex.misc;

/**
 * The two actions that ActionSwitchMap maps.
 */
public enum ActionType {
    PRIMARY, SECONDARY
}
