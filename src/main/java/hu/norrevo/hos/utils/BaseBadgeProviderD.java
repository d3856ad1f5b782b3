/*
 * Abstract BadgeProvider base without members; subclasses implement the badge count and packages.
 */
package hu.norrevo.hos.utils;

public abstract class BaseBadgeProviderD implements BadgeProvider {
}
