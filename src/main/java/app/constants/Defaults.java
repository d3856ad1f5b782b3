package app.constants;

/**
 * Holds one shared EmptyParcel instance, so every user gets the same object.
 */
public interface Defaults {

    EmptyParcel EMPTY_PARCEL = new EmptyParcel();

}
