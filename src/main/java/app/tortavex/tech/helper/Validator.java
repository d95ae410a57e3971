package app.tortavex.tech.helper;

import android.util.Patterns;

import java.util.regex.Pattern;

/**
 * Format checks for form input. Callers convert Persian/Arabic digits with
 * Utility.arabicToEnglish first where needed; every check returns false for null.
 */
public class Validator {

    // Iranian mobile number: 09 followed by nine digits, e.g. 09121234567
    private static final Pattern MOBILE = Pattern.compile("^09\\d{9}$");

    // Latin letters, digits, "_" and ".", 3 to 30 characters: no spaces or Persian letters, since
    // the app shows usernames as "@" + lower-case username.
    private static final Pattern USERNAME = Pattern.compile("^[A-Za-z0-9_.]{3,30}$");

    public static boolean isMobile(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    public static boolean isEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static boolean checkUsername(String username) {
        return username != null && USERNAME.matcher(username).matches();
    }
}
