/*
 * Empty interface that declares no methods for implementers to provide.
 */
package app.popup;

public interface MenuMarker {}
