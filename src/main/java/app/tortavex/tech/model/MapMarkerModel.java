/*
 * Pairs a place with an integer position supplied by the caller; both are set only through the
 * constructor.
 */
package app.tortavex.tech.model;

public class MapMarkerModel {

    public int position;
    public PlaceModel place;

    public MapMarkerModel(int position, PlaceModel place) {
        this.position = position;
        this.place = place;
    }
}
