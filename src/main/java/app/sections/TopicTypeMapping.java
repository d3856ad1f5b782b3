/*
 * Maps TopicType ordinals to case numbers 1 to 4 for switch statements; every other constant maps
 * to 0.
 */
package app.sections;

import hu.norrevo.hos.data.TopicType;

/**
 * Switch lookup table for {@link TopicType} ordinals.
 */
public abstract class TopicTypeMapping {

	/**
	 * Sized by the enum's constant count at run time. Each try lets setup continue if a constant
	 * is missing, and that constant's entry stays 0.
	 */
	public static final int[] $SwitchMap$hu$norrevo$hos$data$TopicType = new int[TopicType.values().length];

	static {
		try {
			$SwitchMap$hu$norrevo$hos$data$TopicType[TopicType.COMMENTED.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$hu$norrevo$hos$data$TopicType[TopicType.MESSAGE.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$hu$norrevo$hos$data$TopicType[TopicType.FAVOURITE.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$hu$norrevo$hos$data$TopicType[TopicType.FAVOURITE_HW.ordinal()] = 4;
		} catch (NoSuchFieldError e) {}
	}
}
