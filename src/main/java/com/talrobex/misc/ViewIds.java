/*
 * Defines NEXT_ID as zero, and on class load creates an AtomicInteger that starts from it.
 */
package com.talrobex.misc;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class ViewIds {

    public static final int NEXT_ID = 0x00;

    static {
        final AtomicInteger sequence = new AtomicInteger(NEXT_ID);
    }

}
