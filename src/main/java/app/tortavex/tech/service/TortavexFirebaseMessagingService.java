/*
 * Receives push messages and turns them into system notifications, and sends a renewed push token
 * to the server for a logged-in user. onMessageReceived reads a stored preference on each message,
 * and a non-empty "force" data value overrides it when notifications are switched off. The data
 * payload and the notification payload are each passed to NotificationHelper with the same target,
 * so a message carrying both posts two notifications.
 */
package app.tortavex.tech.service;

import app.tortavex.tech.api.ApiService;
import app.tortavex.tech.api.UserApi;
import app.tortavex.tech.api.response.ApiResponse;
import app.tortavex.tech.helper.IPref;
import app.tortavex.tech.helper.NotificationHelper;
import app.tortavex.tech.helper.UserSession;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class TortavexFirebaseMessagingService extends FirebaseMessagingService {

    // DATA
    private UserSession userSession;

    private IPref pref;
    private Retrofit retrofit;


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        pref = new IPref(this, "TORTAVEX");
        // Defaults to true, so notifications show unless the preference has been stored as false.
        boolean receive = pref.read("PREF_RECEIVE_NOTIFICATION", true);

        Map<String, String> data = remoteMessage.getData();
        // An absent key becomes an empty string, which counts as not forced.
        String force = data.containsKey("force") ? data.get("force") : "";

        if (!force.equals("") || receive) {

            // Empty when the sender gives none; every notification posted for this message gets
            // the same target.
            String target = data.containsKey("target") ? data.get("target") : "";

            //Check if the message contains data
            if (remoteMessage.getData().size() > 0) {

                //Check if the data contains title and message
                if (data.containsKey("title") && data.containsKey("message")) {
                    NotificationHelper.sendNotification(this,
                            data.get("title"),
                            data.get("message"),
                            target
                    );
                }

            }

            //Check if the message contains notification
            if (remoteMessage.getNotification() != null) {

                NotificationHelper.sendNotification(this,
                        remoteMessage.getNotification().getTitle(),
                        remoteMessage.getNotification().getBody(),
                        target
                );
            }
        }
    }

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);

        userSession = UserSession.getInstance(this);
        // The token is only sent for a logged-in user; otherwise it is not sent from here.
        if (userSession.isLoggedIn()) {
            retrofit = ApiService.build(this);
            UserApi api = retrofit.create(UserApi.class);
            Call<ApiResponse> call = api.setPushToken(s);
            // enqueue sends the request off the calling thread, and both callbacks do nothing with
            // the outcome.
            call.enqueue(new Callback<ApiResponse>() {
                @Override
                public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {

                }

                @Override
                public void onFailure(Call<ApiResponse> call, Throwable t) {

                }
            });
        }
    }
}
