/*
 * Describes one rating row, built through the constructor with only id marked for Gson exposure,
 * and turns a numeric value into display text.
 */
package app.tortavex.tech.model;

import com.google.gson.annotations.Expose;

public class PlaceRateModel {

    @Expose
    public long id;

    public String title;

    public int color;

    public String labelType;

    public int value;

    public PlaceRateModel(long id, String title, int color, String labelType, int value) {
        this.id = id;
        this.title = title;
        this.color = color;
        this.labelType = labelType;
        this.value = value;
    }

    /**
     * Uses the argument, not the value field, and labelType must be non-null. For "value" it
     * returns the number itself; otherwise the int maps to one of four fixed labels: up to 2, 3 to
     * 4, 5 to 7, and 8 or more. For example, 6 passes 5 <= 6 < 7.5.
     */
    public String getLabelText(int value) {
        if (labelType.equals("value")) {
            return String.valueOf(value);
        } else {
            if (value < 2.5) {
                return "ارزان";
            } else if (value >= 2.5 && value < 5) {
                return "متوسط";
            } else if (value >= 5 && value < 7.5) {
                return "گران";
            } else if (value >= 7.5) {
                return "خیلی گران";
            }
        }
        return "";
    }

}
