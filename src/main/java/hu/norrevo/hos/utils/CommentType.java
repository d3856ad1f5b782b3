/*
 * Abstract BadgeProvider base that declares no members of its own.
 */
package hu.norrevo.hos.utils;

public abstract class CommentType implements BadgeProvider {
}
