/*
 * Covers three startup paths of MainActivity. Online, it shows six titled tabs and subscribes to a
 * topic. Offline, it shows a no-network screen whose button restarts the activity. The toolbar
 * menu switches between English and Myanmar by saving the language and restarting. Backend.start
 * runs before each test so that the online requests have a server to reach.
 */
package int_.rimes.sesame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;

import com.google.firebase.messaging.FirebaseMessaging;

import int_.rimes.sesame.utils.SesamePreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void startBackend() throws Exception {
        Backend.start();
    }

    private static List<String> tabTitles(MainActivity activity) {
        ViewPager pager = activity.findViewById(R.id.viewpager);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            titles.add(pager.getAdapter().getPageTitle(i).toString());
        }
        return titles;
    }

    @Test
    public void startsOnlineWithSixTitledTabsAndSubscribes() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals(Arrays.asList("Forecast", "Advisory", "Graph", "Forecast validation",
                "Crop advisory", "Feedback"), tabTitles(activity));
        assertTrue(FirebaseMessaging.getSubscribedTopics().contains("pushNotifications"));
    }

    @Test
    public void offlineShowsNoNetworkAndItsButtonChecksAgain() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the activity shows the no-network screen instead of the pager, so
        // the pager id is absent.
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity offline = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(offline.findViewById(R.id.viewpager));

        offline.findViewById(R.id.button_checknetwork).performClick();

        // The button finishes this activity and starts a fresh MainActivity. Since the shadow
        // still reports no network, that one shows the button again.
        assertTrue(offline.isFinishing());
        Intent again = shadowOf(offline).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), again.getComponent().getClassName());
        assertNotNull(Robolectric.buildActivity(MainActivity.class, again).setup().get()
                .findViewById(R.id.button_checknetwork));
    }

    @Test
    public void languageMenuSwitchesBetweenEnglishAndMyanmar() {
        // A fresh English activity offers only the switch to Myanmar.
        MainActivity english = Robolectric.buildActivity(MainActivity.class).setup().get();
        Menu menu = ((Toolbar) english.findViewById(R.id.toolbar)).getMenu();
        assertTrue(menu.findItem(R.id.action_change_mm).isVisible());
        assertFalse(menu.findItem(R.id.action_change_eng).isVisible());

        // performIdentifierAction triggers the menu item by id as if it were selected.
        menu.performIdentifierAction(R.id.action_change_mm, 0);

        assertEquals("my", SesamePreferences.newInstance(english)
                .getStringValues("int_.rimes.sesame.shprefs.language_code", "en"));
        // The restart intent must carry FLAG_ACTIVITY_CLEAR_TASK, so the task's existing
        // activities are cleared when the Myanmar activity starts.
        Intent restart = shadowOf(english).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        MainActivity myanmar = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        String forecastTitle = tabTitles(myanmar).get(0);
        // Every character must be a space or fall in the Myanmar block U+1000 to U+109F, which
        // rules out a Latin fallback. The title itself is the failure message.
        assertTrue(forecastTitle, forecastTitle.chars().allMatch(c -> c == ' ' || (c >= 0x1000 && c <= 0x109F)));
        Menu myanmarMenu = ((Toolbar) myanmar.findViewById(R.id.toolbar)).getMenu();
        assertFalse(myanmarMenu.findItem(R.id.action_change_mm).isVisible());
        assertTrue(myanmarMenu.findItem(R.id.action_change_eng).isVisible());

        myanmarMenu.performIdentifierAction(R.id.action_change_eng, 0);

        // The intent started by the Myanmar activity when switching back builds an English
        // activity again.
        MainActivity back = Robolectric.buildActivity(MainActivity.class,
                shadowOf(myanmar).getNextStartedActivity()).setup().get();
        assertEquals("Forecast", tabTitles(back).get(0));
    }
}
