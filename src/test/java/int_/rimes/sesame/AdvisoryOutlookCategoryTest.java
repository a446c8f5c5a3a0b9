/*
 * Checks TabFragment_Advisory's private getForecastCategory through reflection. Values just inside
 * and just outside 80% and 120% of a normal of 100 must map to below normal, normal, normal and
 * above normal. The check runs first with the English labels and then, after the saved language is
 * set to "my", against the Myanmar string resources.
 */
package int_.rimes.sesame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.v4.app.Fragment;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdvisoryOutlookCategoryTest {

    /** The category of 79.9, 80, 120 and 120.1 against a normal of 100, from the Advisory tab. */
    private static List<String> categories(MainActivity activity) throws Exception {
        Fragment advisory = activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof TabFragment_Advisory).findFirst().get();
        Method category = TabFragment_Advisory.class
                .getDeclaredMethod("getForecastCategory", double.class, double.class);
        category.setAccessible(true);
        List<String> out = new ArrayList<>();
        for (double fcst : new double[] {79.9, 80, 120, 120.1}) {
            // fcst and 100 are boxed to Double and Integer. Method.invoke unboxes them and widens
            // the Integer to the double parameter.
            out.add((String) category.invoke(advisory, fcst, 100));
        }
        return out;
    }

    private static List<String> expected(Context c) {
        return Arrays.asList(c.getString(R.string.lbl_below_normal), c.getString(R.string.lbl_normal),
                c.getString(R.string.lbl_normal), c.getString(R.string.lbl_above_normal));
    }

    @Test
    public void outlookIsBelowNormalOrAboveOutsideTwentyPercentInBothLanguages() throws Exception {
        Backend.start();
        List<String> english = categories(Robolectric.buildActivity(MainActivity.class).setup().get());
        assertEquals(Arrays.asList("Below normal", "Normal", "Normal", "Above normal"), english);

        // Writes the language code straight into the preferences file the app reads, so the next
        // activity is built in Myanmar.
        RuntimeEnvironment.getApplication()
                .getSharedPreferences("int_.rimes.sesame.shprefs", Context.MODE_PRIVATE).edit()
                .putString("int_.rimes.sesame.shprefs.language_code", "my").commit();
        MainActivity myanmar = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(expected(myanmar), categories(myanmar));
        // Proves that the second run did not fall back to the English labels.
        assertTrue(Collections.disjoint(english, expected(myanmar)));
    }
}
