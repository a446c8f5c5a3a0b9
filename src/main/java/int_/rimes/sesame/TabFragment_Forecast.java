/*
 * Shows a colour-coded forecast map for a chosen period (3 days or 10 days; month and season only
 * show toasts) and parameter (rain, temperature, humidity or PET), styling each polygon of a
 * bundled GeoJSON layer. Start-up runs as a chain: onMapReady starts MyAsyncTask, whose
 * onPostExecute adds the layer and calls fetchHeader; the header reply stores current_date,
 * start_date and end_date and calls setURLtoFetch, which picks a URL and calls fetchData, whose
 * reply reaches showData. showData needs geojsonfeatures from the layer and forecast_data from the
 * reply, so the layer must be loaded before any data fetch. The arrow views step cal and
 * selected_date one day at a time and refetch with URL plus day_count, and revert_calendar undoes
 * a step whose data could not be drawn. forecast_id and parameter_id hold the current choice and
 * steer both the URL and which buttons are enabled.
 */
package int_.rimes.sesame;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.geojson.GeoJsonFeature;
import com.google.maps.android.geojson.GeoJsonLayer;

import int_.rimes.sesame.map.MapHelper;
import int_.rimes.sesame.utils.FontConverter;
import int_.rimes.sesame.utils.SesamePreferences;
import int_.rimes.sesame.utils.language.MMLanguageDetect;
import int_.rimes.sesame.utils.language.Rabbit;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;

import org.json.JSONObject;

import static int_.rimes.sesame.utils.CommonConstants.LOCALE_MYANMAR;
import static int_.rimes.sesame.utils.SharedPrefHelper.END_DATE;
import static int_.rimes.sesame.utils.SharedPrefHelper.PREF_NAME;
import static int_.rimes.sesame.utils.SharedPrefHelper.PREF_PARAM_LANGUAGE_CODE;
import static int_.rimes.sesame.utils.SharedPrefHelper.START_DATE;

/**
 * Acts as the click listener for the four period buttons and the five menu items, and as the
 * map-ready callback.
 */
public class TabFragment_Forecast extends Fragment implements View.OnClickListener, OnMapReadyCallback {
    private static final String TAG = "Forecast";
    /**
     * Each base URL ends in day/ and gets the 1-based day number appended, e.g. RAIN_3_URL + 2
     * asks for the second day of the 3-day forecast.
     */
    private static String TEMP_3_URL = "http://weather-api.example/index.php/rest_server/param_3days/param/temp_avg/day/";
    private static String RAIN_3_URL = "http://weather-api.example/index.php/rest_server/param_3days/param/rainfall/day/";
    private static String HUMIDITY_3_URL = "http://weather-api.example/index.php/rest_server/param_3days/param/humidity/day/";

    /**
     * These 10-day URLs are used with forecast_id 2; PET has only a 10-day URL, matching the menu
     * that offers PET only in 10-day mode.
     */
    private static String PET_10_URL = "http://weather-api.example/index.php/rest_server/pet_10/day/";
    private static String RAIN_10_URL = "http://weather-api.example/index.php/rest_server/rainfall_10/day/";
    private static String TEMP_10_URL = "http://weather-api.example/index.php/rest_server/temp_10/day/";
    private static String HUMIDITY_10_URL = "http://weather-api.example/index.php/rest_server/humidity_10/day/";

    /**
     * Its reply carries current_date, start_date and end_date, which fetchHeader reads and which
     * bound the arrow steps.
     */
    private static String HEADER_URL = "http://weather-api.example/index.php/rest_server/current_interval";

    FloatingActionButton fab_rain, fab_humid, fab_temp, fab_pet, fab_about;

    FloatingActionMenu floating_action_menu;

    TextView textView_left;
    TextView textView_right;
    Button button_3days;
    Button button_10days;
    Button button_month;
    Button button_season;
    /**
     * current_date, start_date, end_date and selected_date all use this pattern, so the arrow
     * limits are plain string equality checks.
     */
    SimpleDateFormat simple_date_format = new SimpleDateFormat("yyyy-MM-dd");
    private String current_date, start_date, end_date, selected_date;
    /**
     * Shared by start-up, fetchHeader and fetchData; each shows it with its own message and their
     * callbacks dismiss it.
     */
    private ProgressDialog progress_dialog;
    private TextView text_forecast_heading = null;
    private WebView webview_index;
    /**
     * Static, so it is shared by every instance of this fragment; it is the 1-based day number
     * appended to URL, reset to 1 by setURLtoFetch and moved by the arrows and revert_calendar.
     */
    private static int day_count;

