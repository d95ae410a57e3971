package app.tortavex.tech.api;

import android.content.Context;

import app.tortavex.tech.Constants;

import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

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

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(1, TimeUnit.MINUTES);
        builder.readTimeout(1, TimeUnit.MINUTES);
        builder.writeTimeout(1, TimeUnit.MINUTES);
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // Only asks for JSON; the mag is public, so no Token or Authorization header.
                Request request = chain.request().newBuilder()
                        .addHeader("Accept", "application/json")
                        .build();
                return chain.proceed(request);
            }
        });

        retrofit = new Retrofit.Builder()
                .baseUrl(Constants.getApiBaseUrl())
                .addConverterFactory(GsonConverterFactory.create(
                        // MagPostModel marks every field it reads with @Expose.
                        new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()
                ))
                .client(builder.build())
                .build();
        return retrofit;
    }
}
