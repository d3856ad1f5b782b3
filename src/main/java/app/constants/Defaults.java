/*
 * Interface constant holding one shared EmptyParcelable, created at class initialization.
 */
package app.constants;

import app.ui.handlers.EmptyParcelable;

public interface Defaults {

    EmptyParcelable EMPTY_PARCEL = new EmptyParcelable();

}
