/*
 * Kinds of topic, kept from removal or renaming by the shrinker and serializable as enum
 * constants.
 */
package hu.norrevo.hos.data;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public enum TopicType implements Serializable {
    DEFAULT, FAVOURITE, COMMENTED, MESSAGE, FAVOURITE_HW
}
