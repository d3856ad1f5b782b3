package com.melreto.bubbleshowcase;

/**
 * One further step a showcase builder holds.
 */
public final class BubbleQueueRef {
}
