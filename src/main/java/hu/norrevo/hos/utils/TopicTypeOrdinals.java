/*
 * FAVOURITE maps to 1 and FAVOURITE_HW to 2; every other TopicType stays 0.
 */
package hu.norrevo.hos.utils;

import hu.norrevo.hos.data.TopicType;

// Switch table mapping TopicType ordinals to case indexes.
public abstract class TopicTypeOrdinals {
    public static final int[] $SwitchMap$hu$norrevo$hos$data$TopicType = new int[TopicType.values().length];

    static {
        // Catching NoSuchFieldError means a missing constant leaves its slot at 0 instead of
        // failing class initialisation.
        try {
            $SwitchMap$hu$norrevo$hos$data$TopicType[TopicType.FAVOURITE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$hu$norrevo$hos$data$TopicType[TopicType.FAVOURITE_HW.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
