/*
 * Maps each TopicType ordinal to a switch case number: COMMENTED 1, FAVOURITE 2, MESSAGE 3. Every
 * other constant is left at 0.
 */
package hu.norrevo.hos.ui.activities;

import hu.norrevo.hos.data.TopicType;

// Ordinal lookup table for switches over TopicType.
public abstract class TopicTypeSwitchMap {
    public static final int[] $SwitchMap$hu$norrevo$hos$data$TopicType = new int[TopicType.values().length];

    static {
        // Each assignment has its own try, so a constant missing at runtime only leaves its slot
        // at 0 and does not stop the others.
        try {
            $SwitchMap$hu$norrevo$hos$data$TopicType[TopicType.COMMENTED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$hu$norrevo$hos$data$TopicType[TopicType.FAVOURITE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$hu$norrevo$hos$data$TopicType[TopicType.MESSAGE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
    }
}
