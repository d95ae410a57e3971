package app.tortavex.tech;

/**
 * App-wide settings. The API base URL comes from the "tortavex.api.url" system property, so a run
 * or a test points the app at its server; the default is the stub server's on this machine.
 */
public class Constants {
    public static final String API_URL_PROPERTY = "tortavex.api.url";

    public static String getApiBaseUrl() {
        // Retrofit needs the trailing "/" because every API path is relative.
        return System.getProperty(API_URL_PROPERTY, "http://127.0.0.1:8080/");
    }
}
