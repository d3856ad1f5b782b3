/*
 * Declares no members, so implementing it adds nothing to a class.
 */
package touchzoom;

public interface ZoomConstants {}
