/*
 * Thin wrapper over one private SharedPreferences file named by SharedPrefHelper.PREF_NAME, with
 * typed put and get methods keyed by string. A single Editor is created in the constructor and
 * shared by every write, and each write commits at once.
 */
package int_.rimes.sesame.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

import static int_.rimes.sesame.utils.SharedPrefHelper.PREF_NAME;

/**
 * <b>SesamePreferences</b>
 * <i>Shared preferences for both information values and cache values</i>
 */

public class SesamePreferences {
    private SharedPreferences mSharedPreferences;
    private SharedPreferences.Editor mEditor;
    private Context mContext;

    public static SesamePreferences newInstance(Context context) {
        return new SesamePreferences(context);
    }

    public SesamePreferences(Context context) {
        mContext = context;
        mSharedPreferences = mContext.getSharedPreferences(PREF_NAME,
                Context.MODE_PRIVATE);
        // Reusing this one editor works because each write ends in commit, which applies the
        // change synchronously before the method returns.
        mEditor = mSharedPreferences.edit();
    }

    public void putSetValues(String key, Set<String> value) {
        mEditor.putStringSet(key, value).commit();
    }

    public void putStringValues(String key, String value) {
        mEditor.putString(key, value).commit();
    }

    public String getStringValues(String key, String defValue) {
        return mSharedPreferences.getString(key, defValue);
    }

    public void clear(String key) {
        mEditor.remove(key).commit();
    }

    public void putIntegerValues(String key, int value) {
        mEditor.putInt(key, value).commit();
    }

    public int getIntegerValues(String key, int defValue) {
        return mSharedPreferences.getInt(key, defValue);
    }

    public void putBooleanValues(String key, boolean value) {
        mEditor.putBoolean(key, value).commit();
    }

    public Boolean getBooleanValues(String key, boolean defValue) {
        return mSharedPreferences.getBoolean(key, defValue);
    }

    /**
     * putLong unboxes value, so it must not be null.
     */
    public void putLongValue(String key, Long value) {
        mEditor.putLong(key, value).commit();
    }

    public Long getLongValue(String key) {
        // A missing key reads as 0L.
        return mSharedPreferences.getLong(key, 0L);
    }

    /**
     * Removes every key in the file and returns commit's result, which is true when the change was
     * written. clearSession does the same but drops that result.
     */
    public boolean clearPreference() {
        return mEditor.clear().commit();
    }

    public void clearSession() {
        mEditor.clear().commit();
    }

    public void remove(String key) {
        mEditor.remove(key).commit();
    }
}
