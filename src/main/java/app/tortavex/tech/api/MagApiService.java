package app.tortavex.tech.api;

import android.content.Context;

import app.tortavex.tech.Constants;

import com.google.gson.GsonBuilder;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the Retrofit instance for the magazine (MagApi). The mag is served by the same server as
 * the app API, but its calls carry no token and no user authorization.
 */
public class MagApiService {
    private static Retrofit retrofit;

    public static Retrofit build(final Context context) {
        if (retrofit != null) {
            return retrofit;
        }

        retrofit = new Retrofit.Builder()
                .baseUrl(Constants.getApiBaseUrl())
                .addConverterFactory(GsonConverterFactory.create(
                        // MagPostModel marks every field it reads with @Expose.
                        new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()
                ))
                .client(new OkHttpClient())
                .build();
        return retrofit;
    }
}
