/*
 * Declares no members, so implementing it adds only a marker type.
 */
package com.talrobex.misc;

public interface SheetMarker {
}
