/*
 * Lists two modes, DEFAULT and HOOKED, with no fields or behaviour of their own.
 */
package hu.norrevo.hos.data.models;

public enum HookMode {
    DEFAULT,
    HOOKED;

    private HookMode() {
    }
}
