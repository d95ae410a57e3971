/*
 * On creation, stores the host activity and builds helpers from it for subclasses: a preference
 * store named "TORTAVEX", the shared user session and a Retrofit client. The fields stay null
 * until super.onCreate has run.
 */
package app.tortavex.tech.fragment;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.tortavex.tech.api.ApiService;
import app.tortavex.tech.helper.IPref;
import app.tortavex.tech.helper.UserSession;

import retrofit2.Retrofit;

public class BaseFragment extends Fragment {
    protected Activity activity;
    protected IPref pref;
    protected UserSession userSession;
    protected Retrofit retrofit;

    protected int defaultCityId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        pref = new IPref(activity, "TORTAVEX");
        userSession = UserSession.getInstance(activity);
        retrofit = ApiService.build(activity);

        // Defaults to 0 when no default city has been saved.
        defaultCityId = pref.read("DEFAULT_CITY_ID", 0);
    }
}
