/*
 * Marker interface with no methods; MainDispatcher implements it.
 */
package app.concurrent;

public interface MainExecutor {
}
