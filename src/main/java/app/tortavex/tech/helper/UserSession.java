/*
 * Keeps the signed-in user's id, tokens and profile fields in one private SharedPreferences file
 * behind a single shared instance. The login methods set the login flag along with the fields. The
 * update and edit methods change single fields, the getters read values back with defaults of 0 or
 * an empty string, and logout wipes the file. Every write goes through the one Editor made in the
 * constructor and ends with commit, which writes synchronously before returning.
 */
package app.tortavex.tech.helper;

import android.content.Context;
import android.content.SharedPreferences;

public class UserSession {

    /**
     * Set by the first getInstance call and reused after that, so all callers share one
     * preferences file and one editor.
     */
    private static UserSession instance = null;

    Context _context;
    int PRIVATE_MODE = Context.MODE_PRIVATE;
    private static final String PREF_NAME = "UserSession";
    private static final String IS_LOGIN = "IsLoggedIn";
    public static final String KEY_ID = "ID";
    public static final String KEY_TOKEN = "Token";
    public static final String KEY_NAME = "Name";
    public static final String KEY_USERNAME = "Username";
    public static final String KEY_MOBILE = "Mobile";
    public static final String KEY_AVATAR = "Avatar";
    public static final String KEY_CITY_ID = "CityID";
    public static final String KEY_PUSH_TOKEN = "PushToken";
    SharedPreferences pref;
    SharedPreferences.Editor editor;

    private UserSession(Context context) {
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }

    /**
     * Only the first call's context is stored; later calls return the same object and ignore the
     * context they pass.
     */
    public static UserSession getInstance(Context context) {
        if (instance == null) {
            instance = new UserSession(context);
        }
        return instance;
    }


    /**
     * Leaves the avatar and city id as they were, so after a logout or on a fresh install they
     * read back as an empty string and 0.
     */
    public void createLoginSession(long ID, String Token, String name, String username, String Mobile) {
        editor.putBoolean(IS_LOGIN, true);
        editor.putLong(KEY_ID, ID);
        editor.putString(KEY_TOKEN, Token);
        editor.putString(KEY_NAME, name);
        editor.putString(KEY_USERNAME, username);
        editor.putString(KEY_MOBILE, Mobile);
        editor.commit();
    }

    public void createLoginSession(long ID, String Token, String name, String username, String Mobile, String avatar, long cityID) {
        editor.putBoolean(IS_LOGIN, true);
        editor.putLong(KEY_ID, ID);
        editor.putString(KEY_TOKEN, Token);
        editor.putString(KEY_NAME, name);
        editor.putString(KEY_USERNAME, username);
        editor.putString(KEY_MOBILE, Mobile);
        editor.putString(KEY_AVATAR, avatar);
        editor.putLong(KEY_CITY_ID, cityID);
        editor.commit();
    }

    /**
     * Changes only profile fields; the login flag, id, token and mobile keep their stored values.
     */
    public void updateUserData(String name, String username, String avatar, long cityID) {
        editor.putString(KEY_NAME, name);
        editor.putString(KEY_USERNAME, username);
        editor.putString(KEY_AVATAR, avatar);
        editor.putLong(KEY_CITY_ID, cityID);
        editor.commit();
    }

    public void setPushToken(String pushToken) {
        editor.putString(KEY_PUSH_TOKEN, pushToken);
        editor.commit();
    }

    /**
     * A null name is ignored rather than stored, as in editUsername and editAvatar; editCityId has
     * no such check because a long cannot be null.
     */
    public void editName(String new_name) {
        if (new_name == null)
            return;
        editor.putString(KEY_NAME, new_name);
        editor.commit();
    }

    public void editUsername(String new_username) {
        if (new_username == null)
            return;
        editor.putString(KEY_USERNAME, new_username);
        editor.commit();
    }

    public void editAvatar(String new_avatar) {
        if (new_avatar == null)
            return;
        editor.putString(KEY_AVATAR, new_avatar);
        editor.commit();
    }

    public void editCityId(long newCityID) {
        editor.putLong(KEY_CITY_ID, newCityID);
        editor.commit();
    }

    public boolean isLoggedIn() {
        return pref.getBoolean(IS_LOGIN, false);
    }

    /**
     * Returns the same value as isLoggedIn.
     */
    public boolean checkLogin() {
        boolean loggedIn = true;
        if (!this.isLoggedIn())
            loggedIn = false;
        return loggedIn;
    }

    /**
     * 0 is the default, so it also means no id has been stored.
     */
    public long getId() {
        return pref.getLong(KEY_ID, 0);
    }

    public String getUserToken() {
        return pref.getString(KEY_TOKEN, "");
    }

    public String getName() {
        return pref.getString(KEY_NAME, "");
    }

    public String getUsername() {
        return pref.getString(KEY_USERNAME, "");
    }

    public String getMobile() {
        return pref.getString(KEY_MOBILE, "");
    }

    public String getAvatar() {
        return pref.getString(KEY_AVATAR, "");
    }

    public long getCityId() {
        return pref.getLong(KEY_CITY_ID, 0);
    }

    public String getPushToken() { return pref.getString(KEY_PUSH_TOKEN, "");}

    /**
     * Clears every key, the push token included, so getPushToken returns an empty string until
     * setPushToken runs again.
     */
    public void logoutUser() {
        editor.clear();
        editor.commit();
    }

}
