/*
 * Stateless static helpers for display formatting, text and JSON handling, and for launching
 * intents. Numbers, prices, ratings, distances and dates are formatted for display, with Persian
 * words for units and separators. HTML is stripped and strings are trimmed, and Gson is set to
 * skip final, transient and static fields. dp values are converted to pixels, and fonts are
 * applied to tabs. The launchers cover sharing, maps, social profiles, websites, store rating and
 * in-app targets, and several of them first call isPackageInstalled to choose an intent. doTarget
 * turns a target string into an activity intent with its id extra.
 */
package app.tortavex.tech.helper;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Typeface;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.tortavex.tech.R;
import app.tortavex.tech.activity.AdsActivity;
import app.tortavex.tech.activity.CollectionViewActivity;
import app.tortavex.tech.activity.CommentViewActivity;
import app.tortavex.tech.activity.ContactActivity;
import app.tortavex.tech.activity.MessagesActivity;
import app.tortavex.tech.activity.OffViewActivity;
import app.tortavex.tech.activity.PlaceViewActivity;
import app.tortavex.tech.activity.PostViewActivity;
import app.tortavex.tech.activity.UserProfileActivity;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Modifier;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class Utility {
    /**
     * Hashes the string's bytes in the platform default charset and returns 32 lowercase hex
     * digits, two per digest byte, high digit first. Returns null only if the runtime has no MD5
     * provider.
     */
    public static String md5(String s) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.reset();
            digest.update(s.getBytes());
            byte[] bytes = digest.digest();
            int len = bytes.length;
            // A 16-byte digest needs twice as many hex chars, so len << 1 sizes the builder at 32.
            StringBuilder sb = new StringBuilder(len << 1);
            for (int i = 0; i < len; i++) {
                // Masking before the shift stops a negative byte from sign-extending: byte 0xF3 is
                // -13 as an int, and (b & 0xf0) >> 4 gives 15, written as 'f'.
                sb.append(Character.forDigit((bytes[i] & 0xf0) >> 4, 16));
                sb.append(Character.forDigit(bytes[i] & 0x0f, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }

    }

    /* Make Layout RTL */
    public static void rtlLayout(Window w) {
        // Layout direction APIs start at API 17, so older devices keep their layout; only a decor
        // view that resolved to LTR is switched.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (w.getDecorView().getLayoutDirection() == View.LAYOUT_DIRECTION_LTR)
                w.getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
    }

    public static String workTimeValue(String time) {
        // Each hyphen and each comma becomes a spaced Persian word; both are plain literals as
        // regexes. A null time throws.
        return time.replaceAll("-", " تا ").replaceAll(",", " و ");
    }

    /**
     * Zero shows a dash. The regex trims a trailing dot and zeros: 4.0 gives "4", 10.0 gives "10",
     * and 4.5 stays "4.5".
     */
    public static String rateValue(float rate) {
        String out;
        if (rate == 0)
            out = "-";
        else
            out = Float.toString(rate).replaceAll("\\.?0*$", "");
        return out;
    }

    public static String numberFormat(String number) {
        // A non-numeric string throws NumberFormatException, and null throws NullPointerException.
        return numberFormat(Double.parseDouble(number));
    }

    public static String numberFormat(double number) {
        // -0.0 equals 0 too, so it prints "0" rather than "-0".
        if (number == 0)
            return "0";
        // The US locale groups thousands with commas and keeps at most three fraction digits:
        // 1234.5678 gives "1,234.568".
        return NumberFormat.getNumberInstance(Locale.US).format(number);
    }

    public static String priceFormat(long price) {
        // The sign is dropped, so -1500 and 1500 both give "1,500" followed by the currency word.
        if (price < 0)
            price = price * -1;
        return numberFormat(price) + " تومان";
    }

    public static int getColumns(Activity activity) {
        return getColumns(activity, 200);
    }

    /**
     * Screen width in dp divided by the column width and rounded: a 360 dp screen with 200 gives
     * round(1.8) = 2. A screen narrower than half a column gives 0.
     */
    public static int getColumns(Activity activity, int coll_size) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = activity.getResources().getDisplayMetrics().density;
        float dpWidth = outMetrics.widthPixels / density;
        return Math.round(dpWidth / coll_size);
    }

    public static String stripHtml(String html) {
        // Deletes each tag from '<' to the next '>' and leaves entities and text alone:
        // "<b>Hi</b>" gives "Hi".
        if (html == null)
            return "";
        else
            return html.replaceAll("\\<[^>]*>", "");
    }

    public static LinearLayoutManager getLlm(Context context) {
        LinearLayoutManager llm = new LinearLayoutManager(context);
        // A horizontal list with reverseLayout reverses the default item order along the row.
        llm.setOrientation(RecyclerView.HORIZONTAL);
        llm.setReverseLayout(true);
        return llm;
    }

    public static String slugify(String str) {
        // The spaced Persian word is replaced by a single space first, so it becomes one hyphen
        // rather than three: "a و b" gives "a-b".
        if (str == null)
            return "";
        else
            return str.replaceAll(" و ", " ").replaceAll(" ", "-");
    }

    /**
     * Convert arabic and persian digits to english digits
     */
    public static String arabicToEnglish(String number) {
        char[] chars = new char[number.length()];
        for (int i = 0; i < number.length(); i++) {
            char ch = number.charAt(i);
            // Subtracting the block start minus '0' moves a digit onto ASCII: U+0664 - 0x0630 =
            // 0x34, which is '4'. Characters outside both ranges are copied unchanged, and null
            // input throws.
            if (ch >= 0x0660 && ch <= 0x0669)
                ch -= 0x0660 - '0';
            else if (ch >= 0x06f0 && ch <= 0x06F9)
                ch -= 0x06f0 - '0';
            chars[i] = ch;
        }
        return new String(chars);
    }


    /**
     * Any Gson failure, such as malformed JSON, gives null instead of an exception; a null or
     * empty json string also gives null.
     */
    public static <T> T fromJson(String json, Class<T> objectOfT) {
        try {
            GsonBuilder gsonBuilder = new GsonBuilder();
            // This replaces Gson's default exclusion of transient and static fields, so final
            // fields are also skipped on both read and write.
            gsonBuilder.excludeFieldsWithModifiers(
                    Modifier.FINAL,
                    Modifier.TRANSIENT,
                    Modifier.STATIC);
            Gson gson = gsonBuilder.create();
            return gson.fromJson(json, objectOfT);
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Built with the same exclusions as fromJson and toJson; each call builds a new instance.
     */
    public static Gson getGsonObject() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.excludeFieldsWithModifiers(
                Modifier.FINAL,
                Modifier.TRANSIENT,
                Modifier.STATIC);
        return gsonBuilder.create();
    }

    /**
     * Failures give an empty string, while a null object serializes to "null".
     */
    public static <T> String toJson(T object) {
        try {
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.excludeFieldsWithModifiers(
                    Modifier.FINAL,
                    Modifier.TRANSIENT,
                    Modifier.STATIC);
            Gson gson = gsonBuilder.create();
            return gson.toJson(object);
        } catch (Exception ex) {
            return "";
        }
    }

    public static String cleanHtml(String str) {
        if (str == null)
            return "";
        // Tags become spaces rather than being removed, so words next to them stay apart. A tag
        // left open at a line end is replaced up to and including the newline. The last step
        // replaces the text on its line up to the first '>' still present, which covers a tag cut
        // off at the start. &nbsp; and &amp; both become a space.
        return str.replaceAll("<(.*?)\\>", " ").replaceAll("<(.*?)\\\n", " ").replaceFirst("(.*?)\\>", " ").replaceAll("&nbsp;", " ").replaceAll("&amp;", " ");
    }

    public static String toHtml(String str) {
        if (str == null)
            return "";
        // Parses the markup into styled text and keeps only its characters, so tags are dropped
        // and entities decoded.
        return Html.fromHtml(str).toString();
    }

    public static String subStr(String str, int maxLength) {
        if (str == null)
            return "";
        // Cuts at maxLength characters and adds "..." only when something was cut: a 60-character
        // string with maxLength 50 gives 50 characters plus "...". A negative maxLength throws.
        String tmp = str.substring(0, Math.min(str.length(), maxLength));
        if (str.length() > maxLength)
            tmp = tmp + "...";
        return tmp;
    }

    public static String subStr(String str) {
        return subStr(str, 50);
    }

    public static void shareTextUrl(Context context, String subject, String body) {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        // Subject and body are joined by a newline into the single text extra; no separate subject
        // extra is set.
        sharingIntent.putExtra(Intent.EXTRA_TEXT, subject + "\n" + body);
        context.startActivity(Intent.createChooser(sharingIntent, "اشتراک گذاری"));
    }

    public static Calendar str2Calendar(String data) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        try {
            // The returned Date is not used: parse fills the formatter's own Calendar, which
            // getCalendar returns. A ParseException is ignored, and that calendar is returned as
            // it stands.
            sdf.parse(data);
        } catch (ParseException e) {
        }
        return sdf.getCalendar();
    }

    public static String getPersianDateTime(String datetimeStr) {
        String output = new PersianDate(str2Calendar(datetimeStr)).getPersianShortDate();
        // Text after the first space is appended as given, so an input ending in " 10:30:00"
        // yields the short Persian date followed by " 10:30:00".
        String[] dateTime = datetimeStr.split(" ");
        if (dateTime.length > 1 && !dateTime[1].equals(""))
            output = output + " " + dateTime[1];
        return output;
    }

    public static String getPersianDate(String Date) {
        return new PersianDate(str2Calendar(Date)).getPersianShortDate();
    }

    public static String removeZero(String number) {
        // Strips leading zeros but keeps one when every char is a zero: "007" gives "7", and "000"
        // gives "0".
        return number.replaceFirst("^0+(?!$)", "");
    }

    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // Skips repeating the manufacturer when the model already starts with it; the match is
        // case-sensitive.
        if (model.startsWith(manufacturer)) {
            return model;
        } else {
            return manufacturer + " " + model;
        }
    }

    public static String getOsInfo() {
        return "android " + Build.VERSION.RELEASE;
    }

    public static String getRealPathFromURIPath(Uri contentURI, Activity activity) {
        // Falls back to the URI's own path when the provider returns no cursor, or a cursor
        // without the DATA column (getColumnIndex gives -1).
        Cursor cursor = activity.getContentResolver().query(contentURI, null, null, null, null);
        if (cursor == null) {
            return contentURI.getPath();
        } else {
            cursor.moveToFirst();
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            String path = idx == -1 ? contentURI.getPath() : cursor.getString(idx);
            cursor.close();
            return path;
        }
    }

    public static String removeLastChar(String s) {
        // Null or empty input gives null, not an empty string; "abc" gives "ab".
        return (s == null || s.length() == 0)
                ? null : (s.substring(0, s.length() - 1));
    }

    public static void startDirectionIntent(final Activity activity, final double lat, final double lng) {

        // When that package is installed, Idialog.mapDirection gets two listeners. The first runs
        // startGoogleDirection and the second startWazeDirection, and each dismisses the dialog.
        // Otherwise startGoogleDirection runs straight away.
        if (Utility.isPackageInstalled("com.waze", activity)) {
            Idialog.mapDirection(activity, new Idialog.IdialogListener() {
                @Override
                public void onClick(Dialog dialog) {
                    Utility.startGoogleDirection(activity, lat, lng);
                    dialog.dismiss();
                }
            }, new Idialog.IdialogListener() {
                @Override
                public void onClick(Dialog dialog) {
                    Utility.startWazeDirection(activity, lat, lng);
                    dialog.dismiss();
                }
            });
        } else
            Utility.startGoogleDirection(activity, lat, lng);
    }

    public static void startGoogleDirection(Activity activity, double lat, double lng) {
        // Double's default string form always uses '.', so the only comma in daddr is the one
        // between latitude and longitude.
        String uri = "http://maps.google.com/maps?daddr=" + lat + "," + lng;
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
    }

    public static void startWazeDirection(Activity activity, double lat, double lng) {
        String uri = "waze://" + "?ll=" + lat + "," + lng + "&navigate=yes";
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
    }

    public static void openInstagram(Activity activity, String username) {
        Uri uri = Uri.parse("http://instagram.com/_u/" + username);
        Intent instagramIntent = new Intent(Intent.ACTION_VIEW, uri);
        // With the package pinned, startActivity throws when that app is missing, and the catch
        // below opens the plain profile URL in any handler instead.
        instagramIntent.setPackage("com.instagram.android");
        try {
            activity.startActivity(instagramIntent);
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://instagram.com/" + username)));
        }
    }

    public static void openTelegram(Activity activity, String username) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("tg://resolve?domain=" + username)));
    }

    public static void openWebsite(Activity activity, String website) {
        if (!website.startsWith("http://") && !website.startsWith("https://"))
            website = "http://" + website;
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(website)));
    }

    /**
     * Reads dp and returns pixels, truncated. getPxSize computes the same thing.
     * dpToPx rounds instead: 3 dp at density 1.5 gives 4 here and 5 there.
     */
    public static int getDpSize(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static int getPxSize(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static int dpToPx(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return Math.round(dp * density);
    }

    public static void setTabLayoutFont(Context context, TabLayout tabLayout) {
        // The font is loaded once and every current tab gets its own freshly inflated TextView, so
        // the tabs must exist first; tabs added later keep their default view.
        Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/IRANYekanRegularMobile.ttf");
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TextView tabTextView = (TextView) LayoutInflater.from(context).inflate(R.layout.lyt_tab_textview, null);
            tabTextView.setTypeface(font);
            tabLayout.getTabAt(i).setCustomView(tabTextView);
        }
    }

    public static String distance(double startLatitude, double startLongitude, double endLatitude, double endLongitude) {
        float[] results = new float[1];
        // distanceBetween writes the distance in meters into results[0].
        Location.distanceBetween(startLatitude, startLongitude, endLatitude, endLongitude, results);
        String out;
        // Under 1000 m shows whole meters, and above that kilometers with at most one decimal.
        // 999.6 m rounds to "1000" meters, 1549 m gives "1.5" km, and 2000 m gives "2" km.
        if (results[0] < 1000) {
            int dis = Math.round(results[0]);
            out = dis + " متر";
        } else {
            float dis = results[0] / 1000;
            DecimalFormat df = new DecimalFormat("#.#");
            out = df.format(dis) + " کیلومتر";
        }
        return out;
    }

    public static void doTarget(Activity activity, String target) {
        // An empty target does nothing, and a null target throws.
        if (target.equals(""))
            return;

        Intent intent = null;
        if (target.contains("_")) {
            // Splits only at the first underscore, so underscores inside a URL are kept. A
            // non-numeric id throws NumberFormatException here, outside the try below. An
            // unknown kind opens t[1] only if it is an http(s) URL.
            String[] t = target.split("_", 2);
            switch (t[0]) {
                case "place":
                    intent = new Intent(activity, PlaceViewActivity.class);
                    intent.putExtra("PLACE_ID", Long.valueOf(t[1]));
                    break;
                case "off":
                    intent = new Intent(activity, OffViewActivity.class);
                    intent.putExtra("OFF_ID", Long.valueOf(t[1]));
                    break;
                case "post":
                    intent = new Intent(activity, PostViewActivity.class);
                    intent.putExtra("POST_ID", Long.valueOf(t[1]));
                    break;
                case "collection":
                    intent = new Intent(activity, CollectionViewActivity.class);
                    intent.putExtra("COLLECTION_ID", Long.valueOf(t[1]));
                    break;
                case "user":
                    intent = new Intent(activity, UserProfileActivity.class);
                    intent.putExtra("USER_ID", Long.valueOf(t[1]));
                    break;
                case "comment":
                    intent = new Intent(activity, CommentViewActivity.class);
                    intent.putExtra("COMMENT_ID", Long.valueOf(t[1]));
                    break;
                default:
                    if (t[1].startsWith("http://") || t[1].startsWith("https://")) {
                        intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(t[1]));
                    } else
                        return;
                    break;
            }
        } else
            switch (target) {
                // A target without an underscore must match one of these three keywords exactly;
                // anything else returns without action.
                case "messages":
                    intent = new Intent(activity, MessagesActivity.class);
                    break;
                case "ads":
                    intent = new Intent(activity, AdsActivity.class);
                    break;
                case "contact":
                    intent = new Intent(activity, ContactActivity.class);
                    break;
                default:
                    return;
            }
        // Every path that reaches here has set intent; a failure to start it becomes a retry toast
        // instead of a crash.
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            Itoast.show(activity, activity.getString(R.string.error_please_try_again));
        }
    }

    public static boolean isPackageInstalled(String packagename, Activity activity) {
        try {
            // Flags 0 asks only for basic package info; NameNotFoundException means the package is
            // absent, and other exceptions propagate.
            activity.getPackageManager().getPackageInfo(packagename, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void rateToTortavex(Activity activity) {
        Uri uri;
        Intent i;
        // Checks two store packages in order, each with its own deep link, before trying the
        // generic market scheme; only that last branch falls back to the store's web page.
        if (Utility.isPackageInstalled("com.farsitel.bazaar", activity)) {
            i = new Intent(Intent.ACTION_EDIT);
            i.setData(Uri.parse("bazaar://details?id=" + "app.tortavex.tech"));
            i.setPackage("com.farsitel.bazaar");
            activity.startActivity(i);
        } else if (Utility.isPackageInstalled("ir.mservices.market", activity)) {
            i = new Intent();
            i.setAction(Intent.ACTION_VIEW);
            i.setData(Uri.parse("myket://comment?id=" + "app.tortavex.tech"));
            activity.startActivity(i);
        } else {
            uri = Uri.parse("market://details?id=" + "app.tortavex.tech");
            i = new Intent(Intent.ACTION_VIEW, uri);
            // NO_HISTORY keeps the store activity out of the history stack once the user leaves
            // it.
            i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                    Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET |
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            try {
                activity.startActivity(i);
            } catch (ActivityNotFoundException e) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=" + "app.tortavex.tech")));
            }
        }

    }

}
