package com.melreto.bubbleshowcase;

/**
 * Where a showcase bubble's arrow points from: TOP puts the bubble below its target, BOTTOM above
 * it, LEFT to its right and RIGHT to its left. The order is the one the bubble layout switches on.
 */
public enum ArrowPosition {
    TOP, BOTTOM, LEFT, RIGHT
}
