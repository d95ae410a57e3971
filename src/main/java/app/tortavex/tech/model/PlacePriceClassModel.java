/*
 * Holds four price-class strings for a place, each mapped by Gson from a "place_price_class_N" key
 * onto class_N. PlaceModel carries one under "price_classes".
 */
package app.tortavex.tech.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PlacePriceClassModel {

    @Expose
    @SerializedName("place_price_class_1")
    public String class_1;

    @Expose
    @SerializedName("place_price_class_2")
    public String class_2;

    @Expose
    @SerializedName("place_price_class_3")
    public String class_3;

    @Expose
    @SerializedName("place_price_class_4")
    public String class_4;

}