    /**
     * Last reply from fetchData, whose keys are matched with the ID_3 property of each polygon;
     * set to null after a failed fetch.
     */
    private JSONObject forecast_data = null;
    /**
     * Base URL of the current period and parameter, set by setURLtoFetch and reused by both arrows
     * with a new day_count.
     */
    private static String URL;
    /**
     * Selected period: 1 three days, 2 ten days, 3 month, 4 season, as set in onClick and matched
     * in the button setup methods.
     */
    private int forecast_id = 1;
    /**
     * Selected parameter: 3 rain, 5 temperature, 7 humidity, 11 PET; setURLtoFetch multiplies it
     * by forecast_id to choose the URL.
     */
    private int parameter_id = 3;
    /**
     * Holds the selected day; selected_date is re-formatted from it after each move.
     */
    Calendar cal;
    MapHelper mh = new MapHelper();
    /**
     * Built from the raw GeoJSON resource by MyAsyncTask or by the error path of fetchData;
     * geojsonfeatures is its feature list, which showData restyles.
     */
    GeoJsonLayer layer = null;
    Iterable<GeoJsonFeature> geojsonfeatures = null;

    private GoogleMap mMap;
    private Context mContext;
    private TextView mTextViewRainFallType;
    /**
     * Read once in onCreate; when set, toasts from the right arrow, button labels, headings and
     * the unit label pass through Rabbit.zg2uni before display.
     */
    private boolean isUniCode = false;
    /**
     * Last parameter passed to setURLtoFetch, so switching period keeps the parameter; starts as
     * rain.
     */
    private int chooseParameterId = 3;
    /** One queue for every fetch of this fragment, stopped in onDestroy. */
    private RequestQueue requestQueue;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept because onCreate needs a Context for MMLanguageDetect, and isMyanmarLanguage reads
        // preferences through it.
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MMLanguageDetect instance = MMLanguageDetect.instanceOf(mContext);
        isUniCode = instance.isUniCode();
        // Created here before any view exists so that fetchHeader and fetchData always have a
        // queue to add to.
        requestQueue = Volley.newRequestQueue(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Answers still on their way are dropped, so no callback runs once the fragment is gone.
        requestQueue.cancelAll(request -> true);
        requestQueue.stop();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.tab_fragment_forecast, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // cal starts at the device's current day; setURLtoFetch later moves it to current_date or
        // start_date from the header reply.
        cal = Calendar.getInstance();
        cal.setTime(new Date());

        webview_index = (WebView) view.findViewById(R.id.webview_index);

        progress_dialog = new ProgressDialog(getActivity());
        // The user cannot dismiss the dialog, so it stays up until a callback dismisses it.
        progress_dialog.setCancelable(false);

        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        // The rest of start-up runs from onMapReady once the map is available.
        mapFragment.getMapAsync(this);

        text_forecast_heading = (TextView) view.findViewById(R.id.textView_forecast_heading);

        textView_left = (TextView) view.findViewById(R.id.textView_left);
        // Both arrows show the same glyph text from the bundled weather font.
        textView_left.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/weather.ttf"));
        textView_left.setText(R.string.icon_wind_degrees);

        textView_right = (TextView) view.findViewById(R.id.textView_right);
        textView_right.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/weather.ttf"));
        textView_right.setText(R.string.icon_wind_degrees);

        mTextViewRainFallType = (TextView) view.findViewById(R.id.text_view_forecast_type);
        // Starts with the rain unit label, matching the initial parameter_id of 3.
        setForecastType(getString(R.string.lbl_rain_fall_inches));


        // LEFT - CALENDAR
        textView_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // selected_date is null before the first data arrives and after a failed fetch, so
                // the arrow does nothing then.
                if (null != selected_date) {
                    // Lower bound: in 3-day mode the first day is current_date, otherwise it is
                    // start_date. Example: in 10-day mode on start_date the toast shows and
                    // day_count stays at 1.
                    if (forecast_id == 1 && selected_date.equals(current_date)) {
                        Toast.makeText(getActivity(), getString(R.string.ms_reach_first_3_day), Toast.LENGTH_LONG).show();
                    } else if (selected_date.equals(start_date)) {
                        Toast.makeText(getActivity(), getString(R.string.ms_reach_first_10_day), Toast.LENGTH_LONG).show();
                    } else {
                        // Moves the day back before fetching; if drawing the reply fails, showData
                        // calls revert_calendar with -1, which steps forward again.
                        cal.add(Calendar.DATE, -1);
                        selected_date = simple_date_format.format(cal.getTime());
                        --day_count;
                        fetchData(URL + day_count, -1);
                    }
                }
            }
        });

        textView_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != selected_date) {
                    // 3-day mode stops by day count rather than by date: the days go 1, 2, 3, and
                    // from day 3 a press only shows the toast and fetches nothing.
                    if (forecast_id == 1) {
                        if (day_count == 3) {
                            String message = getString(R.string.ms_reach_first_3_day);
                            if (isUniCode) {
                                message = Rabbit.zg2uni(message);
                            }
                            Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
                        } else {
                            // Direction 1 passed to fetchData lets revert_calendar step back one
                            // day if the reply cannot be drawn.
                            cal.add(Calendar.DATE, 1);
                            selected_date = simple_date_format.format(cal.getTime());
                            ++day_count;
                            fetchData(URL + day_count, 1);
                        }
                    } else {
                        // 10-day mode stops at end_date from the header reply.
                        if (selected_date.equals(end_date)) {
                            String message = getString(R.string.ms_reach_first_10_day);
                            if (isUniCode) {
                                message = Rabbit.zg2uni(message);
                            }
                            Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
                        } else {
                            cal.add(Calendar.DATE, 1);
                            selected_date = simple_date_format.format(cal.getTime());
                            ++day_count;
                            fetchData(URL + day_count, 1);
                        }
                    }
                }
            }
        });
        // The four period buttons and the five menu items share this fragment's onClick, which
        // tells them apart by view id.
        button_3days = (Button) view.findViewById(R.id.button_threedays);
        button_10days = (Button) view.findViewById(R.id.button_tendays);
        button_month = (Button) view.findViewById(R.id.button_month);
        button_season = (Button) view.findViewById(R.id.button_season);
        button_3days.setOnClickListener(this);
        button_10days.setOnClickListener(this);
        button_month.setOnClickListener(this);
        button_season.setOnClickListener(this);

        // The menu items are found once here; initialParameterButtonSetup later removes and
        // re-adds them for each period.
        floating_action_menu = (FloatingActionMenu) view.findViewById(R.id.floating_action_menu);
        fab_about = (FloatingActionButton) view.findViewById(R.id.fab_menu_item_about);
        fab_rain = (FloatingActionButton) view.findViewById(R.id.fab_menu_item_rain);
        fab_temp = (FloatingActionButton) view.findViewById(R.id.fab_menu_item_temperature);
        fab_humid = (FloatingActionButton) view.findViewById(R.id.fab_menu_item_humidity);
        fab_pet = (FloatingActionButton) view.findViewById(R.id.fab_menu_item_pet);

        fab_rain.setOnClickListener(this);
        fab_temp.setOnClickListener(this);
        fab_humid.setOnClickListener(this);
        fab_pet.setOnClickListener(this);
        fab_about.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        Log.e(TAG, "onMapReady: ------------------> call map ready <---------------");
        // mMap must be set before MyAsyncTask runs, because the GeoJSON layer is built on this
        // map.
        mMap = googleMap;
        progress_dialog.setMessage(getString(R.string.ms_setting_up_map));
        progress_dialog.show();

        // Loads the layer off the main thread; its onPostExecute continues start-up with
        // fetchHeader.
        new MyAsyncTask().execute();

        // Fixed camera centre shown at zoom level 5.25.
        LatLng latLng = new LatLng(21.50, 96.00);
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 5.25f));
    }

    /**
     * Resets all four period buttons to the unselected look and makes them clickable, then
     * rebuilds the parameter menu for forecast_id; finalForecastButtonSetup then marks the
     * selected one, so the two are called in that order.
     */
    private void initialForecastButtonSetup(int forecast_id) {
        button_3days.setTextColor(Color.WHITE);
        button_10days.setTextColor(Color.WHITE);
        button_month.setTextColor(Color.WHITE);
        button_season.setTextColor(Color.WHITE);

        button_3days.setBackgroundColor(0xff0D47A1);
        button_10days.setBackgroundColor(0xff0D47A1);
        button_month.setBackgroundColor(0xff0D47A1);
        button_season.setBackgroundColor(0xff0D47A1);

        button_3days.setClickable(true);
        button_10days.setClickable(true);
        button_month.setClickable(true);
        button_season.setClickable(true);

        initialParameterButtonSetup(forecast_id);
    }

    // highlights and disables the button of the selected forecast period
    private void finalForecastButtonSetup(int forecast_id) {
        // The placeholder Button keeps button from being null for an unknown forecast_id; styling
        // it changes nothing on screen.
        Button button;
        button = new Button(getActivity());
        switch (forecast_id) {
            case 1:
                button = button_3days;
                break;
            case 2:
                button = button_10days;
                break;
            case 3:
                button = button_month;
                break;
            case 4:
                button = button_season;
                break;
        }
        button.setClickable(false);
        button.setBackgroundColor(Color.WHITE);
        button.setTextColor(0xff0D47A1);
    }

    /**
     * Removes every menu item and re-adds only those valid for the period: 1 gives about, rain,
     * temperature and humidity; 2 gives those plus PET; 3 and 4 give rain only. Any other value
     * leaves the menu empty.
     */
    private void initialParameterButtonSetup(int forecast_id) {
        floating_action_menu.removeAllMenuButtons();
        if (forecast_id == 1) {
            floating_action_menu.addMenuButton(fab_about);
            floating_action_menu.addMenuButton(fab_rain);
            floating_action_menu.addMenuButton(fab_temp);
            floating_action_menu.addMenuButton(fab_humid);
            fab_about.setClickable(true);
            fab_rain.setClickable(true);
            fab_temp.setClickable(true);
            fab_humid.setClickable(true);
        } else if (forecast_id == 2) {
            floating_action_menu.addMenuButton(fab_about);
            floating_action_menu.addMenuButton(fab_rain);
            floating_action_menu.addMenuButton(fab_temp);
            floating_action_menu.addMenuButton(fab_humid);
            floating_action_menu.addMenuButton(fab_pet);
            fab_rain.setClickable(true);
            fab_temp.setClickable(true);
            fab_humid.setClickable(true);
            fab_pet.setClickable(true);
        } else if (forecast_id == 3 || forecast_id == 4) {
            floating_action_menu.addMenuButton(fab_rain);
            fab_rain.setClickable(true);
        }
    }

    /**
     * Marks the selected parameter item as not clickable so it cannot be requested again;
     * parameter_id 3, 5, 7 and 11 pick rain, temperature, humidity and PET, and other values
     * disable none. Example: tapping temperature in 10-day mode passes (5, 2), which re-enables
     * rain, temperature, humidity and PET, then disables temperature.
     */
    private void finalParameterButtonSetup(int parameter_id, int forecast_id) {
        // 999 skips re-enabling the parameter buttons and only disables the selected one. Callers
        // pass it after initialForecastButtonSetup has already enabled them.
        if (forecast_id != 999) {
            if (forecast_id == 1) {
                fab_rain.setClickable(true);
                fab_temp.setClickable(true);
                fab_humid.setClickable(true);
                fab_about.setClickable(true);
            } else if (forecast_id == 2) {
                fab_rain.setClickable(true);
                fab_temp.setClickable(true);
                fab_humid.setClickable(true);
                fab_pet.setClickable(true);
            } else if (forecast_id == 3 || forecast_id == 4) {
                fab_rain.setClickable(true);
            }
        }

        switch (parameter_id) {
            case 3:
                fab_rain.setClickable(false);
                break;
            case 5:
                fab_temp.setClickable(false);
                break;
            case 7:
                fab_humid.setClickable(false);
                break;
            case 11:
                fab_pet.setClickable(false);
                break;
        }
        // Labels are rebuilt from the string resources through Rabbit.zg2uni, the same conversion
        // setForecastType applies.
        if (isUniCode) {
            button_3days.setText(Rabbit.zg2uni(getString(R.string.forecast_3days)));
            button_10days.setText(Rabbit.zg2uni(getString(R.string.forecast_10days)));
            button_month.setText(Rabbit.zg2uni(getString(R.string.forecast_month)));
            button_season.setText(Rabbit.zg2uni(getString(R.string.forecast_season)));
        }
    }

    /**
     * Reads the three date bounds, saves start and end to shared preferences, then calls
     * setURLtoFetch with the current forecast_id and parameter_id to load the first day. A missing
     * key throws JSONException, which the catch turns into a toast, and no data fetch starts.
     */
    private void fetchHeader(String URL) {
        progress_dialog.setMessage("Fetching data..");
        progress_dialog.show();
        JsonObjectRequest request_json = new JsonObjectRequest(Request.Method.GET, URL, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            Log.d(TAG, "onResponse:date: " + response);

                            current_date = response.getString("current_date");
                            start_date = response.getString("start_date");
                            end_date = response.getString("end_date");

                            // Only start_date and end_date are saved; current_date is kept only in
                            // its field.
                            SharedPreferences sharedPreferences = getActivity().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
                            sharedPreferences.edit().putString(START_DATE, start_date).apply();
                            sharedPreferences.edit().putString(END_DATE, end_date).apply();

                            // Dismissed before setURLtoFetch, because fetchData shows the dialog
                            // again with its own message.
                            progress_dialog.dismiss();
                            setURLtoFetch(forecast_id, parameter_id);

                        } catch (Exception e) {
                            progress_dialog.dismiss();

                            Toast.makeText(getActivity(), "Cannot fetch data.", Toast.LENGTH_LONG).show();
                            forecast_data = null;
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or server error leaves the dates unset, and no data fetch starts.
                progress_dialog.dismiss();
                Toast.makeText(getActivity(), "Error parsing data", Toast.LENGTH_LONG).show();
            }
        });
        requestQueue.add(request_json);
    }

    /**
     * direction records how the day was reached: 0 from setURLtoFetch, -1 from the left arrow, 1
     * from the right; showData passes it to revert_calendar if the reply cannot be drawn. The
     * dialog shown here stays up until showData or a failure path dismisses it.
     */
    private void fetchData(String url, final int direction) {
        progress_dialog.setMessage("Fetching Data..");
        progress_dialog.setCancelable(false);
        progress_dialog.show();
        Log.d(TAG, "fetchData: url : " + url);

        Log.d(TAG, "#setURLtoFetch: ------------- fetch_url  > " + url);
        JsonObjectRequest request_json = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, "onResponse: json: " + response);
                        try {
                            // Stored in the field before showData runs, because showData reads the
                            // field rather than a parameter.
                            forecast_data = response;
                            Log.e(TAG, " # fetchData onResponse: ------ > " + String.valueOf(forecast_data));
                            if (null != forecast_data) {
                                showData(direction);
                            }

                        } catch (Exception e) {
                            // Reached when showData throws past its own catches: the layer is
                            // removed and MyAsyncTask rebuilds it, and its onPostExecute refetches
                            // the header and then the first day.
                            Log.e(TAG, "onResponse: " + e.getMessage());
                            text_forecast_heading.setText(getString(R.string.lbl_NA));
                            forecast_data = null;
                            progress_dialog.dismiss();
                            layer.removeLayerFromMap();
                            Toast.makeText(getActivity(), "Something went wrong.", Toast.LENGTH_LONG).show();

                            new MyAsyncTask().execute();

                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a failed fetch selected_date becomes null, which disables both arrows until
                // setURLtoFetch sets it again; the layer is then replaced by a fresh, unstyled
                // copy from the raw resource and the buttons are reset for the current choice.
                Log.e(TAG, "onErrorResponse: " + error.getMessage() + ", " + error.networkResponse);
                text_forecast_heading.setText("NA");
                selected_date = null;
                forecast_data = null;
                progress_dialog.dismiss();
                layer.removeLayerFromMap();
                Toast.makeText(getActivity(), "Error fetching data.", Toast.LENGTH_LONG).show();
                try {
                    // Built here on the main thread, unlike in MyAsyncTask.
                    layer = new GeoJsonLayer(mMap, R.raw.myanmar_1pc, getActivity().getApplicationContext());
                    if (null != layer) {
                        layer.addLayerToMap();
                        geojsonfeatures = layer.getFeatures();
                    }
                    initialForecastButtonSetup(forecast_id);
                    finalForecastButtonSetup(forecast_id);
                    finalParameterButtonSetup(parameter_id, 999);
                } catch (Exception e) {
                }
            }

        });
        requestQueue.add(request_json);
    }

    /**
     * Colours each polygon of geojsonfeatures with the value in forecast_data under its ID_3
     * property, loads the matching legend HTML into the WebView, and writes the heading and unit
     * label. A missing key or a non-number makes getDouble throw, so the catch shows a toast and
     * reverts the day step by direction; polygons styled before the failure keep their new style.
     * The buttons are reset at the end in every case, including an unknown parameter_id, which
     * draws nothing.
     */
    private void showData(int direction) {

        Log.e(TAG, "showData: # --------- direction > " + direction);
        // The heading shows the date in display form; the field keeps yyyy-MM-dd, which the
        // arrows compare with current_date, start_date and end_date.
        String selected_date = this.selected_date;
        // The display date is converted only for the Myanmar locale, then passed through
        // FontConverter.reverseString in every language before it goes into the heading.
        if (isMyanmarLanguage()) {
            selected_date = FontConverter.newInstance().convert(selected_date);
        }
        selected_date = FontConverter.newInstance().reverseString(selected_date);
        // each township polygon is coloured by the value keyed by its ID_3 property
        switch (parameter_id) {
            // Rain is the only case that sets the legend WebView and the unit label visible; the
            // other cases leave their visibility as it is.
            case 3: {
                Log.e(TAG, "showData: ------> 3");
                try {
                    Iterator<GeoJsonFeature> iterator = geojsonfeatures.iterator();
                    while (iterator.hasNext()) {
                        GeoJsonFeature feature_polygon = iterator.next();
                        String key = feature_polygon.getProperty("ID_3");
                        feature_polygon.setPolygonStyle(MapHelper.getRAINPolygonStyle(forecast_data.getDouble(key)));
                    }
                    webview_index.loadDataWithBaseURL(null, MapHelper.getRain_index(), "text/html; charset=utf-8", "UTF-8", null);
                    webview_index.setVisibility(View.VISIBLE);
                    mTextViewRainFallType.setVisibility(View.VISIBLE);
                    // Myanmar headings put the date first; other languages put the label first,
                    // followed by a colon.
                    if (isMyanmarLanguage()) {
                        if (isUniCode) {
                            text_forecast_heading.setText(selected_date + " " + Rabbit.zg2uni(getString(R.string.lbl_rain_header)));
                        } else {
                            text_forecast_heading.setText(selected_date + " " + getString(R.string.lbl_rain_header));
                        }
                    } else {
                        text_forecast_heading.setText(getString(R.string.lbl_rain_header) + ": " + selected_date);
                    }
                    setForecastType(getString(R.string.lbl_rain_fall_inches));

                } catch (Exception e) {
                    Toast.makeText(getActivity(), "Something went wrong preparing map", Toast.LENGTH_LONG).show();
                    // Undoes the arrow step, so the next arrow press starts from the day shown
                    // before this one.
                    revert_calendar(direction);
                }
            }
            break;
            // Same steps as rain, with the temperature style, legend and unit.
            case 5: {
                Log.e(TAG, "showData: ------> 5");
                try {
                    Iterator<GeoJsonFeature> iterator = geojsonfeatures.iterator();
                    while (iterator.hasNext()) {
                        GeoJsonFeature feature_polygon = iterator.next();
                        String key = feature_polygon.getProperty("ID_3");
                        feature_polygon.setPolygonStyle(MapHelper.getTEMPPolygonStyle(forecast_data.getDouble(key)));
                    }
                    webview_index.loadDataWithBaseURL(null, MapHelper.getTemperature_index(), "text/html; charset=utf-8", "UTF-8", null);
                    if (isMyanmarLanguage()) {
                        if (isUniCode) {
                            text_forecast_heading.setText(selected_date + " " + Rabbit.zg2uni(getString(R.string.lbl_temperature)));
                        } else {
                            text_forecast_heading.setText(selected_date + " " + getString(R.string.lbl_temperature));
                        }
                    } else {
                        text_forecast_heading.setText(getString(R.string.lbl_temperature) + ": " + selected_date);
                    }
                    setForecastType(getString(R.string.lbl_temp_with_unit));

                } catch (Exception e) {
                    Toast.makeText(getActivity(), "Something went wrong preparing map", Toast.LENGTH_LONG).show();
                    revert_calendar(direction);
                }
            }
            break;
            // Same steps as rain, with the humidity style, legend and unit.
            case 7: {
                Log.e(TAG, "showData: ------> 7");
                try {
                    Iterator<GeoJsonFeature> iterator = geojsonfeatures.iterator();
                    while (iterator.hasNext()) {
                        GeoJsonFeature feature_polygon = iterator.next();
                        String key = feature_polygon.getProperty("ID_3");
                        feature_polygon.setPolygonStyle(MapHelper.getHUMIDITYPolygonStyle(forecast_data.getDouble(key)));
                    }
                    webview_index.loadDataWithBaseURL(null, MapHelper.getHumidity_index(), "text/html; charset=utf-8", "UTF-8", null);
                    if (isMyanmarLanguage()) {
                        if (isUniCode) {
                            text_forecast_heading.setText(selected_date + " " + Rabbit.zg2uni(getString(R.string.lbl_humidity)));
                        } else {
                            text_forecast_heading.setText(selected_date + " " + getString(R.string.lbl_humidity));
                        }
                    } else {
                        text_forecast_heading.setText(getString(R.string.lbl_humidity) + " : " + selected_date);
                    }
                    setForecastType(getString(R.string.lbl_humidity_with_unit));

                } catch (Exception e) {
                    Toast.makeText(getActivity(), "Something went wrong preparing map", Toast.LENGTH_LONG).show();
                    revert_calendar(direction);
                }
            }
            break;

            // Same steps as rain, with the PET style, legend and unit; this case is only reached
            // through the 10-day menu.
            case 11: {
                Log.e(TAG, "showData: ------> 11");
                try {
                    Iterator<GeoJsonFeature> iterator = geojsonfeatures.iterator();
                    while (iterator.hasNext()) {
                        GeoJsonFeature feature_polygon = iterator.next();
                        String key = feature_polygon.getProperty("ID_3");
                        feature_polygon.setPolygonStyle(MapHelper.getPETPolygonStyle(forecast_data.getDouble(key)));
                    }
                    webview_index.loadDataWithBaseURL(null, MapHelper.getPet_index(), "text/html; charset=utf-8", "UTF-8", null);
                    if (isMyanmarLanguage()) {
                        if (isUniCode) {
                            text_forecast_heading.setText(selected_date + " " + Rabbit.zg2uni(getString(R.string.lbl_pet)));
                        } else {
                            text_forecast_heading.setText(selected_date + " " + getString(R.string.lbl_pet));
                        }
                    } else {
                        text_forecast_heading.setText(getString(R.string.lbl_pet) + " : " + selected_date);
                    }

                    setForecastType(getString(R.string.lbl_pet_with_unit));

                } catch (Exception e) {
                    Toast.makeText(getActivity(), "Something went wrong preparing map", Toast.LENGTH_LONG).show();
                    revert_calendar(direction);
                }
            }
            break;

        }


        // Runs after every case, so the dialog shown by fetchData is closed even when drawing
        // failed.
        progress_dialog.dismiss();
        initialForecastButtonSetup(forecast_id);
        finalForecastButtonSetup(forecast_id);
        finalParameterButtonSetup(parameter_id, 999);
    }

    /**
     * Steps cal and day_count back opposite to the arrow's move and re-formats selected_date;
     * direction 0 from setURLtoFetch changes nothing. Example: the right arrow moved day 2 to 3,
     * and reverting with 1 gives day 2 again.
     */
    private void revert_calendar(int direction) {
        if (direction == 1) {
            cal.add(Calendar.DATE, -1);
            selected_date = simple_date_format.format(cal.getTime());
            --day_count;
        } else if (direction == -1) {
            cal.add(Calendar.DATE, 1);
            selected_date = simple_date_format.format(cal.getTime());
            ++day_count;
        }

    }

    @Override
    public void onClick(View v) {
        // Two switches on the same id: the first handles the menu items and the second the period
        // buttons; a view id matches at most one of them.
        int id = v.getId();
        switch (id) {
            case R.id.fab_menu_item_about: {
                new AlertDialog.Builder(getActivity())
                        .setTitle(R.string.about_wrf)
                        .setMessage(R.string.wrf_model)
                        .setIcon(R.drawable.info_orange)
                        .show();
            }
            break;

            case R.id.fab_menu_item_rain: {
                // Each parameter item disables itself through finalParameterButtonSetup, then
                // setURLtoFetch restarts at the first day of the current period.
                parameter_id = 3;
                finalParameterButtonSetup(parameter_id, forecast_id);
                setURLtoFetch(forecast_id, parameter_id);
            }
            break;

            case R.id.fab_menu_item_temperature: {
                parameter_id = 5;
                finalParameterButtonSetup(parameter_id, forecast_id);
                setURLtoFetch(forecast_id, parameter_id);
            }
            break;

            case R.id.fab_menu_item_humidity: {
                parameter_id = 7;
                finalParameterButtonSetup(parameter_id, forecast_id);
                setURLtoFetch(forecast_id, parameter_id);
            }
            break;

            case R.id.fab_menu_item_pet: {
                parameter_id = 11;
                finalParameterButtonSetup(parameter_id, forecast_id);
                setURLtoFetch(forecast_id, parameter_id);
            }
            break;
        }
        switch (id) {
            case R.id.button_threedays:
                // setURLtoFetch resets day_count to 1 again, so this line alone does not decide
                // which day is fetched.
                day_count = 1;
                forecast_id = 1;
                // Reuses the last parameter. 3 days has no PET, so a remembered PET (11) shows rain.
                parameter_id = chooseParameterId == 11 ? 3 : chooseParameterId;
                setURLtoFetch(forecast_id, parameter_id);
                break;

            case R.id.button_tendays:
                forecast_id = 2;
                // 10-day mode offers every parameter, so the remembered one is used as it is.
                parameter_id = chooseParameterId;
                setURLtoFetch(forecast_id, parameter_id);
                break;

            case R.id.button_month:
                // Month and season only show a toast; forecast_id is left unchanged.
                Toast.makeText(getActivity(), "Data will be available soon!", Toast.LENGTH_LONG).show();
                break;

            case R.id.button_season:
                Toast.makeText(getActivity(), "Data will be available soon!", Toast.LENGTH_LONG).show();
                break;
        }

    }

    /**
     * Remembers the parameter, resets to the first day of the period, picks a base URL from
     * forecast_id times parameter_id, then fetches day 1. Products 3, 5 and 7 are 3-day rain,
     * temperature and humidity; 6, 10, 14 and 22 are 10-day rain, temperature, humidity and PET; 9
     * and 12 are month and season rain and only show a toast. Example: 10-day humidity gives 2 * 7
     * = 14, so HUMIDITY_10_URL + 1 is fetched. Any other product, such as 1 * 11 = 11, fetches
     * nothing.
     */
    public void setURLtoFetch(int forecast_id, int parameter_id) {
        this.chooseParameterId = parameter_id;
        int product_id = forecast_id * parameter_id;
        Log.d(TAG, "#setURLtoFetch: -------------- forecast_id > " + forecast_id + ", parameter_id: " + parameter_id);
        Log.d(TAG, "#setURLtoFetch: ------------- product_id  > " + product_id);
        // prepare the polygon styles for the chosen parameter
        MapHelper.setUpPolygonStyle(parameter_id);

        // Each new period or parameter starts at day 1, whose date is current_date for 3 days and
        // start_date for 10 days.
        day_count = 1;
        try {
            if (forecast_id == 1) {
                cal.setTime(simple_date_format.parse(current_date));
            } else if (forecast_id == 2) {
                cal.setTime(simple_date_format.parse(start_date));
            }
            selected_date = simple_date_format.format(cal.getTime());
        } catch (Exception e) {

        }

        switch (product_id) {
            case 3: {
                URL = RAIN_3_URL;
                fetchData(URL + day_count, 0);
            }
            break;

            case 5: {
                URL = TEMP_3_URL;
                fetchData(URL + day_count, 0);
            }
            break;
            case 6: {
                URL = RAIN_10_URL;
                fetchData(URL + day_count, 0);

            }
            break;

            case 7: {
                URL = HUMIDITY_3_URL;
                fetchData(URL + day_count, 0);
            }
            break;

            case 10: {
                URL = TEMP_10_URL;
                fetchData(URL + day_count, 0);

            }
            break;

            case 22: {
                URL = PET_10_URL;
                fetchData(URL + day_count, 0);

            }
            break;

            case 9: {
                Toast.makeText(getActivity(), "1 month Rain", Toast.LENGTH_LONG).show();
            }
            break;

            case 12: {
                Toast.makeText(getActivity(), "3 months Rain", Toast.LENGTH_LONG).show();
            }
            break;
            case 14: {
                URL = HUMIDITY_10_URL;
                fetchData(URL + day_count, 0);

            }
            break;


        }


    }

    /**
     * Applies Rabbit.zg2uni when isUniCode is set, the same rule used for the right-arrow toasts
     * and the button labels.
     */
    private void setForecastType(String text) {
        if (isUniCode) {
            text = Rabbit.zg2uni(text);
        }
        mTextViewRainFallType.setText(text);
    }

    /**
     * Reads the saved language code, defaulting to "en" when none is stored, and checks it for
     * equality with LOCALE_MYANMAR; a new SesamePreferences is made on each call.
     */
    private boolean isMyanmarLanguage() {
        SesamePreferences instance = SesamePreferences.newInstance(mContext);
        String language_code = instance.getStringValues(PREF_PARAM_LANGUAGE_CODE, "en");
        return (language_code.compareTo(LOCALE_MYANMAR) == 0);
    }

    /**
     * Builds the GeoJSON layer off the main thread and finishes start-up on the main thread;
     * fetchData runs it again when drawing a reply throws.
     */
    public class MyAsyncTask extends AsyncTask<Void, Void, Void> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();


        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                // A failure leaves layer at its previous value, which is null on the first run, so
                // onPostExecute then shows the load error.
                layer = new GeoJsonLayer(mMap, R.raw.myanmar_1pc, getActivity().getApplicationContext());
            } catch (Exception e) {

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The fragment may have gone while the layer was built, e.g. when the screen turned.
            if (getActivity() == null) {
                return;
            }
            // The layer must be on the map and geojsonfeatures set before fetchHeader, because the
            // header reply leads straight to showData, which styles those features.
            if (null != layer) {
                Log.e(TAG, "onPostExecute: ------- add layer ------");
                layer.addLayerToMap();
                geojsonfeatures = layer.getFeatures();
                progress_dialog.dismiss();
                initialForecastButtonSetup(forecast_id);
                finalForecastButtonSetup(forecast_id);
                finalParameterButtonSetup(parameter_id, 999);
                // fetch interval / header
                fetchHeader(HEADER_URL);

            } else {
                // Without a layer the start-up chain stops here, and no header or data is fetched.
                Toast.makeText(getActivity(), "Error Loading Map.", Toast.LENGTH_LONG).show();
            }
        }
    }
}
