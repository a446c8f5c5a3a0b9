/*
 * Drives the Forecast, Advisory, Graph, Forecast validation and Feedback tabs of one MainActivity
 * per test against the local backend. It acts through views, dialogs and toasts as a user would
 * and waits on Backend.await for network results. The Graph and validation tests choose a township
 * first and then wait for those charts to fill. Every test ends with a check that no extra Volley
 * dispatcher threads were started, and the last test closes the activity while requests are still
 * in flight.
 */
package int_.rimes.sesame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.NetworkDispatcher;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineData;
import com.google.maps.android.geojson.GeoJsonFeature;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The Forecast, Advisory, Graph, Forecast validation and Feedback tabs against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TabsTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    /**
     * Counted after setup, so dispatcher threads started while the activity was built form the
     * baseline.
     */
    private long volleyThreadsAtStart;

    @Before
    public void startApp() throws Exception {
        Backend.start();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        volleyThreadsAtStart = volleyThreads();
    }

    private static long volleyThreads() {
        // Volley's NetworkDispatcher is a Thread subclass, so live dispatcher threads can be
        // counted from the JVM's thread list.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
    }

    /** Each tab keeps one request queue, so fetches start no new dispatcher threads. */
    @After
    public void fetchesStartNoNewThreads() {
        // Less than or equal, because dispatchers counted at the start may have ended since. Any
        // increase fails.
        assertTrue("request queues pile up", volleyThreads() <= volleyThreadsAtStart);
    }

    /**
     * Returns the first added fragment of the type, or fails with the type's name when none is
     * attached.
     */
    private <T extends Fragment> T tab(Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type + " not added");
    }

    /**
     * The fragment's view must exist and id must be a TextView inside it, or this throws.
     */
    private String text(Fragment tab, int id) {
        return ((TextView) tab.getView().findViewById(id)).getText().toString();
    }

    private void click(Fragment tab, int id) {
        tab.getView().findViewById(id).performClick();
    }

    /**
     * Today's local date shifted by offset days, in the dd-MM-yyyy form the headings use, so the
     * expectations follow the day the tests run.
     */
    private static String day(int offset) {
        return LocalDate.now().plusDays(offset).format(DateTimeFormatter.ofPattern("dd-MM-yyyy"));
    }

    /** Chooses the township in the Advisory tab as a user does, and waits for both outlook rows. */
    private TabFragment_Advisory chooseTownship(int index) {
        TabFragment_Advisory advisory = tab(TabFragment_Advisory.class);
        AutoCompleteTextView search = advisory.getView().findViewById(R.id.autoCompleteTextView);
        // Typing the English name narrows the suggestions. Filtering runs asynchronously, so the
        // wait for exactly one match comes before the dropdown is shown.
        search.setText(TownshipHelper.TOWNSHIP_ENG[index]);
        Backend.await("the filtered list", () -> search.getAdapter().getCount() == 1);
        search.showDropDown();
        // mPopup is AutoCompleteTextView's private popup, and its ListView supplies the row to
        // click.
        ListPopupWindow list = ReflectionHelpers.getField(search, "mPopup");
        ListView rows = list.getListView();
        // performItemClick at position 0 with a freshly built row view fires the item listener, as
        // a tap on the only suggestion would.
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        View p1 = advisory.getView().findViewById(R.id.textView_month_season_value_p1);
        View p2 = advisory.getView().findViewById(R.id.textView_month_season_value_p2);
        // Both season outlook rows turning visible marks the end of the township's data load.
        Backend.await("the outlook", () -> p1.getVisibility() == View.VISIBLE && p2.getVisibility() == View.VISIBLE);
        return advisory;
    }

    private void awaitHeading(TabFragment_Forecast forecast, String heading) {
        Backend.await(heading, () -> text(forecast, R.id.textView_forecast_heading).equals(heading));
    }

    @Test
    public void forecastShowsTheMapByDayParameterAndPeriod() {
        TabFragment_Forecast forecast = tab(TabFragment_Forecast.class);
        awaitHeading(forecast, "Rainfall: " + day(0));
        // Each township polygon must have a nonzero fill color, so every feature was colored from
        // the data.
        for (GeoJsonFeature township : forecast.geojsonfeatures) {
            assertNotEquals(0, township.getPolygonStyle().getFillColor());
        }

        // On the first of three days, left cannot move back and shows a toast instead.
        click(forecast, R.id.textView_left);
        assertEquals(activity.getString(R.string.ms_reach_first_3_day), ShadowToast.getTextOfLatestToast());
        click(forecast, R.id.textView_right);
        awaitHeading(forecast, "Rainfall: " + day(1));
        click(forecast, R.id.textView_right);
        awaitHeading(forecast, "Rainfall: " + day(2));
        // Clearing the toasts makes the next assertion see only the toast from going past the
        // third day.
        ShadowToast.reset();
        click(forecast, R.id.textView_right);
        assertEquals(activity.getString(R.string.ms_reach_first_3_day), ShadowToast.getTextOfLatestToast());

        click(forecast, R.id.fab_menu_item_temperature);
        awaitHeading(forecast, "Temperature: " + day(0));
        // The ten-day mode adds the PET item to the floating menu, so the test waits for it to
        // exist and expects the heading to stay on temperature for today.
        click(forecast, R.id.button_tendays);
        Backend.await("the 10-day menu", () -> forecast.getView().findViewById(R.id.fab_menu_item_pet) != null);
        awaitHeading(forecast, "Temperature: " + day(0));
        click(forecast, R.id.fab_menu_item_pet);
        awaitHeading(forecast, "PET : " + day(0));
        click(forecast, R.id.textView_left);
        assertEquals(activity.getString(R.string.ms_reach_first_10_day), ShadowToast.getTextOfLatestToast());
        // Days 1 to 9 complete the ten-day range. One more right click goes past day 9 and shows
        // the ten-day limit toast.
        for (int d = 1; d <= 9; d++) {
            click(forecast, R.id.textView_right);
            awaitHeading(forecast, "PET : " + day(d));
        }
        ShadowToast.reset();
        click(forecast, R.id.textView_right);
        assertEquals(activity.getString(R.string.ms_reach_first_10_day), ShadowToast.getTextOfLatestToast());
        // Back in three-day mode, the heading returns to rainfall for today.
        click(forecast, R.id.button_threedays);
        awaitHeading(forecast, "Rainfall: " + day(0));

        click(forecast, R.id.button_month);
        assertEquals("Data will be available soon!", ShadowToast.getTextOfLatestToast());
        // Reset between the two clicks so the season check cannot pass on the toast from the month
        // click.
        ShadowToast.reset();
        click(forecast, R.id.button_season);
        assertEquals("Data will be available soon!", ShadowToast.getTextOfLatestToast());
        click(forecast, R.id.fab_menu_item_about);
        assertEquals(activity.getString(R.string.about_wrf),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    @Test
    public void advisoryFillsPentadsOutlookGraphAndValidation() {
        TabFragment_Advisory advisory = chooseTownship(0);

        // The range runs from today to nine days on, ten days in all, written with two spaces
        // after "to".
        assertTrue(text(advisory, R.id.textView_forecast_date).endsWith(": " + day(0) + " to  " + day(9)));
        for (int id : new int[] {R.id.textView_rain_value_p1, R.id.textView_rain_value_p2,
                R.id.textView_temp_value_p1, R.id.textView_temp_value_p2, R.id.textView_spell_value_p2}) {
            // (?s) lets dot cross line breaks in both alternatives, so a multi-line value passes
            // if it has any digit or names Dry, Wet or Normal.
            assertTrue(text(advisory, id), text(advisory, id).matches("(?s).*\\d.*|.*(Dry|Wet|Normal).*"));
        }
        // The advisory text must hold at least two parts separated by a blank line.
        assertTrue(text(advisory, R.id.textView_advisory).contains("\n\n"));
        assertTrue(text(advisory, R.id.textView_month_season_value_p1).contains("NORMAL"));
        assertTrue(text(advisory, R.id.textView_month_season_value_p2).contains("NORMAL"));
        LineChart graph = tab(TabFragment_Graph.class).getView().findViewById(R.id.linechart);
        Backend.await("the graph", () -> graph.getData() != null);
        // Ten points, matching the ten-day range checked above.
        assertEquals(10, ((LineData) graph.getData()).getDataSets().get(0).getEntryCount());
        LineChart validation = tab(TabFragment_Analysis.class).getView().findViewById(R.id.analysis_chart);
        Backend.await("the validation chart", () -> validation.getData() != null);
        assertEquals(2, ((LineData) validation.getData()).getDataSets().size());

        click(advisory, R.id.img_ecmwf_info);
        assertEquals(activity.getString(R.string.title_ecmwf_model),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    @Test
    public void graphButtonsFetchAndRedrawEachParameter() {
        chooseTownship(1);
        TabFragment_Graph graph = tab(TabFragment_Graph.class);
        LineChart chart = graph.getView().findViewById(R.id.linechart);
        Backend.await("the graph", () -> chart.getData() != null);
        // buttons and labels are parallel arrays. The i-th click must leave a first data set
        // labeled with the i-th string, and the pressed button must then be unclickable.
        int[] buttons = {R.id.button_graph_temp, R.id.button_graph_humidity, R.id.button_graph_pet,
                R.id.button_graph_rain};
        int[] labels = {R.string.temperature_degree_centegrate, R.string.humidity,
                R.string.graph_pet, R.string.rainfall_inch};
        for (int i = 0; i < buttons.length; i++) {
            click(graph, buttons[i]);
            String label = activity.getString(labels[i]);
            // The wait is on the label rather than on the data, because the chart already holds
            // the previous parameter's data.
            Backend.await(label, () -> ((LineData) chart.getData()).getDataSets().get(0).getLabel().equals(label));
            assertFalse(graph.getView().findViewById(buttons[i]).isClickable());
        }
    }

    @Test
    public void validationDayButtonsFetchEachLead() {
        chooseTownship(2);
        TabFragment_Analysis validation = tab(TabFragment_Analysis.class);
        LineChart chart = validation.getView().findViewById(R.id.analysis_chart);
        Backend.await("day 1", () -> chart.getData() != null);
        LineData day1 = (LineData) chart.getData();

        click(validation, R.id.button_analysis_day2);
        // Compares by identity, so the wait ends once the chart holds a new LineData object.
        Backend.await("day 2", () -> chart.getData() != day1);
        LineData day2 = (LineData) chart.getData();
        // The second data set's first value is expected to be the same for both leads, with a
        // delta of 0, even though the chart data itself was replaced.
        assertEquals(day1.getDataSets().get(1).getYVals().get(0).getVal(),
                day2.getDataSets().get(1).getYVals().get(0).getVal(), 0f);
        assertFalse(validation.getView().findViewById(R.id.button_analysis_day2).isClickable());
        click(validation, R.id.button_analysis_day3);
        Backend.await("day 3", () -> chart.getData() != day2);
        assertFalse(validation.getView().findViewById(R.id.button_analysis_day3).isClickable());

        // Empty lists must clear the chart, show the not-available text and leave the day 1 button
        // unclickable.
        activity.onAnalysis(new ArrayList<>(), new ArrayList<>(), new ArrayList<>());
        assertNull(chart.getData());
        assertEquals(activity.getString(R.string.lbl_analysis_data_not_avaliable), chart.getNoDataText());
        assertFalse(validation.getView().findViewById(R.id.button_analysis_day1).isClickable());
    }

    @Test
    public void feedbackIsSentOrAskedToBeCompleted() throws Exception {
        TabFragment_Feedback feedback = tab(TabFragment_Feedback.class);
        ((EditText) feedback.getView().findViewById(R.id.editText_name)).setText("Aye Aye");
        ((EditText) feedback.getView().findViewById(R.id.editText_dept)).setText("DOA Magway");
        // Only name and department are filled, so the send is refused with a toast.
        click(feedback, R.id.button_send);
        assertEquals("Please fill up all the details!", ShadowToast.getTextOfLatestToast());

        ((EditText) feedback.getView().findViewById(R.id.editText_feedback)).setText("Rain & wind");
        click(feedback, R.id.button_send);

        // The wait needs a dialog with a non-empty title, so an untitled dialog that happens to be
        // the latest does not end it.
        Backend.await("the reply", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().length() > 0);
        assertEquals("Thank you", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        List<String> sent = Files.readAllLines(Backend.FEEDBACK);
        // Reads the last line of the tab-separated file the server writes, so earlier entries do
        // not matter. The ampersand checks that the text arrives unaltered.
        assertEquals("Aye Aye\tDOA Magway\tRain & wind", sent.get(sent.size() - 1));

        // A server on a free local port answers 200 with no body, since length -1 in
        // sendResponseHeaders means none, which makes the send fail on an empty reply.
        HttpServer empty = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        empty.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        empty.start();
        String backendPort = System.getProperty("http.proxyPort");
        // Repointing http.proxyPort sends the next request to the empty server. Backend.start sets
        // the proxy only once, so the finally block must restore the port for later tests.
        System.setProperty("http.proxyPort", Integer.toString(empty.getAddress().getPort()));
        try {
            ((EditText) feedback.getView().findViewById(R.id.editText_feedback)).setText("Dry");
            click(feedback, R.id.button_send);
            Backend.await("Oops", () -> "Oops".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
        } finally {
            System.setProperty("http.proxyPort", backendPort);
            empty.stop(0);
        }
    }

    @Test
    public void answersArrivingAfterTheAppClosedAreDropped() {
        click(tab(TabFragment_Graph.class), R.id.button_graph_temp);
        click(tab(TabFragment_Analysis.class), R.id.button_analysis_day2);
        TabFragment_Feedback feedback = tab(TabFragment_Feedback.class);
        ((EditText) feedback.getView().findViewById(R.id.editText_name)).setText("Mya Mya");
        ((EditText) feedback.getView().findViewById(R.id.editText_dept)).setText("DOA Nyaung-U");
        ((EditText) feedback.getView().findViewById(R.id.editText_feedback)).setText("Closed early");
        click(feedback, R.id.button_send);

        // Closes the activity while the graph, validation and feedback requests are still out,
        // then idles the looper for 1.5 s. A late answer that touched the destroyed tabs would
        // throw from idle and fail the test, and the After check then counts threads.
        controller.pause().stop().destroy();
        long until = System.currentTimeMillis() + 1500;
        Backend.await("the answers", () -> System.currentTimeMillis() > until);
    }
}
