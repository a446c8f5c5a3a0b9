/*
 * Builds month names for forecast periods. A key of month initials such as "MJJ" is paired with
 * consecutive month indexes starting at the current or next month, and each letter-plus-index pair
 * is looked up in a table of localized or English month names. The constructor fills three lookup
 * tables once. getMonth reads one table by three-letter abbreviation, and the four shortcut
 * methods differ only in start month and in which table and separators they use. Month indexes
 * come from Calendar, where January is 0.
 */
package int_.rimes.sesame.utils;

import android.util.Log;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * <b>MonthHelper</b><br>
 * <i>Get the Myan month from current month</i>
 */

public class MonthHelper {
    private static final String TAG = "MonthHelper";

    /**
     * Keyed by English three-letter abbreviations such as "Jan"; only getMonth reads it.
     */
    private HashMap<String, String> mHashMapMonth;
    /**
     * Keyed by a month initial followed by its 0-based index, such as "J0" for January and "N10"
     * for November; the index is needed because several months share an initial.
     */
    private HashMap<String, String> mHashMapShortcutMonth;
    /**
     * Same keys as mHashMapShortcutMonth, mapping to English month names.
     */
    private HashMap<String, String> mHashMapShortcutEngMonth;


    public MonthHelper() {
        mHashMapMonth = new HashMap<>();
        mHashMapShortcutMonth = new HashMap<>();
        mHashMapShortcutEngMonth = new HashMap<>();
        initMonth();
        initShortcutMonth();
        initShortcutEngMonth();
    }

    public static MonthHelper newInstance() {
        return new MonthHelper();
    }

    public String getMonth(String key) {
        Log.e(TAG, "getMonth: key > " + key);
        // Returns null for any key that is not among the twelve abbreviations; matching is
        // case-sensitive.
        return mHashMapMonth.get(key);
    }

    /**
     * Each letter of key is paired with the month index it stands for, counting up from the
     * current month, so the letters must be the initials of those months in order. In November
     * (10), "NDJ" gives the keys "N10", "D11" and "J0".
     */
    public String getShortcutMonth(String key) {
        Log.e(TAG, "#getShortcutMonth: " + key);
        List<String> temp = new ArrayList<>();
        int index = getCurrentMonthIndex();
        for(int i = 0; i < key.length(); i++) {
            // month keys run from 0 to 11, so wrap past December
            temp.add(key.charAt(i)+ Integer.toString(index % 12));
            index++;
        }
        StringBuffer buffer= new StringBuffer();
        for (int i = 0; i < temp.size(); i++) {
            Log.d(TAG, "#getShortcutMonth: month: " + temp.get(i));
            // The first name is followed by one separator string, the second by a different
            // joining string, and every later name by a single space.
            if (i == 0) {
                buffer.append(mHashMapShortcutMonth.get(temp.get(i)) + "\u104a ");
            } else if (i == 1) {
                buffer.append(mHashMapShortcutMonth.get(temp.get(i)) + " \u108f\u103d\u1004\u1039\u1037 ");
            } else {
                buffer.append(mHashMapShortcutMonth.get(temp.get(i)) + " ");
            }
        }
        Log.d(TAG, "#getShortcutMonth: forecast month: " + buffer.toString());
        return buffer.toString();
    }

    /**
     * Same as getShortcutMonth but starts at next month. In December the start index is 12, which
     * % 12 turns into 0.
     */
    public String getShortcutNextMonth(String key) {
        List<String> temp = new ArrayList<>();
        int index = getNextMonthIndex();
        for(int i = 0; i < key.length(); i++) {
            temp.add(key.charAt(i)+ Integer.toString(index % 12));
            index++;
        }
        StringBuffer buffer= new StringBuffer();
        for (int i = 0; i < temp.size(); i++) {
            Log.d(TAG, "#getShortcutMonth: month: " + temp.get(i));
            if (i == 0) {
                buffer.append(mHashMapShortcutMonth.get(temp.get(i)) + "\u104a ");
            } else if (i == 1) {
                buffer.append(mHashMapShortcutMonth.get(temp.get(i)) + " \u108f\u103d\u1004\u1039\u1037 ");
            } else {
                buffer.append(mHashMapShortcutMonth.get(temp.get(i)) + " ");
            }
        }
        Log.d(TAG, "#getShortcutMonth: forecast month: " + buffer.toString());
        return buffer.toString();
    }

    /**
     * English form of getShortcutMonth, starting at the current month. In May (4), "MJJ" gives
     * "May, June and July". With a two-letter key the result ends in " and ".
     */
    public String getShortcutCurrentEngMonth(String key) {
        Log.e(TAG, "#getShortcutMonth: " + key);
        List<String> temp = new ArrayList<>();
        int index = getCurrentMonthIndex();
        for(int i = 0; i < key.length(); i++) {
            temp.add(key.charAt(i)+ Integer.toString(index % 12));
            index++;
        }
        StringBuffer buffer= new StringBuffer();
        for (int i = 0; i < temp.size(); i++) {
            Log.d(TAG, "#getShortcutMonth: month: " + temp.get(i));
            if (i == 0) {
                // Separators follow the same pattern as getShortcutMonth: a comma after the first
                // name, " and " after the second, and nothing after later ones.
                buffer.append(mHashMapShortcutEngMonth.get(temp.get(i)) + ", ");
            } else if (i == 1) {
                buffer.append(mHashMapShortcutEngMonth.get(temp.get(i)) + " and ");
            } else {
                buffer.append(mHashMapShortcutEngMonth.get(temp.get(i)));
            }
        }
        Log.d(TAG, "#getShortcutMonth: forecast month: " + buffer.toString());
        return buffer.toString();
    }

