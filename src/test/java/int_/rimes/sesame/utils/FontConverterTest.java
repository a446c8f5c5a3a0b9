/*
 * Checks FontConverter. convert turns ASCII digits into Myanmar digits U+1040 to U+1049 while
 * keeping '-' and '.'. reverseString swaps the date parts around the dashes.
 */
package int_.rimes.sesame.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FontConverterTest {
    private final FontConverter converter = FontConverter.newInstance();

    @Test
    public void convertMapsDigitsWhenTheFirstCharacterIsMapped() {
        assertEquals("\u1040\u1041\u1042\u1043\u1044-\u1045\u1046.\u1047\u1048\u1049",
                converter.convert("01234-56.789"));
        // A mapped leading '-' switches conversion on, after which the unmapped 'a' comes out as
        // the text "null"; "a12" stays unchanged because its first character is unmapped.
        assertEquals("-\u1041null", converter.convert("-1a"));
        assertEquals("a12", converter.convert("a12"));
    }

    @Test
    public void reverseStringSwapsFirstAndLastParts() {
        assertEquals("17-12-2026", converter.reverseString("2026-12-17"));
    }
}
