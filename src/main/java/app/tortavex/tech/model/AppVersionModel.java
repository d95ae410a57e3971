/*
 * Gson data holder for version data parsed from JSON, mapping snake_case keys such as version_code
 * and dl_url onto camelCase fields.
 */
package app.tortavex.tech.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AppVersionModel {

    @Expose
    @SerializedName("version_code")
    public int versionCode;

    @Expose
    @SerializedName("version")
    public String versionName;

    @Expose
    public String os;

    @Expose
    @SerializedName("dl_url")
    public String dlUrl;

    @Expose
    public String message;

    /**
     * Parsed from forcible_update; if the key is absent, the field keeps Java's default of false.
     */
    @Expose
    @SerializedName("forcible_update")
    public boolean forcibleUpdate;
}