    /**
     * Same as getShortcutCurrentEngMonth but starts at next month.
     */
    public String getShortcutEngMonth(String key) {
        List<String> temp = new ArrayList<>();
        // The start index is one month later than in getShortcutCurrentEngMonth, so in May the key
        // "JJA" yields "June, July and August"; this method writes no log line for the key.
        int index = getNextMonthIndex();
        for(int i = 0; i < key.length(); i++) {
            temp.add(key.charAt(i)+ Integer.toString(index % 12));
            index++;
        }
        StringBuffer buffer= new StringBuffer();
        for (int i = 0; i < temp.size(); i++) {
            Log.d(TAG, "#getShortcutMonth: month: " + temp.get(i));
            if (i == 0) {
                buffer.append(mHashMapShortcutEngMonth.get(temp.get(i)) + ", ");
            } else if (i == 1) {
                buffer.append(mHashMapShortcutEngMonth.get(temp.get(i)) + " and ");
            } else {
                buffer.append(mHashMapShortcutEngMonth.get(temp.get(i)));
            }
        }
        Log.d(TAG, "#getShortcutMonth: forecast month: " + buffer.toString());
        return buffer.toString();
    }

    private void initMonth() {
        // Each value is the display name for the month in its key; the same twelve values reappear
        // in initShortcutMonth under the letter-plus-index keys.
        mHashMapMonth.put("Jan", "\u1007\u1014\u1039\u1014\u1040\u102b\u101b\u102e\u101c");
        mHashMapMonth.put("Feb", "\u1031\u1016\u1016\u1040\u102b\u101b\u102e\u101c");
        mHashMapMonth.put("Mar", "\u1019\u1010\u1039\u101c");
        mHashMapMonth.put("Apr", "\u1027\u1015\u101b\u101a\u1039\u101c");
        mHashMapMonth.put("May", "\u1031\u1019\u101c");
        mHashMapMonth.put("Jun", "\u1007\u103c\u1014\u1039\u101c");
        mHashMapMonth.put("Jul", "\u1007\u1030\u101c\u102d\u102f\u1004\u1039\u101c");
        mHashMapMonth.put("Aug", "\u107e\u101e\u1002\u102f\u1010\u1039\u101c");
        mHashMapMonth.put("Sep", "\u1005\u1000\u1039\u1010\u1004\u1039\u1018\u102c\u101c");
        mHashMapMonth.put("Oct", "\u1031\u1021\u102c\u1000\u1039\u1010\u102d\u102f\u1018\u102c\u101c");
        mHashMapMonth.put("Nov", "\u108f\u102d\u102f\u1040\u1004\u1039\u1018\u102c\u101c");
        mHashMapMonth.put("Dec", "\u1012\u102e\u1007\u1004\u1039\u1018\u102c\u101c");
    }

    private void initShortcutMonth() {
        // These keys must stay in step with the letter-plus-index strings the shortcut methods
        // build; a pair whose initial or index differs is not found, and the lookup returns null.
        mHashMapShortcutMonth.put("J0", "\u1007\u1014\u1039\u1014\u1040\u102b\u101b\u102e\u101c");
        mHashMapShortcutMonth.put("F1", "\u1031\u1016\u1016\u1040\u102b\u101b\u102e\u101c");
        mHashMapShortcutMonth.put("M2", "\u1019\u1010\u1039\u101c");
        mHashMapShortcutMonth.put("A3", "\u1027\u1015\u101b\u101a\u1039\u101c");
        mHashMapShortcutMonth.put("M4", "\u1031\u1019\u101c");
        mHashMapShortcutMonth.put("J5", "\u1007\u103c\u1014\u1039\u101c");
        mHashMapShortcutMonth.put("J6", "\u1007\u1030\u101c\u102d\u102f\u1004\u1039\u101c");
        mHashMapShortcutMonth.put("A7", "\u107e\u101e\u1002\u102f\u1010\u1039\u101c");
        mHashMapShortcutMonth.put("S8", "\u1005\u1000\u1039\u1010\u1004\u1039\u1018\u102c\u101c");
        mHashMapShortcutMonth.put("O9", "\u1031\u1021\u102c\u1000\u1039\u1010\u102d\u102f\u1018\u102c\u101c");
        mHashMapShortcutMonth.put("N10", "\u108f\u102d\u102f\u1040\u1004\u1039\u1018\u102c\u101c");
        mHashMapShortcutMonth.put("D11", "\u1012\u102e\u1007\u1004\u1039\u1018\u102c\u101c");
    }

    private void initShortcutEngMonth() {
        // Uses the same key set as initShortcutMonth, so one key string works with either table.
        mHashMapShortcutEngMonth.put("J0", "January");
        mHashMapShortcutEngMonth.put("F1", "February");
        mHashMapShortcutEngMonth.put("M2", "March");
        mHashMapShortcutEngMonth.put("A3", "April");
        mHashMapShortcutEngMonth.put("M4", "May");
        mHashMapShortcutEngMonth.put("J5", "June");
        mHashMapShortcutEngMonth.put("J6", "July");
        mHashMapShortcutEngMonth.put("A7", "August");
        mHashMapShortcutEngMonth.put("S8", "September");
        mHashMapShortcutEngMonth.put("O9", "October");
        mHashMapShortcutEngMonth.put("N10", "November");
        mHashMapShortcutEngMonth.put("D11", "December");
    }

    /**
     * Calendar.MONTH is 0-based, giving 0 for January through 11 for December in the default time
     * zone.
     */
    public static int getCurrentMonthIndex() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.MONTH);
    }

    /**
     * The result is not wrapped: December gives 12, so callers reduce it with % 12 before building
     * keys.
     */
    public static int getNextMonthIndex() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.MONTH) + 1;
    }
}
