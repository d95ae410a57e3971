/*
 * Holds contact-form fields, each read or written by Gson under its own field name.
 */
package app.tortavex.tech.api.request;

import com.google.gson.annotations.Expose;

public class ApiRequestContactAdd {

    @Expose
    public String device;
    @Expose
    public String message;
    @Expose
    public String email;
    @Expose
    public String mobile;
    @Expose
    public String name;

}
