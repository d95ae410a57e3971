/*
 * Holds one text value per weekday, Saturday through Friday, each read by Gson under its
 * three-letter key. PlaceModel holds one under "work_time".
 */
package app.tortavex.tech.model;

import com.google.gson.annotations.Expose;

public class WorkTimeModel {

    @Expose
    public String sat;

    @Expose
    public String sun;

    @Expose
    public String mon;

    @Expose
    public String tue;

    @Expose
    public String wed;

    @Expose
    public String thu;

    @Expose
    public String fri;

}
