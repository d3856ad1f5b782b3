/*
 * Contract exposing a filter string together with an integer position.
 */
package app.parcel;

public interface FilterSource {

    String getFilter();

    int getPosition();

}
