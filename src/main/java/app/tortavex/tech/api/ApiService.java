/*
 * Builds and caches one Retrofit instance that every API interface in this package is created
 * from. The first call configures an OkHttp client whose interceptor adds headers to each outgoing
 * request, then pairs it with a Gson converter. That converter only maps fields carrying Gson's
 * Expose annotation and skips final, transient and static ones. Later calls return the cached
 * object untouched, so the interceptor keeps the Context from the first call and ignores any later
 * argument.
 */
package app.tortavex.tech.api;

import android.content.Context;

import app.tortavex.tech.Constants;
import app.tortavex.tech.helper.UserSession;

import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.lang.reflect.Modifier;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiService {
    /**
     * Null until the first build call; once set it is never replaced.
     */
    private static Retrofit retrofit;

    public static Retrofit build(final Context context) {
        if (retrofit != null) {
            return retrofit;
        }

        // create a client to add header and other things before each request
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Connect, read and write each wait up to three minutes before the call fails.
        builder.connectTimeout(3, TimeUnit.MINUTES);
        builder.readTimeout(3, TimeUnit.MINUTES);
        builder.writeTimeout(3, TimeUnit.MINUTES);
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request original = chain.request();
                // addHeader appends rather than replaces, so a header the caller already set on
                // the request would be sent with both values.
                Request.Builder requestBuilder = original.newBuilder();

                // add standard headers to your request
                requestBuilder.addHeader("Accept", "application/json");
                requestBuilder.addHeader("Content-Type", "application/json");

                // add token header to request
                requestBuilder.addHeader("Token", "YOUR_API_TOKEN");

                // get token from userSession
                UserSession userSession = UserSession.getInstance(context);
                // Checked on every request, so a login or logout takes effect without rebuilding
                // the client; when logged out no Authorization header is sent.
                if (userSession.isLoggedIn()) {
                    // add Authorization header to request
                    requestBuilder.addHeader("Authorization", userSession.getUserToken());
                }

                Request request = requestBuilder.build();
                return chain.proceed(request);
            }
        });
        OkHttpClient httpClient = builder.build();

        // create retrofit and save it
        retrofit = new Retrofit.Builder()
                .baseUrl(Constants.getApiBaseUrl())
                .addConverterFactory(GsonConverterFactory.create(
                        // if it's needed, ignore some fields to create gson
                        new GsonBuilder().excludeFieldsWithoutExposeAnnotation()
                                .excludeFieldsWithModifiers(
                                        Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC
                                )
                                .create()
                ))
                .client(httpClient)
                .build();
        return retrofit;
    }
}
