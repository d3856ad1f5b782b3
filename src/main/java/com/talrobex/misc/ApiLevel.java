/*
 * Maps named SDK levels to their numeric API values; each version-number and codename alias copies
 * the number of the APIxx constant before it, and UNKNOWN holds -1.
 */
package com.talrobex.misc;

/**
 * Enumeration of numeric SDK version constants.
 */
public enum ApiLevel {
    UNKNOWN(-1),
    API21(21),
    V5_0(API21.api),
    LOLLIPOP_5_0(API21.api),
    API22(22),
    V5_1(API22.api),
    LOLLIPOP_5_1(API22.api),
    API23(23),
    V6_0(API23.api),
    MARSHMALLOW_6_0(API23.api),
    API24(24),
    V7_0(API24.api),
    NOUGAT_7_0(API24.api),
    API25(25),
    V7_1(API25.api),
    NOUGAT_7_1(API25.api),
    API26(26),
    V8_0(API26.api),
    OREO_8_0(API26.api),
    API27(27),
    V8_1(API27.api),
    OREO_8_1(API27.api),
    API28(28),
    V9_0(API28.api),
    PIE_9_0(API28.api),
    API29(29),
    V10(API29.api),
    API30(30),
    V11(API30.api),
    API31(31),
    V12(API31.api),
    API32(32),
    API33(33),
    V13(API33.api);

    /**
     * Read by AppUtils, which compares it with Build.VERSION.SDK_INT.
     */
    int api;

    ApiLevel(int i) {
        api = i;
    }
}
