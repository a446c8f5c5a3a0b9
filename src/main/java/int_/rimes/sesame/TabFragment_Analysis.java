/*
 * Shows a rainfall chart for the township saved in shared preferences, plotting a forecast series
 * against an observed series for one of three days. A day button's click records the day and that
 * button, then fetchData sends a GET through the fragment's single Volley queue. The response's
 * three parallel arrays fill the shared lists, and setupGraph turns them into two line data sets
 * plus x-axis labels. On success all buttons are re-enabled and the chosen one is marked, while
 * reset returns the chart and buttons to their unloaded state. Text is converted from Zawgyi to
 * Unicode when the device renders Unicode Myanmar.
 */
package int_.rimes.sesame;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import int_.rimes.sesame.utils.FontConverter;
import int_.rimes.sesame.utils.SesamePreferences;
import int_.rimes.sesame.utils.language.MMLanguageDetect;
import int_.rimes.sesame.utils.language.Rabbit;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import static int_.rimes.sesame.utils.CommonConstants.LOCALE_MYANMAR;
import static int_.rimes.sesame.utils.SharedPrefHelper.PREF_NAME;
import static int_.rimes.sesame.utils.SharedPrefHelper.PREF_PARAM_LANGUAGE_CODE;
import static int_.rimes.sesame.utils.SharedPrefHelper.TOWNSHIP_ID;

public class TabFragment_Analysis extends Fragment implements View.OnClickListener {

    private static final String TAG = "TabFragment_Analysis";
    /**
     * X-axis labels for the current chart; index i matches index i of fcst_list and obs_list.
     */
    List<String> axis_list;
    TextView analysis_descp;
    SharedPreferences prefs;
    LineChart analysis_chart;
    /**
     * The field button holds the day button whose click started the latest fetch, and
     * finalParameterButtonSetup marks it once data arrives.
     */
    Button button_analysis_day1, button_analysis_day2, button_analysis_day3, button;
    /**
     * Base address; getURLforAnalysis appends the township id and the day.
     */
    private static String TOWN_ANALYSIS = "http://weather-api.example/index.php/rest_server/analysis/town/";

    /**
     * The field day is 1 to 3, set by onClick and read by getURLforAnalysis; it stays 0 until a
     * day button is handled.
     */
    int day, primary_color;
    /**
     * Both lists are cleared when each fetch starts and refilled index by index from the response.
     */
    List<Double> fcst_list, obs_list;

    private FontConverter mFontConverter;
    private Context mContext;

    // detect support Myanmar Unicode
    private boolean isSupportUnicode = false;
    /** One queue for every fetch of this fragment, stopped in onDestroy. */
    private RequestQueue requestQueue;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept here because onCreate, which runs after onAttach, needs a context for language
        // detection.
        this.mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Detected once per fragment; this flag decides every Zawgyi-to-Unicode conversion below.
        isSupportUnicode = MMLanguageDetect.instanceOf(mContext).isUniCode();
        requestQueue = Volley.newRequestQueue(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Answers still on their way are dropped, so no callback runs once the fragment is gone.
        requestQueue.cancelAll(request -> true);
        requestQueue.stop();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tab_fragment_analysis, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mFontConverter = FontConverter.newInstance();

        fcst_list = new ArrayList<>();
        obs_list = new ArrayList<>();
        axis_list = new ArrayList<>();
        // Placeholder, so finalParameterButtonSetup has a non-null target even if onClick matched
        // no day button.
        button = new Button(getActivity());
        // Used as the background of unselected buttons and the text colour of the selected one.
        primary_color = ContextCompat.getColor(getActivity(), R.color.colorPrimary);

        analysis_descp = (TextView) view.findViewById(R.id.textView_analysis_desc);

        prefs = getActivity().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        analysis_chart = (LineChart) view.findViewById(R.id.analysis_chart);
        button_analysis_day1 = (Button) view.findViewById(R.id.button_analysis_day1);
        button_analysis_day2 = (Button) view.findViewById(R.id.button_analysis_day2);
        button_analysis_day3 = (Button) view.findViewById(R.id.button_analysis_day3);
        String message = getString(R.string.lbl_select_township_in_Advisory);
        if (isSupportUnicode) {
            message = Rabbit.zg2uni(message);
            // need convert zawgyi text to unicode text.
            button_analysis_day1.setText(Rabbit.zg2uni(getString(R.string.analysis_footer1)));
            button_analysis_day2.setText(Rabbit.zg2uni(getString(R.string.analysis_footer2)));
            button_analysis_day3.setText(Rabbit.zg2uni(getString(R.string.analysis_footer3)));
        }
        analysis_chart.setNoDataText(message);
        // PAINT_INFO is the paint that draws the no-data text, so the message appears in white.
        analysis_chart.getPaint(Chart.PAINT_INFO).setColor(Color.WHITE);

        // setup event listener.
        button_analysis_day1.setOnClickListener(this);
        button_analysis_day2.setOnClickListener(this);
        button_analysis_day3.setOnClickListener(this);

        // Day buttons stay unclickable until the first successful load, which enables them in
        // initialParameterButtonSetup.
        button_analysis_day1.setClickable(false);
        button_analysis_day2.setClickable(false);
        button_analysis_day3.setClickable(false);
    }

