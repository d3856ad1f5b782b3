/*
 * Stand-in for com.appyvet:materialrangebar's IRangeBarFormatter: turns a pin's value text into
 * the label drawn above the pin.
 */
package com.appyvet.materialrangebar;

public interface IRangeBarFormatter {
    String format(String value);
}
