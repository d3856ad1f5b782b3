package com.talrobex.misc;

/**
 * When a scrolling list pauses image loading: always while it moves, or only while it flings.
 */
public enum ScrollMode {
    ALWAYS,
    ON_FLING_ONLY
}
