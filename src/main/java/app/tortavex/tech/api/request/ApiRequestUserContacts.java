/*
 * Carries a list of phone numbers as the JSON body of UserApi.userContacts.
 */
package app.tortavex.tech.api.request;

import com.google.gson.annotations.Expose;

import java.util.List;

public class ApiRequestUserContacts {

    @Expose
    public List<String> phoneNumbers;

}
