/*
 * Holds one transaction as Gson reads it: id as remoteId, a description, a long amount, a tracking
 * number and a type label. The creation time comes as raw text, as a "created_jalali" form stored
 * in craetedJalali, and as a relative-time string.
 */
package app.tortavex.tech.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TransactionModel {

    @Expose
    @SerializedName("id")
    public long remoteId;

    @Expose
    public String description;

    @Expose
    public String created;

    @Expose
    @SerializedName("created_jalali")
    public String craetedJalali;

    @Expose
    @SerializedName("created_time_ago")
    public String createdTimeAgo;

    @Expose
    @SerializedName("tracking_number")
    public String trackingNumber;

    @Expose
    public long amount;

    @Expose
    @SerializedName("type_label")
    public String typeLabel;

}
