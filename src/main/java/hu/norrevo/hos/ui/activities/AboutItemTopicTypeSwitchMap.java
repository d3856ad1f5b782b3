/*
 * Holds two lookup tables that turn an enum constant's ordinal into a small case number, filled
 * once when the class loads. Each store sits in its own try that swallows NoSuchFieldError, so a
 * constant that cannot be resolved leaves its slot at 0 and does not stop the other stores.
 */
package hu.norrevo.hos.ui.activities;

import states.TaskStates;
import hu.norrevo.hos.data.TopicType;

public abstract class AboutItemTopicTypeSwitchMap {
    /**
     * Sized from TaskStates.valuesOf(4), the AboutItem values; index 1 is never set and stays 0.
     */
    public static final int[] ordinalSwitchMap = new int[TaskStates.valuesOf(4).length];
    public static final int[] $SwitchMap$hu$norrevo$hos$data$TopicType;

    static {
        try {
            ordinalSwitchMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinalSwitchMap[2] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinalSwitchMap[3] = 3;
        } catch (NoSuchFieldError e) {}
        // Sized from TopicType.values() so every ordinal has a slot. MESSAGE, COMMENTED, FAVOURITE
        // and FAVOURITE_HW map to 1 to 4, and any other constant reads 0.
        $SwitchMap$hu$norrevo$hos$data$TopicType = new int[TopicType.values().length];
        try {
            $SwitchMap$hu$norrevo$hos$data$TopicType[TopicType.MESSAGE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$hu$norrevo$hos$data$TopicType[TopicType.COMMENTED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$hu$norrevo$hos$data$TopicType[TopicType.FAVOURITE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$hu$norrevo$hos$data$TopicType[TopicType.FAVOURITE_HW.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
