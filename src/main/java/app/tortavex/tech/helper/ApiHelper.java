/*
 * Base for the API helpers: each instance builds a Retrofit client and gets the user session for
 * its activity, and subclasses use both to create endpoints and to check login.
 */
package app.tortavex.tech.helper;

import android.app.Activity;

import app.tortavex.tech.api.ApiService;

import retrofit2.Retrofit;

public class ApiHelper {

    protected Activity activity;
    protected Retrofit retrofit;
    protected UserSession userSession;

    public ApiHelper(Activity activity) {
        this.activity = activity;
        this.retrofit = ApiService.build(activity);
        this.userSession = UserSession.getInstance(activity);
    }
}
