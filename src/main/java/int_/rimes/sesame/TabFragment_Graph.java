/*
 * Shows a township's forecast for one weather parameter as a line chart, with four buttons that
 * choose which parameter is plotted. A button tap stores the choice in fields (the button, the
 * data set label and the parameter code), shows a progress dialog and queues a Volley GET built
 * from the township and pentad ids in shared preferences. The response's first inner array becomes
 * forecast_data, which setupGraph turns into one data set labelled with numbered days. On success
 * every button is re-enabled and the chosen one is then styled as selected and made unclickable;
 * on failure a toast is shown. Wherever isSupportUnicode is set, displayed text passes through
 * Rabbit.zg2uni.
 */
package int_.rimes.sesame;

import android.app.Activity;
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
import static int_.rimes.sesame.utils.SharedPrefHelper.CURRENT_PENTAD_ID;
import static int_.rimes.sesame.utils.SharedPrefHelper.END_DATE;
import static int_.rimes.sesame.utils.SharedPrefHelper.NEXT_PENTAD_ID;
import static int_.rimes.sesame.utils.SharedPrefHelper.PREF_NAME;
import static int_.rimes.sesame.utils.SharedPrefHelper.PREF_PARAM_LANGUAGE_CODE;
import static int_.rimes.sesame.utils.SharedPrefHelper.START_DATE;
import static int_.rimes.sesame.utils.SharedPrefHelper.TOWNSHIP_ID;
import static int_.rimes.sesame.utils.SharedPrefHelper.TOWNSHIP_NAME;

public class TabFragment_Graph extends Fragment implements View.OnClickListener
{
    private final static String TAG = "TabFragment_Graph";

    /**
     * Number of points in the last data set built; getLineDataSet sets it and getXAxisValues reads
     * it, so the labels match the points only when the data set is built first.
     */
    int axis_count;

    private FontConverter mFontConverter;
    private Context mContext;

    /**
     * Opened in onViewCreated, so getURLforGraph and setGraphDesc must not run before the view
     * exists.
     */
    SharedPreferences prefs;

    int primary_color;
    /**
     * Parameter code sent as the param query value; 3 is the value the rain button sets, so a
     * fetch before any tap asks for the same parameter as rain. The other buttons set 5, 7 and 11,
     * and setupGraph checks for 5.
     */
    int param_id = 3;

    /**
     * Cleared and refilled in place by each response, so it holds only the latest fetch.
     */
    List<Double> forecast_data = new ArrayList<>();

    TextView graph_descp;

    LineChart graph_chart;

    /**
     * button is the one to mark as selected after the next successful fetch; onClick points it at
     * the tapped button, and until then it is a Button created in onViewCreated that is not added
     * to any layout.
     */
    Button button, button_graph_rain, button_graph_temp, button_graph_humidity, button_graph_pet;

    /**
     * Legend label for the plotted data set; onClick and getDefaultButton set it, and
     * getLineDataSet passes it to LineDataSet.
     */
    String parameter_name;

