package int_.rimes.sesame.utils.language;

import com.ibm.icu.text.Transliterator;

/**
 * <b>Rabbit</b><br>
 * <i>Converts Zawgyi-encoded Myanmar text to Unicode through ICU4J's "Zawgyi-my" transliterator</i>
 */

public class Rabbit {
    private static Transliterator sZawgyiToUnicode;

    private static synchronized Transliterator zawgyiToUnicode() {
        if (sZawgyiToUnicode == null) {
            sZawgyiToUnicode = Transliterator.getInstance("Zawgyi-my");
        }
        return sZawgyiToUnicode;
    }

    /**
     * Returns the Unicode form of the Zawgyi text; null (e.g. a missing title) stays null.
     */
    public static String zg2uni(String input) {
        if (input == null) {
            return null;
        }
        return zawgyiToUnicode().transliterate(input);
    }
}
