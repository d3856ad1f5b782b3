/*
 * Empty marker interface; it declares no members.
 */
package hu.norrevo.hos.ui.activities;

public interface Marker {}