    /**
     * Read once in onCreate from MMLanguageDetect; when true, displayed strings go through
     * Rabbit.zg2uni before being shown.
     */
    private boolean isSupportUnicode;
    /** One queue for every fetch of this fragment, stopped in onDestroy. */
    private RequestQueue requestQueue;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the language check in onCreate and for later colour and preference lookups;
        // Android calls onAttach before onCreate, so it is set by the time those run.
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MMLanguageDetect languageDetect = MMLanguageDetect.instanceOf(mContext);
        isSupportUnicode = languageDetect.isUniCode();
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
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tab_fragment_graph, container, false);
    }

    //Set up the views and the onclick listeners of the parameter buttons
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mFontConverter = FontConverter.newInstance();
        // The default label goes with the default param_id 3 (rain) and is converted below when
        // isSupportUnicode is set.
        parameter_name = getString(R.string.rainfall_inch);
        button = new Button(getActivity());

        primary_color = ContextCompat.getColor(getActivity(),R.color.colorPrimary);

        graph_descp = (TextView) view.findViewById(R.id.textView_graph_desc);
        prefs = getActivity().getSharedPreferences(PREF_NAME, Activity.MODE_PRIVATE);

        graph_chart = (LineChart) view.findViewById(R.id.linechart);

        String noDataText = getString(R.string.lbl_select_township_in_Advisory);
        if (isSupportUnicode) {
            noDataText = Rabbit.zg2uni(noDataText);
        }
        // The chart shows this text until setData is called, which happens only after the first
        // successful response.
        graph_chart.setNoDataText(noDataText);
        // The chart's info paint draws the no-data text, so this makes that message white.
        graph_chart.getPaint(Chart.PAINT_INFO).setColor(Color.WHITE);

        // Buttons
        button_graph_rain = (Button) view.findViewById(R.id.button_graph_rain);
        button_graph_temp = (Button) view.findViewById(R.id.button_graph_temp);
        button_graph_humidity = (Button) view.findViewById(R.id.button_graph_humidity);
        button_graph_pet = (Button) view.findViewById(R.id.button_graph_pet);

        if (isSupportUnicode) {
            parameter_name = Rabbit.zg2uni(getString(R.string.rainfall_inch));
            button_graph_rain.setText(Rabbit.zg2uni( getString(R.string.lbl_rain)));
            button_graph_temp.setText(Rabbit.zg2uni(getString(R.string.param_temp)));
            button_graph_humidity.setText(Rabbit.zg2uni(getString(R.string.param_humidity)));
            button_graph_pet.setText(Rabbit.zg2uni(getString(R.string.param_pet)));
        }

        // Button - onClick - Setup
        button_graph_rain.setOnClickListener(this);
        button_graph_temp.setOnClickListener(this);
        button_graph_humidity.setOnClickListener(this);
        button_graph_pet.setOnClickListener(this);

        // Buttons stay disabled until data has been loaded
        button_graph_rain.setClickable(false);
        button_graph_temp.setClickable(false);
        button_graph_humidity.setClickable(false);
        button_graph_pet.setClickable(false);

    } //end of onViewCreated

    /**
     * Returns true once the chart has been given new data and redrawn, or false if any step threw.
     * Both branches build a single data set from forecast_data; for parameter 5 it is first
     * wrapped in a list. The chart description is removed, and invalidate forces the redraw.
     */
    public boolean setupGraph(List<Double> forecast_data)
    {
        Log.d(TAG, "setupGraph: forecast_data: " + forecast_data);
        boolean check = true;
        Log.d(TAG, "setupGraph: param_id: " + param_id);
        try
        {
            if(param_id == 5)
            {
                ArrayList<LineDataSet> graphDataSets = new ArrayList<>();

                // getLineDataSet runs before getXAxisValues on the next line, so axis_count
                // already holds this data's size when the labels are built.
                graphDataSets.add(getLineDataSet(forecast_data));

                LineData forecastData = new LineData(getXAxisValues(), graphDataSets);

                graph_chart.setData(forecastData);
                graph_chart.setDescription(null);
                graph_chart.invalidate();
            }
            else
            {
                LineDataSet forecastDataSet = getLineDataSet(forecast_data);
                LineData forecastData = new LineData(getXAxisValues(), forecastDataSet);
                graph_chart.setData(forecastData);
                graph_chart.setDescription(null);  //removes the chart description
                graph_chart.invalidate();
            }
        } catch (Exception ex) {
            check = false;
        }

        return check;
    }

    private LineDataSet getMinMaxTemperature(List<Double> dataForecast, boolean isMax) {

        Log.d(TAG, "getMinMaxTemperature: data: " + dataForecast);
        Log.d(TAG, "getMinMaxTemperature: is_max: " + isMax);
        //Create a LineDataSet in order to draw lines for the minimum and maximum temperature.

        ArrayList<Entry> yVals = new ArrayList<>();

        float min_max_temp = dataForecast.get(0).floatValue();

        for (int i = 0; i < dataForecast.size(); i++) {
            float tmpAsFloat = dataForecast.get(i).floatValue();
            if(isMax){
                if(tmpAsFloat > min_max_temp) {
                    min_max_temp = tmpAsFloat;
                }
            } else {
                if(tmpAsFloat < min_max_temp) {
                    min_max_temp = tmpAsFloat;
                }
            }
        }

        Log.d(TAG, "getMinMaxTemperature: min_max_temp: " + min_max_temp + ", is_max: " + isMax);

        int colorInt;
        String title;

        if(isMax) {
            colorInt = ContextCompat.getColor(mContext, R.color.red);
            title = getString(R.string.lbl_temperature_max);

        } else{
            colorInt = ContextCompat.getColor(mContext, R.color.green);
            title = getString(R.string.lbl_temperature_min);
        }

        //One entry with the minimum or maximum per data point
        for (int i = 0; i < dataForecast.size(); i++) {
            yVals.add(new Entry(min_max_temp, i));
        }

        LineDataSet toReturnDataSet = new LineDataSet(yVals, title);

        toReturnDataSet.setColor(colorInt);
        toReturnDataSet.setDrawCircles(false);

        return toReturnDataSet;
    }

    /**
     * Builds one entry per value, giving value i the x index i so it sits over label i from
     * getXAxisValues. For example, [1.2, 0.0, 3.5] gives the entries (1.2, 0), (0.0, 1) and (3.5,
     * 2) and sets axis_count to 3. The line is drawn blue with black circles and labelled
     * parameter_name.
     */
    @SuppressWarnings("deprecation")
    private LineDataSet getLineDataSet(List<Double> dataForecast) {
        Log.d(TAG, "getLineDataSet: ------- param_id: " + param_id);

        ArrayList<Entry> yVals = new ArrayList<>();

        axis_count = dataForecast.size();

        for (int i = 0; i < axis_count; i++) {
            float data = dataForecast.get(i).floatValue();

            Log.d(TAG, "getLineDataSet: --- data: " + data);
            yVals.add(new Entry(data, i));
        }

        LineDataSet toReturnDataSet = new LineDataSet(yVals, parameter_name);

        toReturnDataSet.setColor(Color.BLUE);
        toReturnDataSet.setCircleColor(Color.BLACK);

        return toReturnDataSet;

    }

    /**
     * Builds axis_count labels that number days from 1. With axis_count 3 and a non-Myanmar
     * language they are the day string followed by 1, 2 and 3. In Myanmar the number is converted
     * by FontConverter.convert and placed before the day string, then zg2uni is applied if needed.
     */
    private ArrayList<String> getXAxisValues() {

        ArrayList<String> xVals = new ArrayList<>();

        xVals.clear();

        boolean isMyanmarLanguage = isMyanmarLanguage();

        if(isMyanmarLanguage) {
            String shortDesc;
            for (int i = 0; i < axis_count; i++) {
                shortDesc = mFontConverter.convert(String.valueOf(i + 1)) + " " + getString(R.string.day);
                if (isSupportUnicode) {
                    shortDesc = Rabbit.zg2uni(shortDesc);
                }
                xVals.add(shortDesc);
            }
        } else {
            String shortDesc;
            for (int i = 0; i < axis_count; i++) {
                shortDesc = getString(R.string.day);
                xVals.add(shortDesc + " " + String.valueOf(i + 1));
            }
        }

        return xVals;
    }

    @Override
    public void onClick(View view) {

        // Each case sets the button to highlight, the legend label and the code the URL sends. An
        // id not listed here leaves the previous choice in place, and the fetch below still runs
        // with it.
        switch(view.getId())
        {
            case R.id.button_graph_rain:
                button = button_graph_rain;
                parameter_name = getString(R.string.rainfall_inch);
                param_id = 3;
                break;
            case R.id.button_graph_temp:
                button = button_graph_temp;
                parameter_name = getString(R.string.temperature_degree_centegrate);
                param_id = 5;
                break;
            case R.id.button_graph_humidity:
                button = button_graph_humidity;
                parameter_name = getString(R.string.humidity);
                param_id = 7;
                break;
            case R.id.button_graph_pet:
                button = button_graph_pet;
                parameter_name = getString(R.string.graph_pet);
                param_id = 11;
                break;
        }

        // Converted once after the switch, so all four labels get the same treatment.
        if (isSupportUnicode) {
            parameter_name = Rabbit.zg2uni(parameter_name);
        }

        // The dialog is dismissed in every callback path: success, the parse catch, and the error
        // listener.
        MyProgressDialog.setProgressDialog(getActivity(), getString(R.string.ms_fetching_data));
        MyProgressDialog.showProgressDialog();
        fetchData();

    } //end of onClick

    /**
     * getURLforGraph reads param_id and the preferences at call time, so the request reflects the
     * most recent onClick. Volley delivers both listeners on the main thread, so they can touch
     * views directly.
     */
    private void fetchData(){
        String url = getURLforGraph();
        Log.d(TAG, "fetchData: url: " + url);

        JsonArrayRequest  jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray array) {
                        Log.e(TAG, "onResponse: graph> "+array.toString());
                        try{
                            if(array !=null){
                                forecast_data.clear();
                                // The response is expected to be an array whose first element is
                                // the value array, e.g. [[1.2, 0.0, 3.5]] gives forecast_data
                                // [1.2, 0.0, 3.5]. If the first element is missing or is not an
                                // array, this throws into the catch below after forecast_data has
                                // already been cleared.
                                JSONArray extractedArray = array.getJSONArray(0);
                                for(int i=0; i<extractedArray.length();i++){
                                    Log.d(TAG, "onResponse: forecast-data > " + extractedArray.getDouble(i));
                                    forecast_data.add(extractedArray.getDouble(i));
                                }
                            }

                            MyProgressDialog.dismissProgressDialog();

                            // When setupGraph returns false, the buttons keep their previous
                            // clickable state and colours and only the toast is shown.
                            if(setupGraph(forecast_data)) {
                                initialParameterButtonSetup();
                                // Must run after initialParameterButtonSetup, which would otherwise
                                // re-enable and recolour the selected button.
                                finalParameterButtonSetup(button);
                            }
                            else{
                                Toast.makeText(getActivity(), "Something went wrong. Please try again!", Toast.LENGTH_LONG).show();
                            }

                        }catch(Exception e){
                            // Catches parse failures and anything thrown by the graph or button
                            // setup, so the dialog is always closed.
                            MyProgressDialog.dismissProgressDialog();
                            Toast.makeText(getActivity(), R.string.error,Toast.LENGTH_LONG).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network or HTTP failure; the chart and the buttons are left as they were
                        // before the request.
                        Log.e(TAG, "onErrorResponse: "+error.getLocalizedMessage());
                        MyProgressDialog.dismissProgressDialog();
                        Toast.makeText(getActivity(), R.string.error,Toast.LENGTH_LONG).show();
                    }
                }
        );
        requestQueue.add(jsonArrayRequest);
    }

    /**
     * Missing township or pentad ids are sent as 0. For town 12, param 5 and pentads 30 and 31,
     * the query ends "?town=12&param=5&p1=30&p2=31".
     */
    private String getURLforGraph(){
        return "http://sesame-api.example/index.php/rest_server/town_param_for_graph?town="
                + prefs.getInt(TOWNSHIP_ID,0)+
                "&param=" + param_id+ "&p1="+prefs.getInt(CURRENT_PENTAD_ID,0)+
                "&p2=" + prefs.getInt(NEXT_PENTAD_ID,0);
    }


    //set up button setups
    public void initialParameterButtonSetup()
    {
        // Resets all four buttons to the unselected look (white text on the primary colour) and
        // makes them clickable again; finalParameterButtonSetup then singles out one of them.
        button_graph_rain.setTextColor(Color.WHITE);
        button_graph_temp.setTextColor(Color.WHITE);
        button_graph_humidity.setTextColor(Color.WHITE);
        button_graph_pet.setTextColor(Color.WHITE);

        button_graph_rain.setBackgroundColor(primary_color);
        button_graph_temp.setBackgroundColor(primary_color);
        button_graph_humidity.setBackgroundColor(primary_color);
        button_graph_pet.setBackgroundColor(primary_color);
        button_graph_rain.setClickable(true);
        button_graph_temp.setClickable(true);
        button_graph_humidity.setClickable(true);
        button_graph_pet.setClickable(true);

    }

    /**
     * Marks btn as the shown parameter by inverting the colours to primary text on white and
     * making it unclickable, so tapping the parameter already on screen does not fetch it again.
     */
    public void finalParameterButtonSetup(Button btn)
    {

        btn.setClickable(false);
        btn.setBackgroundColor(Color.WHITE);
        btn.setTextColor(primary_color);

    } //end of finalParameterButtonSetup()

    /**
     * Sets the label that goes with rain and returns the rain button; param_id and the button
     * field are left unchanged.
     */
    public Button getDefaultButton(){
        parameter_name = getString(R.string.rainfall);
        if(isSupportUnicode) {
            parameter_name = Rabbit.zg2uni(parameter_name);
        }
        return button_graph_rain;
    }

    //Set GraphDesc in header
    public void setGraphDesc(){
        // get the description from the shared preference
        String start_date = FontConverter.newInstance().reverseString(prefs.getString(START_DATE,""));
        // The start date on the line above and the end date here both go through reverseString; a
        // missing key reads as an empty string.
        String end_date = FontConverter.newInstance().reverseString(prefs.getString(END_DATE,""));

        // In Myanmar, each date is converted with FontConverter.convert and joined with fixed
        // Myanmar-script words, with zg2uni applied if needed. Otherwise the header is the
        // township name, a colon, then the start and end dates separated by " - ".
        if(isMyanmarLanguage()) {
            String text = " : " + FontConverter.newInstance().convert(start_date)+ " \u1019\u103d " + FontConverter.newInstance().convert(end_date) + " \u1011\u102d";

            if (isSupportUnicode) {
                text = Rabbit.zg2uni(text);
            }

            graph_descp.setText(prefs.getString(TOWNSHIP_NAME, null) + text);
        }
        else{
            graph_descp.setText(prefs.getString(TOWNSHIP_NAME,null)+ ": "+start_date+" - "+end_date);
        }

    } //end of setGraphDesc

    /**
     * Reads the saved language code on every call, so a language change shows up the next time
     * labels are built. A missing setting reads as "en", and compareTo returning 0 means the two
     * strings are equal.
     */
    private boolean isMyanmarLanguage() {
        SesamePreferences preferences = SesamePreferences.newInstance(mContext);
        String languageCode = preferences.getStringValues(PREF_PARAM_LANGUAGE_CODE, "en");
        return languageCode.compareTo(LOCALE_MYANMAR) == 0;
    }
}
