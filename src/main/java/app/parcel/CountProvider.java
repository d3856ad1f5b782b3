/*
 * Contract for objects that report an integer count through one method.
 */
package app.parcel;

public interface CountProvider {

    int getCount();

}
