/*
 * Holds the key names for one shared-preferences file named by PREF_NAME, covering language, font
 * choice, township and pentad dates; LanguageUtil reads and writes the language key through
 * SesamePreferences.
 */
package int_.rimes.sesame.utils;

public class SharedPrefHelper {
    //Keys are for SharedPreference fields
    public static final String PREF_NAME = "int_.rimes.sesame.shprefs";
    /**
     * The stored value is a LanguageCode code string, "1" or "2".
     */
    public static final String PREF_PARAM_LANGUAGE_CODE = "int_.rimes.sesame.shprefs.language_code";
    /**
     * Unlike the other keys, this one has no package prefix, so readers must use it exactly as
     * written.
     */
    public static final String IS_CHOOSE_UNI_CODE = "is_choose_unicode";
    public static final String TOWNSHIP_ID = "int_.rimes.sesame.shprefs.township_id";
    public static final String TOWNSHIP_NAME = "int_.rimes.sesame.shprefs.township_name";
    public static final String CURRENT_PENTAD_ID = "int_.rimes.sesame.shprefs.current_pentad_id";
    public static final String NEXT_PENTAD_ID = "int_.rimes.sesame.shprefs.next_pentad_id";
    public static final String START_DATE = "int_.rimes.sesame.shprefs.start_date";
    public static final String END_DATE = "int_.rimes.sesame.shprefs.end_date";

}
