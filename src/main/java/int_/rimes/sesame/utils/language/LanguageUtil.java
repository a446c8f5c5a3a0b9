/*
 * Switches the app's locale between English and Myanmar and persists the choice. setLanguage
 * applies a LanguageCode to the resources and saves its code. changeLanguage reads the saved code
 * and flips it. getCurrentLocale rebuilds a Locale from the saved code.
 */
package int_.rimes.sesame.utils.language;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.util.Log;

import int_.rimes.sesame.utils.SesamePreferences;

import java.util.Locale;

import static int_.rimes.sesame.utils.SharedPrefHelper.PREF_PARAM_LANGUAGE_CODE;

public class LanguageUtil {
    private static final String TAG = "LanguageUtil";

    /**
     * Toggles the language: only a saved Myanmar code switches to English. English, an empty value
     * or an unknown code all switch to Myanmar, so the first call on a fresh install selects
     * Myanmar.
     */
    public static void changeLanguage(Context context) {
        SesamePreferences sp = SesamePreferences.newInstance(context);
        String savedCode = sp.getStringValues(PREF_PARAM_LANGUAGE_CODE, "");
        Log.e(TAG, "changeLanguage: " + savedCode);
        LanguageCode languageCode = LanguageCode.getLanguageByCode(savedCode);
        if (languageCode != null && languageCode.equals(LanguageCode.MYANMAR)) {
            Log.e(TAG, "changeLanguage: ENG");
            LanguageUtil.setLanguage(context, LanguageCode.ENGLISH);
        } else {
            Log.e(TAG, "changeLanguage: Myanmar");
            LanguageUtil.setLanguage(context, LanguageCode.MYANMAR);
        }
    }

    public static void setLanguage(Context context, LanguageCode languageCode) {
        Log.e(TAG, "setLanguage: first > " + languageCode.getCode());
        // Builds the Locale from the language tag only, with no country.
        Locale locale = new Locale(languageCode.getLocale());
        Locale.setDefault(locale);
        Configuration configuration = context.getResources().getConfiguration();
        configuration.locale = locale;
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // The configuration is taken from the given context but applied through the application
        // context's resources, so app-wide lookups pick up the new locale.
        context.getApplicationContext().getResources().updateConfiguration(configuration, displayMetrics);
        SesamePreferences sp = SesamePreferences.newInstance(context);
        // Saved last, after the resources are updated, so later calls to changeLanguage and
        // getCurrentLocale see this language.
        sp.putStringValues(PREF_PARAM_LANGUAGE_CODE, languageCode.getCode());
        Log.e(TAG, "setLanguage: " + languageCode.getCode());
    }

    public static Locale getCurrentLocale(Context c) {
        SesamePreferences sp = SesamePreferences.newInstance(c);
        LanguageCode code = LanguageCode.getLanguageByCode(sp.getStringValues(PREF_PARAM_LANGUAGE_CODE, ""));
        if (code == null) {
            // Nothing valid is saved, so the JVM default locale is returned unchanged.
            return Locale.getDefault();
        } else {
            return new Locale(code.getLocale());
        }
    }
}
