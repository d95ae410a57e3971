package app.tortavex.tech.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Wraps one named preferences file; one editor is created up front and reused by every write.
 */
public class IPref {

    private Context context;
    private String prefName;
    private int mode;
    private SharedPreferences pref;
    private SharedPreferences.Editor editor;

    /**
     * IPref initialization
     *
     * @param context app context
     * @param prefName pref name
     */
    public IPref(Context context, String prefName) {
        this.context = context;
        this.prefName = prefName;
        this.pref = context.getSharedPreferences(prefName, mode);
        this.editor = pref.edit();
    }

    /**
     * check pref entry is exist or not
     *
     * @param key pref key
     */
    public boolean check(String key) {
        // True whenever the key exists, whatever type its value was stored with.
        return pref.contains(key);
    }

    /**
     * writing String type pref
     *
     * @param key pref key
     * @param value pref data value
     */
    public void write(String key, String value) {
        // commit() writes to disk synchronously before returning; its success result is ignored.
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * writing Integer type pref
     *
     * @param key pref key
     * @param value pref data value
     */
    public void write(String key, int value) {
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * writing Boolean type pref
     *
     * @param key pref key
     * @param value pref data value
     */
    public void write(String key, boolean value) {
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * writing Float type pref
     *
     * @param key pref key
     * @param value pref data value
     */
    public void write(String key, float value) {
        editor.putFloat(key, value);
        editor.commit();
    }

    /**
     * writing Long type pref
     *
     * @param key pref key
     * @param value pref data value
     */
    public void write(String key, long value) {
        editor.putLong(key, value);
        editor.commit();
    }

    /**
     * reading String type pref
     *
     * @param key pref key
     * @param defValue default pref data
     */
    public String read(String key, String defValue) {
        // Returns defValue only when the key is absent. Reading a key stored with another type
        // throws ClassCastException, as with every typed read below.
        return pref.getString(key, defValue);
    }

    /**
     * reading Integer type pref
     *
     * @param key pref key
     * @param defValue default pref data
     */
    public int read(String key, int defValue) {
        return pref.getInt(key, defValue);
    }

    /**
     * reading Boolean type pref
     *
     * @param key pref key
     * @param defValue default pref data
     */
    public boolean read(String key, boolean defValue) {
        return pref.getBoolean(key, defValue);
    }

    /**
     * reading Float type pref
     *
     * @param key pref key
     * @param defValue default pref data
     */
    public float read(String key, float defValue) {
        return pref.getFloat(key, defValue);
    }

    /**
     * reading Long type pref
     *
     * @param key pref key
     * @param defValue default pref data
     */
    public long read(String key, long defValue) {
        return pref.getLong(key, defValue);
    }
}