    /**
     * Builds the forecast series (type 1) and the observed series (type 2), then the labels.
     * lineDataSets always holds two sets, so the result turns on the labels: zero points give an
     * empty label list and false, and the caller shows a retry toast.
     */
    public boolean setupGraph(List<Double> fcst_li, List<Double> obs_li, List<String> axis_li) {

        ArrayList<LineDataSet> lineDataSets = new ArrayList<>();
        ArrayList<String> xAxisValues = new ArrayList<>();
        lineDataSets.clear();
        xAxisValues.clear();

        lineDataSets.add(getLineDataSet(fcst_li, 1));
        lineDataSets.add(getLineDataSet(obs_li, 2));
        xAxisValues = getXAxisValues(axis_li);

        if (lineDataSets.size() != 0 && xAxisValues.size() != 0) {
            // Labels are passed separately, and each entry's x index points into them.
            LineData data = new LineData(xAxisValues, lineDataSets);
            analysis_chart.setData(data);
            analysis_chart.setDescription(null);
            analysis_chart.animateXY(2000, 2000);
            analysis_chart.invalidate();
            // The description is shown only once data is drawn; reset hides it again.
            analysis_descp.setVisibility(View.VISIBLE);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Clears the chart with a not-available message, disables all three day buttons and gives them
     * the unselected colours. Nothing here enables them again; only initialParameterButtonSetup
     * does.
     */
    public void reset() {
        analysis_descp.setVisibility(View.INVISIBLE);

        String noDataText = getString(R.string.lbl_analysis_data_not_avaliable);
        if (isSupportUnicode) {
            // need convert zawgyi text to unicode text.
            noDataText = Rabbit.zg2uni(noDataText);
        }
        analysis_chart.setNoDataText(noDataText);
        analysis_chart.clear();
        button_analysis_day1.setClickable(false);
        button_analysis_day2.setClickable(false);
        button_analysis_day3.setClickable(false);
        button_analysis_day1.setBackgroundColor(primary_color);
        button_analysis_day2.setBackgroundColor(primary_color);
        button_analysis_day3.setBackgroundColor(primary_color);
        button_analysis_day1.setTextColor(Color.WHITE);
        button_analysis_day2.setTextColor(Color.WHITE);
        button_analysis_day3.setTextColor(Color.WHITE);
    }

    /**
     * Wraps each value in an entry whose x index is its list position. The parameter t picks the
     * label and colour, and any t other than 1 or 2 returns null.
     */
    private LineDataSet getLineDataSet(List<Double> series, int t) {

        ArrayList<Entry> entries = new ArrayList<>();

        // adding entries
        for (int i = 0; i < series.size(); i++) {

            // Values above 4.0 are only logged; the data is not changed.
            if (series.get(i).floatValue() > 4.0) {
                Log.d(TAG, "getLineDataSet: wrf_obs: " + t + ", value: " + series.get(i).floatValue() + ", yaxis: " + i);
            }

            entries.add(new Entry(series.get(i).floatValue(), i));
        }

        LineDataSet lineDataSet = null;

        // series 1 is wrf rainfall graph
        if (t == 1) {
            String wrf_rainfalllabel = getString(R.string.wrf_rainfall);
            if (isSupportUnicode) {
                // need convert zawgyi text to unicode text.
                wrf_rainfalllabel = Rabbit.zg2uni(wrf_rainfalllabel);
            }

            lineDataSet = new LineDataSet(entries, wrf_rainfalllabel);
            lineDataSet.setColor(Color.BLUE);
            lineDataSet.setDrawCircles(false);
        }
        // series 2 is observation graph
        else if (t == 2) {
            String obs_rainfalllabel = getString(R.string.obs_rainfall);
            if (isSupportUnicode) {
                // need convert zawgyi text to unicode text.
                obs_rainfalllabel = Rabbit.zg2uni(obs_rainfalllabel);
            }

            lineDataSet = new LineDataSet(entries, obs_rainfalllabel);
            lineDataSet.setColor(Color.RED);
            lineDataSet.setDrawCircles(false);
        }
        return lineDataSet;
    }

    /**
     * Copies the labels, passing each through the font converter when the language preference is
     * Myanmar. Any exception shows a toast and returns null instead of a list.
     */
    private ArrayList<String> getXAxisValues(List<String> xaxis_li) {

        ArrayList<String> xAxis = new ArrayList<>();
        xAxis.clear();
        try {

            if (isMyanmarLanguage()) {
                for (int i = 0; i < xaxis_li.size(); i++) {
                    xAxis.add(mFontConverter.convert(xaxis_li.get(i)));
                }
            } else {
                for (int i = 0; i < xaxis_li.size(); i++) {
                    xAxis.add(xaxis_li.get(i));
                }
            }
        } catch (Exception e) {
            Toast.makeText(getActivity(), "Error plotting chart.", Toast.LENGTH_LONG).show();
            return null;
        }
        return xAxis;
    }

    @Override
    public void onClick(View v) {

        // A view that matches no day id keeps the previous day and button, but fetchData still
        // runs.
        switch (v.getId()) {
            case R.id.button_analysis_day1: {
                day = 1;
                button = button_analysis_day1;
                break;
            }
            case R.id.button_analysis_day2: {
                day = 2;
                button = button_analysis_day2;
                break;
            }
            case R.id.button_analysis_day3: {
                day = 3;
                button = button_analysis_day3;
                break;
            }
            default:
                break;
        }
        fetchData();
    }

    private void fetchData() {

        // The dialog is dismissed on every path of both callbacks below.
        MyProgressDialog.setProgressDialog(getActivity(), getString(R.string.get_analysis_data));
        MyProgressDialog.showProgressDialog();

        // Cleared first so a new day's points do not append to the previous day's points.
        fcst_list.clear();
        obs_list.clear();
        axis_list.clear();

        JsonArrayRequest jsonObjectRequest = new JsonArrayRequest(Request.Method.GET, getURLforAnalysis(), null,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {

                        Log.d(TAG, "onResponse: analysis> " + response.toString());

                        try {
                            // The response is expected to hold three arrays: forecast at index 0,
                            // observed at 1 and labels at 2.
                            JSONArray fcst_jsonarray = response.getJSONArray(0);
                            JSONArray obs_jsonarray = response.getJSONArray(1);
                            JSONArray axisarray = response.getJSONArray(2);

                            // The forecast array sets the loop length. If the observed array has 4
                            // values and the forecast has 5, getDouble throws at i = 4, and the
                            // catch below shows the error toast.
                            for (int i = 0; i < fcst_jsonarray.length(); i++) {
                                fcst_list.add(fcst_jsonarray.getDouble(i));
                                obs_list.add(obs_jsonarray.getDouble(i));
                                axis_list.add(axisarray.getString(i));
                            }
                            MyProgressDialog.dismissProgressDialog();
                            // Enabling all buttons must come before marking the chosen one, or the
                            // general styling would overwrite the mark.
                            if (setupGraph(fcst_list, obs_list, axis_list)) {
                                initialParameterButtonSetup();
                                finalParameterButtonSetup(button);
                            } else {
                                Toast.makeText(getActivity(), "Something went wrong. Please try again!", Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                            MyProgressDialog.dismissProgressDialog();
                            Toast.makeText(getActivity(), R.string.error, Toast.LENGTH_LONG).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                MyProgressDialog.dismissProgressDialog();
                Toast.makeText(getActivity(), R.string.error, Toast.LENGTH_LONG).show();
            }
        });
        requestQueue.add(jsonObjectRequest);
    }

    private String getURLforAnalysis() {

        // For example, township id 12 and day 2 give TOWN_ANALYSIS followed by "12/day/2". A
        // missing township id gives 0.
        String URL = TOWN_ANALYSIS + prefs.getInt(TOWNSHIP_ID, 0) + "/day/" + day;
        Log.d(TAG, "getURLforAnalysis: url: " + URL);
        return URL;
    }

    /**
     * Gives all three buttons the unselected colours and makes them clickable; runs only after a
     * successful plot.
     */
    public void initialParameterButtonSetup() {

        button_analysis_day1.setTextColor(Color.WHITE);
        button_analysis_day2.setTextColor(Color.WHITE);
        button_analysis_day3.setTextColor(Color.WHITE);
        button_analysis_day1.setBackgroundColor(primary_color);
        button_analysis_day2.setBackgroundColor(primary_color);
        button_analysis_day3.setBackgroundColor(primary_color);
        button_analysis_day1.setClickable(true);
        button_analysis_day2.setClickable(true);
        button_analysis_day3.setClickable(true);
    }

    /**
     * The chosen button becomes unclickable, so the day already shown can't be fetched again, and
     * its colours are inverted to mark it.
     */
    public void finalParameterButtonSetup(Button button) {

        button.setClickable(false);
        button.setBackgroundColor(Color.WHITE);
        button.setTextColor(primary_color);
    }

    public Button getDefaultButton() {
        return button_analysis_day1;
    }

    /**
     * Sets only the text; setupGraph and reset decide whether it is visible.
     */
    public void setGraphDesc() {
        String descrpstr = getString(R.string.climate_outlook);
        if (isSupportUnicode) {
            // need convert zawgyi text to unicode text.
            descrpstr = Rabbit.zg2uni(descrpstr);
        }
        analysis_descp.setText(descrpstr);
    }

    private boolean isMyanmarLanguage() {

        // Defaults to "en" when no language code is saved, so only an exact match with
        // LOCALE_MYANMAR returns true.
        String code = SesamePreferences.newInstance(mContext)
                .getStringValues(PREF_PARAM_LANGUAGE_CODE, "en");
        if (code.compareTo(LOCALE_MYANMAR) == 0) {
            return true;
        } else {
            return false;
        }
    }
}
