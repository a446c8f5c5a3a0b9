/*
 * Tests MonthHelper against month names built with java.time. getMonth must map each English short
 * name to a distinct result. The season helpers must turn a string of month initials into three or
 * twelve month names, in Myanmar or English, starting at this month or the next. The expected
 * Myanmar names come from getMonth itself, so these tests pin the order, start month and
 * separators rather than spellings.
 */
package int_.rimes.sesame.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.time.LocalDate;
import java.time.Month;
import java.time.format.TextStyle;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.function.IntFunction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MonthHelperTest {
    private static final String MY_AND = " \u108f\u103d\u1004\u1039\u1037 ";
    private final MonthHelper helper = MonthHelper.newInstance();
    /**
     * Read from the system clock, so which months are exercised depends on the day the tests run.
     */
    private final Month now = LocalDate.now().getMonth();

    private static String abbr(Month m) {
        return m.getDisplayName(TextStyle.SHORT, Locale.ENGLISH);
    }

    /** The initials of count months from first on, e.g. "MJJ". */
    private static String key(Month first, int count) {
        StringBuilder key = new StringBuilder();
        for (int i = 0; i < count; i++) {
            key.append(first.plus(i).name().charAt(0));
        }
        return key.toString();
    }

    /** Month names from first on, each followed by its separator (first, second, rest). */
    private static String names(Month first, int count, IntFunction<String> name, String... sep) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < count; i++) {
            // Math.min(i, 2) picks the separator: sep[0] after the first name, sep[1] after the
            // second, sep[2] after each later one; English from March gives "March, April and
            // May".
            s.append(name.apply(first.plus(i).getValue())).append(sep[Math.min(i, 2)]);
        }
        return s.toString();
    }

    private String myanmar(int month) {
        return helper.getMonth(abbr(Month.of(month)));
    }

    private static String english(int month) {
        return Month.of(month).getDisplayName(TextStyle.FULL, Locale.ENGLISH);
    }

    @Test
    public void getMonthKnowsTheTwelveEnglishAbbreviationsOnly() {
        Set<String> names = new HashSet<>();
        for (Month m : Month.values()) {
            names.add(helper.getMonth(abbr(m)));
        }
        // Null is dropped so unmapped abbreviations don't count; twelve distinct non-null results
        // prove each abbreviation maps to its own name.
        names.remove(null);
        assertEquals(12, names.size());
        // Lower-case "jan" yields null, so the lookup is case-sensitive.
        assertNull(helper.getMonth("jan"));
    }

    @Test
    public void seasonNamesStartAtThisOrNextMonthInBothLanguages() {
        // Month.plus wraps, so in December next is January.
        Month next = now.plus(1);
        assertEquals(names(now, 3, this::myanmar, "\u104a ", MY_AND, " "),
                helper.getShortcutMonth(key(now, 3)));
        assertEquals(names(next, 3, this::myanmar, "\u104a ", MY_AND, " "),
                helper.getShortcutNextMonth(key(next, 3)));
        assertEquals(names(now, 3, MonthHelperTest::english, ", ", " and ", ""),
                helper.getShortcutCurrentEngMonth(key(now, 3)));
        assertEquals(names(next, 3, MonthHelperTest::english, ", ", " and ", ""),
                helper.getShortcutEngMonth(key(next, 3)));
    }

    @Test
    public void nextMonthSeasonsWrapPastDecember() {
        // twelve months from next month always pass index 12, which must read as January
        Month next = now.plus(1);
        assertEquals(names(next, 12, this::myanmar, "\u104a ", MY_AND, " "),
                helper.getShortcutNextMonth(key(next, 12)));
        assertEquals(names(next, 12, MonthHelperTest::english, ", ", " and ", ""),
                helper.getShortcutEngMonth(key(next, 12)));
    }
}
