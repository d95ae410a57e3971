/*
 * Holds one answer set for a place as Gson reads it: "id" and "place_id" are renamed, and the five
 * integer answers q1 to q5 are read under their own names.
 */
package app.tortavex.tech.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QuestionModel {

    @Expose
    @SerializedName("id")
    public long remoteId;

    @Expose
    @SerializedName("place_id")
    public long placeId;

    @Expose
    public int q1;

    @Expose
    public int q2;

    @Expose
    public int q3;

    @Expose
    public int q4;

    @Expose
    public int q5;

}
