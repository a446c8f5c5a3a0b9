package int_.rimes.sesame.utils.language;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

import int_.rimes.sesame.utils.SesamePreferences;

import static int_.rimes.sesame.utils.SharedPrefHelper.PREF_PARAM_LANGUAGE_CODE;

/**
 * <b>LocaleManager</b><br>
 * <i>Wraps a context in the saved language ("my" or "en", default "en")</i>
 */

public class LocaleManager {
    private static final String DEFAULT_LANGUAGE = "en";

    /**
     * Returns a context whose resources use the saved language.
     */
    public static Context setLocale(Context context) {
        String language = SesamePreferences.newInstance(context)
                .getStringValues(PREF_PARAM_LANGUAGE_CODE, DEFAULT_LANGUAGE);
        return updateResources(context, language);
    }

    /**
     * Saves the language and returns a context that uses it.
     */
    public static Context setNewLocale(Context context, String language) {
        SesamePreferences.newInstance(context).putStringValues(PREF_PARAM_LANGUAGE_CODE, language);
        return updateResources(context, language);
    }

    /**
     * Makes the language the process default and builds a context with a configuration copy in it.
     */
    private static Context updateResources(Context context, String language) {
        if (language == null || language.isEmpty()) {
            language = DEFAULT_LANGUAGE;
        }
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration);
    }
}
