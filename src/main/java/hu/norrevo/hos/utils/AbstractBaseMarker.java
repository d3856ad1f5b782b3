/*
 * Abstract BadgeProvider base that leaves the required methods to subclasses.
 */
package hu.norrevo.hos.utils;

public abstract class AbstractBaseMarker implements BadgeProvider {


}
