/*
 * Maps the two app languages to the code strings kept in preferences and to locale language tags.
 * getLanguageByCode turns a stored string back into a constant.
 */
package int_.rimes.sesame.utils.language;

import java.util.Locale;

import static int_.rimes.sesame.utils.CommonConstants.LOCALE_MYANMAR;

public enum LanguageCode {
    /**
     * These strings are what is persisted, so changing them orphans already saved values.
     */
    ENGLISH("1"), MYANMAR("2");
    private String languageCode;

    LanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public String getCode() {
        return this.languageCode;
    }

    /**
     * Linear search over both constants; an empty, null or unknown code returns null, which
     * callers must handle.
     */
    public static LanguageCode getLanguageByCode(String code) {
        for (LanguageCode languageCodes : LanguageCode.values()) {
            if (languageCodes.getCode().equals(code)) {
                return languageCodes;
            }
        }
        return null;
    }

    public String getLocale() {
        if (languageCode.equals(ENGLISH.getCode())) {
            // Yields "en"; Myanmar uses the shared LOCALE_MYANMAR constant.
            return Locale.US.getLanguage();
        } else if (languageCode.equals(MYANMAR.getCode())) {
            return LOCALE_MYANMAR;
        } else {
            return "";
        }
    }

}
