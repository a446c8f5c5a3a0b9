/*
 * Shows a township's two-pentad weather advisory. The user picks a township from an autocomplete
 * list, its id goes into a Volley GET request, and the JSON answer fills text views for both
 * pentads and a combined advisory paragraph. That answer's handler then starts four more requests
 * on the shared queue: a rainfall graph, previous and current month/season outlooks, and an
 * analysis graph; the graph lists go to the host through the listener interface. The fields
 * town_id, current_pentad_id and next_pentad_id carry ids between these steps, so the graph URL
 * depends on the advisory being shown first. isMyanmarLanguage picks Myanmar or English text, and
 * isSupportUnicode decides whether Myanmar text passes through Rabbit.zg2uni.
 */
package int_.rimes.sesame;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;

import int_.rimes.sesame.utils.FontConverter;
import int_.rimes.sesame.utils.MonthHelper;
import int_.rimes.sesame.utils.SesamePreferences;
import int_.rimes.sesame.utils.language.MMLanguageDetect;
import int_.rimes.sesame.utils.language.Rabbit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import static int_.rimes.sesame.utils.CommonConstants.LOCALE_MYANMAR;
import static int_.rimes.sesame.utils.SharedPrefHelper.CURRENT_PENTAD_ID;
import static int_.rimes.sesame.utils.SharedPrefHelper.END_DATE;
import static int_.rimes.sesame.utils.SharedPrefHelper.NEXT_PENTAD_ID;
import static int_.rimes.sesame.utils.SharedPrefHelper.PREF_NAME;
import static int_.rimes.sesame.utils.SharedPrefHelper.PREF_PARAM_LANGUAGE_CODE;
import static int_.rimes.sesame.utils.SharedPrefHelper.START_DATE;
import static int_.rimes.sesame.utils.SharedPrefHelper.TOWNSHIP_ID;
import static int_.rimes.sesame.utils.SharedPrefHelper.TOWNSHIP_NAME;

/**
 * Fragment that owns the township picker and every forecast view on its tab. All network answers
 * come back on Volley callbacks that write straight into the view fields found in onViewCreated.
 * Graph data leaves the fragment only through mCallback, which onAttach takes from the host
 * context.
 */
public class TabFragment_Advisory extends Fragment{

    private static final String TAG = "TabFragment_Advisory";

    /**
     * Base URLs below end with "town/" and have the selected town_id appended, so town 12 gives
     * ".../monthseason/town/12". This one serves the current month/season outlook (option 0 in
     * getMonthSeasonData), and the next one serves the previous period (option -1).
     */
    private static String TOWN_MS_URL =
            "http://forecast-api.example/index.php/rest_server/monthseason/town/";
    private static String TOWN_MS_PREVIOUS_URL =
            "http://forecast-api.example/index.php/rest_server/monthseason_previous/town/";
    /**
     * Advisory endpoint hit on township selection; its answer drives everything else the fragment
     * fetches. The analysis base below is extended with "/day/" and a day number in
     * prepareAnalysisGraph.
     */
    private static String TOWN_URL =
            "http://forecast-api.example/index.php/rest_server/advisory/town/";
    private static String TOWN_ANALYSIS =
            "http://forecast-api.example/index.php/rest_server/analysis/town/";

    /**
     * The strings shown in the dropdown. This is either TownshipHelper.TOWNSHIPS itself or a
     * converted copy of the same length and order, so an index found here is also the matching
     * index into TownshipHelper.TOWNSHIP_SP_ARRAY.
     */
    private String[] townships;

    /**
     * All three ids stay 0 until a township is chosen and showAdvisory has read the pentad ids.
     * getURLforGraph, getMonthSeasonData and prepareAnalysisGraph read these fields, not the
     * stored preferences.
     */
    private int town_id = 0, current_pentad_id = 0,next_pentad_id = 0;
    /**
     * Display name of the chosen township, read back when the forecast-date line is built in the
     * advisory callback.
     */
    private String town = null;
    /**
     * Found once in onViewCreated and then written from the Volley callbacks. The _p1 views belong
     * to the first pentad and the _p2 views to the second; the month/season views split the same
     * way, with p1 for the previous period and p2 for the current one.
     */
    private TextView textView_forecastdate, textView_pentad1, textView_pentad2,
            textView_rain_icon,textView_rain_value_p1, textView_rain_value_p2,
            textView_temp_icon,textView_temp_value_p1,textView_temp_value_p2,
            textView_humidity_icon,textView_humidity_value_p1,textView_humidity_value_p2,
            textView_pet_icon,textView_pet_value_p1,textView_pet_value_p2,
            textView_spell_icon,textView_spell_value_p1,textView_spell_value_p2,
            textView_advisory,
            textView_month_season_value_p1,textView_month_season_value_p2;
    private ScrollView mScrollView;
    /**
     * Set in onViewCreated. It stores the chosen township and the pentad ids, and START_DATE and
     * END_DATE are read from it to build the forecast-date line.
     */
    private SharedPreferences prefs;
    private Context mContext;

    /**
     * Maps the server's English spell_type values to Myanmar sentences. It is used in the Myanmar
     * branches and looked up by exact, case-sensitive key, so a spell_type outside the five keys
     * put in onCreate maps to null.
     */
    private HashMap<String, String> mSpellHashMap = new HashMap<>();
    private FontConverter mFontConverter;
    /**
     * Read once in onCreate. When true, each Myanmar or localized string is passed through
     * Rabbit.zg2uni just before it is shown.
     */
    private boolean isSupportUnicode;

    private MonthHelper mMonthHelper;

    /**
     * Info button that opens a dialog describing the forecast model; the advisory callback sets it
     * visible once a forecast has been shown.
     */
    private ImageButton img_button_ecmwf_info;
    /** One queue for every fetch of this fragment, stopped in onDestroy. */
    private RequestQueue requestQueue;

    /**
     * Host-side receiver for graph data. onGraph gets the rainfall series from prepareFirstGraph.
     * onAnalysis gets three lists built index by index, so position i of fcst, obs and day_axis
     * describe the same day.
     */
    public interface OnAutoCompleteTextViewSelectedListener{
        void onGraph(List<Double> graphValues);
        void onAnalysis(List<Double>  fcst, List<Double>  obs, List<String> day_axis);
    }

    /**
     * Assigned in onAttach when the host context implements the interface; the two graph callbacks
     * call it.
     */
    OnAutoCompleteTextViewSelectedListener mCallback;

    public TabFragment_Advisory(){
        // Required empty public constructor
    }

    /**
     * mContext is set here and later read by onCreate and isMyanmarLanguage, so those depend on
     * attach having happened first.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // Initialize the TownshipHelper
        TownshipHelper.instanceOf().initTownship();

        // The host context is cast to the listener so that the graph requests can hand their lists
        // back to it.
        try {
            mCallback = (OnAutoCompleteTextViewSelectedListener) context;
        } catch (ClassCastException e) {
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mContext is already set here because the framework calls onAttach before onCreate.
        isSupportUnicode = MMLanguageDetect.instanceOf(mContext).isUniCode();

        // Values are display text and are not translated in code; the keys must match the
        // spell_type strings the advisory service returns.
        mSpellHashMap.put("Wet","\u1005\u102d\u102f\u1005\u103c\u1010\u1039\u1000\u102c\u101c\u103b\u1016\u1005\u1039\u101e\u100a\u1039\u104b");
        mSpellHashMap.put("Very Wet","\u1021\u101c\u103c\u1014\u1039\u1005\u102d\u102f\u1005\u103c\u1010\u1039\u1000\u102c\u101c\u103b\u1016\u1005\u1039\u101e\u100a\u1039\u104b");
        mSpellHashMap.put("Normal","\u1015\u1036\u102f\u1019\u103d\u1014\u1039\u1000\u102c\u101c\u103b\u1016\u1005\u1039\u101e\u100a\u1039\u104b");
        mSpellHashMap.put("Dry","\u1031\u103b\u1001\u102c\u1000\u1039\u1031\u101e\u103c\u1095\u1000\u102c\u101c\u103b\u1016\u1005\u1039\u101e\u100a\u1039\u104b");
        mSpellHashMap.put("Very Dry","\u1021\u101c\u103c\u1014\u1039\u1031\u103b\u1001\u102c\u1000\u1039\u1031\u101e\u103c\u1095\u1000\u102c\u101c\u103b\u1016\u1005\u1039\u101e\u100a\u1039\u104b");

        // One converter and one month helper are built per fragment and reused by every response
        // callback.
        mFontConverter = FontConverter.newInstance();

        mMonthHelper = MonthHelper.newInstance();
        // The queue is built from the activity; every request of this fragment goes through it so
        // that onDestroy can cancel them together.
        requestQueue = Volley.newRequestQueue(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Answers still on their way are dropped, so no callback runs once the fragment is gone.
        requestQueue.cancelAll(request -> true);
        // stop halts the dispatcher threads that newRequestQueue started, after the pending
        // requests have been cancelled above.
        requestQueue.stop();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.tab_fragment_advisory, container, false);
        // Views are looked up in onViewCreated rather than here, so the fields stay null until
        // that method runs.
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // prefs is set before the selection listener is attached, because that listener and
        // showAdvisory both write to it.
        prefs = getActivity().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);

        Log.d(TAG, "onViewCreated: ----- month index: "+MonthHelper.getCurrentMonthIndex());

        final AutoCompleteTextView autoCompleteTextView =
                (AutoCompleteTextView) view.findViewById(R.id.autoCompleteTextView);

        // Disabling keyboard suggestions keeps them from competing with the adapter's own dropdown
        // of township names.
        autoCompleteTextView.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

        autoCompleteTextView.setHintTextColor(Color.WHITE);

        townships = TownshipHelper.TOWNSHIPS;

        // Myanmar resource strings are converted only when isSupportUnicode is true; otherwise the
        // hint and township names are shown as stored.
        if (isSupportUnicode) {
            autoCompleteTextView.setHint(Rabbit.zg2uni(getString(R.string.autotextHint)));

            // A new array is built rather than converting in place, so TownshipHelper.TOWNSHIPS
            // itself keeps its original strings while townships keeps the same indexes.
            townships = new String[townships.length];
            for (int i = 0; i < TownshipHelper.TOWNSHIPS.length; i++) {
                townships[i] = Rabbit.zg2uni(TownshipHelper.TOWNSHIPS[i]);
            }

        }

        // The adapter filters as the user types, so a click position refers to the filtered list,
        // not to townships; the click handler resolves this by looking the clicked string up
        // again.
        ArrayAdapter<String> adapter =
                new ArrayAdapter<>(getActivity(),
                        android.R.layout.simple_dropdown_item_1line, townships);
        autoCompleteTextView.setAdapter(adapter);

        textView_forecastdate = (TextView) view.findViewById(R.id.textView_forecast_date);
        textView_pentad1 = (TextView) view.findViewById(R.id.textView_pentad1);
        textView_pentad2 = (TextView) view.findViewById(R.id.textView_pentad2);
        // Without Unicode support the pentad labels keep the text the layout gives them.
        if (isSupportUnicode) {
            String pentad1_text = Rabbit.zg2uni(getString(R.string.pentad_one));
            String pentad2_text = Rabbit.zg2uni(getString(R.string.pentad_two));

            textView_pentad1.setText(pentad1_text);
            textView_pentad2.setText(pentad2_text);
        }

        textView_rain_icon = (TextView) view.findViewById(R.id.textView_rain_icon);
        textView_rain_value_p1 = (TextView) view.findViewById(R.id.textView_rain_value_p1);
        textView_rain_value_p2 = (TextView) view.findViewById(R.id.textView_rain_value_p2);

        textView_temp_icon = (TextView) view.findViewById(R.id.textView_temp_icon);
        textView_temp_value_p1 = (TextView) view.findViewById(R.id.textView_temp_value_p1);
        textView_temp_value_p2 = (TextView) view.findViewById(R.id.textView_temp_value_p2);

        textView_humidity_icon = (TextView) view.findViewById(R.id.textView_humidity_icon);
        textView_humidity_value_p1 = (TextView)
                view.findViewById(R.id.textView_humidity_value_p1);
        textView_humidity_value_p2 = (TextView)
                view.findViewById(R.id.textView_humidity_value_p2);

        textView_pet_icon = (TextView) view.findViewById(R.id.textView_pet_icon);
        textView_pet_value_p1 = (TextView) view.findViewById(R.id.textView_pet_value_p1);
        textView_pet_value_p2 = (TextView) view.findViewById(R.id.textView_pet_value_p2);

        textView_spell_icon = (TextView) view.findViewById(R.id.textView_spell_icon);
        textView_spell_value_p1 = (TextView) view.findViewById(R.id.textView_spell_value_p1);
        textView_spell_value_p2 = (TextView) view.findViewById(R.id.textView_spell_value_p2);

        textView_advisory = (TextView) view.findViewById(R.id.textView_advisory);

        textView_month_season_value_p1 = (TextView)
                view.findViewById(R.id.textView_month_season_value_p1);
        textView_month_season_value_p2 = (TextView)
                view.findViewById(R.id.textView_month_season_value_p2);

        mScrollView = (ScrollView) view.findViewById(R.id.scroll_view_advisory);

        // ECMWF Model Info button
        img_button_ecmwf_info = (ImageButton) view.findViewById(R.id.img_ecmwf_info);

        // Shows the model description in a dialog, converting the message when Unicode is
        // supported; the title is used as stored.
        img_button_ecmwf_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String message = getString(R.string.ecmwf_model);
                String unicodeMessage;

                if (isSupportUnicode){
                    unicodeMessage = Rabbit.zg2uni(message);
                } else {
                    unicodeMessage = message;
                }

                AlertDialog.Builder alertDialog = new AlertDialog
                        .Builder(getActivity());

                alertDialog.setTitle(getString(R.string.title_ecmwf_model))
                        .setMessage(unicodeMessage)
                        .setIcon(R.drawable.info_orange)
                        .show();
            }
        });



        // Selection drives the whole screen: it hides the keyboard, shows the icons and a progress
        // dialog, resolves and stores the township id, then starts the advisory request.
        autoCompleteTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //close keyboard
                View tempView = getActivity().getCurrentFocus();
                // getCurrentFocus can return null when no view has focus, and the keyboard is only
                // hidden when there is a focused view.
                if (tempView != null) {
                    InputMethodManager imm = (InputMethodManager)getActivity()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(tempView.getWindowToken(), 0);
                }

                textView_rain_icon.setVisibility(View.VISIBLE);
                textView_temp_icon.setVisibility(View.VISIBLE);
                textView_humidity_icon.setVisibility(View.VISIBLE);
                textView_pet_icon.setVisibility(View.VISIBLE);
                textView_spell_icon.setVisibility(View.VISIBLE);

                // The progress dialog is dismissed by the advisory callbacks below and again by
                // the failure paths of the later requests.
                MyProgressDialog.setProgressDialog(getActivity(),
                        getString(R.string.ms_fetching));
                MyProgressDialog.showProgressDialog();

                town = (String) parent.getItemAtPosition(position);
                Log.d(TAG, "onItemClick: select index : " + position);
                // The clicked string is looked up in the full townships array to undo the
                // filtering. For example, if the filter leaves the third township at position 0,
                // indexOf still returns 2 and TOWNSHIP_SP_ARRAY.get(2) gives its id. With two
                // identical names, indexOf returns the first.
                town_id = TownshipHelper.TOWNSHIP_SP_ARRAY.get(
                        Arrays.asList(townships).indexOf(parent.getItemAtPosition(position)));

                // The id and name are saved with separate apply calls, so they are written as two
                // edits.
                prefs.edit().putInt(TOWNSHIP_ID, town_id).apply();
                prefs.edit().putString(TOWNSHIP_NAME, town).apply();



                // GET for the chosen township, for example ".../advisory/town/12" for town_id 12.
                // The answer is a JSON array of pentad objects.
                JsonArrayRequest jsonArrayRequest = new JsonArrayRequest
                        (Request.Method.GET, TOWN_URL + town_id, null, new Response.Listener<JSONArray>() {
                            @Override
                            public void onResponse(JSONArray response) {
                                try {
                                    MyProgressDialog.dismissProgressDialog();

                                    Log.d(TAG, "onResponse: showAdvisory data: "+response);

                                    Log.d(TAG, "onResponse: showAdvisory pentad size: " + response.length());

                                    // Element 0 holds its data under "pentad1" and element 1 under
                                    // "pentad2"; elements past index 1 are skipped. Order matters,
                                    // because showAdvisory(0) replaces the advisory text and
                                    // showAdvisory(1) appends to it. A one-element array fills
                                    // only the first pentad.
                                    for (int i = 0; i < response.length(); i++) {
                                        if (i == 0) {
                                            JSONObject pentad1 = response.getJSONObject(i)
                                                    .getJSONObject("pentad1");
                                            showAdvisory(i, pentad1);
                                        } else if (i == 1) {
                                            JSONObject pentad2 = response.getJSONObject(i)
                                                    .getJSONObject("pentad2");
                                            showAdvisory(i, pentad2);
                                        }
                                    }

                                    //   set fcst date and pentad season
                                    if (isMyanmarLanguage()) {
                                        // Dates are stored as three dash-separated parts and shown
                                        // in reverse order, so "YYYY-MM-DD" becomes "DD-MM-YYYY".
                                        // The defaults contain no dash and split into one token,
                                        // so reading token 2 throws and control goes to the catch
                                        // below.
                                        String startDate = prefs.getString(START_DATE,"P1");
                                        String[] start_date_tokens = TextUtils.split(startDate,"-");

                                        String endDate = prefs.getString(END_DATE,"P2");
                                        String[] end_date_tokens = TextUtils.split(endDate,"-");

                                        // Each date part goes through mFontConverter before it is
                                        // joined with the fixed Myanmar words, and the town name
                                        // is prefixed afterwards.
                                        String my_fcst_data = ": "+mFontConverter.convert(start_date_tokens[2]) + "-" + mFontConverter.convert(start_date_tokens[1])
                                                + "-" + mFontConverter.convert(start_date_tokens[0]) + " \u1019\u103d  " +
                                                mFontConverter.convert(end_date_tokens[2]) + "-" + mFontConverter.convert(end_date_tokens[1])
                                                + "-" + mFontConverter.convert(end_date_tokens[0]) + " \u1011\u102d";

                                        String unicodeFcstData = "";
                                        if (isSupportUnicode){
                                            unicodeFcstData = Rabbit.zg2uni(my_fcst_data);
                                        } else {
                                            unicodeFcstData = my_fcst_data;
                                        }

                                        textView_forecastdate.setText(town + unicodeFcstData);

                                    } else {
                                        String startDate = prefs.getString(START_DATE,"P1");
                                        String[] start_date_tokens = TextUtils.split(startDate,"-");

                                        String endDate = prefs.getString(END_DATE,"P2");
                                        String[] end_date_tokens = TextUtils.split(endDate,"-");

                                        // English line: town, then the start date, "to", and the
                                        // end date, each reversed the same way as above.
                                        String fcst_text = town + ": " + start_date_tokens[2] + "-" + start_date_tokens[1]
                                                + "-" + start_date_tokens[0] + " to  " + end_date_tokens[2] + "-" + end_date_tokens[1]
                                                + "-" + end_date_tokens[0];
                                        textView_forecastdate.setText(fcst_text);

                                    }

                                    textView_forecastdate.setVisibility(View.VISIBLE);

                                    textView_advisory.setVisibility(View.VISIBLE);

                                    img_button_ecmwf_info.setVisibility(View.VISIBLE);

                                    // The graph request is started only after showAdvisory has set
                                    // current_pentad_id and next_pentad_id, because getURLforGraph
                                    // puts both into its query. The two month/season requests that
                                    // follow run independently and may answer in either order,
                                    // since each writes only its own view.
                                    prepareFirstGraph();
                                    // call ajax function to get month and season data
                                    getMonthSeasonData(-1);
                                    // Option 0 fetches the current period for the second outlook
                                    // view; the call just above fetched the previous period with
                                    // option -1.
                                    getMonthSeasonData(0);

                                    // make view layout visible
                                    mScrollView.setVisibility(View.VISIBLE);

                                    // fetch data for analysis graph
                                    prepareAnalysisGraph();

                                } catch (Exception e) {
                                    // Any exception in this handler, such as a missing JSON key or
                                    // a short date token array, ends here with the dialog
                                    // dismissed and an error toast shown.
                                    MyProgressDialog.dismissProgressDialog();
                                    Toast.makeText(getActivity(),
                                            getString(R.string.ms_error_in_fetching_data),
                                            Toast.LENGTH_LONG).show();
                                }
                            }
                        }, new Response.ErrorListener() {
                            // On a failed request the pentad views are made visible with whatever
                            // text they already hold, and an error toast is shown.
                            @Override
                            public void onErrorResponse(VolleyError error) {

                                //  show data not available (pentad 1)
                                MyProgressDialog.dismissProgressDialog();
                                textView_pentad1.setVisibility(View.VISIBLE);
                                textView_rain_value_p1.setVisibility(View.VISIBLE);
                                textView_temp_value_p1.setVisibility(View.VISIBLE);
                                textView_humidity_value_p1.setVisibility(View.VISIBLE);
                                textView_pet_value_p1.setVisibility(View.VISIBLE);
                                textView_spell_value_p1.setVisibility(View.VISIBLE);

                                //  show data not available (pentad 2)
                                textView_pentad2.setVisibility(View.VISIBLE);
                                textView_rain_value_p2.setVisibility(View.VISIBLE);
                                textView_temp_value_p2.setVisibility(View.VISIBLE);
                                textView_humidity_value_p2.setVisibility(View.VISIBLE);
                                textView_pet_value_p2.setVisibility(View.VISIBLE);
                                textView_spell_value_p2.setVisibility(View.VISIBLE);

                                Toast.makeText(getActivity(),
                                        getString(R.string.ms_error_in_fetching_data),
                                        Toast.LENGTH_LONG).show();
                            }
                        });
                // Add the request to the RequestQueue.
                requestQueue.add(jsonArrayRequest);

            }
        });

        //    set weather font on the icons
        textView_rain_icon.setTypeface(
                Typeface.createFromAsset(getActivity().getAssets(),"fonts/weather.ttf"));
        // Each icon view loads the weather font from assets separately; the icon strings set below
        // depend on that font.
        textView_temp_icon.setTypeface(
                Typeface.createFromAsset(getActivity().getAssets(), "fonts/weather.ttf"));
        textView_humidity_icon.setTypeface(
                Typeface.createFromAsset(getActivity().getAssets(), "fonts/weather.ttf"));
        textView_pet_icon.setTypeface(
                Typeface.createFromAsset(getActivity().getAssets(),"fonts/weather.ttf"));
        textView_spell_icon.setTypeface(
                Typeface.createFromAsset(getActivity().getAssets(),"fonts/weather.ttf"));

        // These resource strings are glyphs of the weather font, so they show as icons only
        // together with the typeface set above.
        textView_rain_icon.setText(getString(R.string.icon_wet));
        textView_temp_icon.setText(getString(R.string.icon_temp_thermo));
        textView_humidity_icon.setText(getString(R.string.icon_humidity));
        textView_pet_icon.setText(getString(R.string.icon_pet));
        // The spell icon is built from two wind glyphs framed by an "I" on each side.
        textView_spell_icon.setText("I" + getString(R.string.icon_wind_left) +
                getString(R.string.icon_wind_right) + "I");
    }

    /**
     * Fills the views of one pentad from its JSON object: pentadCount 0 selects the _p1 views and
     * pentadCount 1 selects the _p2 views, and other values do nothing. It stores the pentad id in
     * a field and in prefs. The Myanmar branch converts the numbers with mFontConverter and maps
     * the spell through mSpellHashMap; the English branch shows the raw strings. Any exception
     * stops the filling at that point, and views already set keep their new text.
     */
    public void showAdvisory(int pentadCount, JSONObject pentad) {

        Log.d(TAG, "showAdvisory: data > " + pentad.toString());
        Log.d(TAG, "showAdvisory: ------ pentad count: " + pentadCount);

        try {
            if (pentadCount == 0) {
                // The id is read and saved before any view is touched, so getURLforGraph gets it
                // even if a later key is missing.
                current_pentad_id = pentad.getInt("pentad_id");

                prefs.edit().putInt(CURRENT_PENTAD_ID,
                        current_pentad_id).apply();

                textView_pentad1.setVisibility(View.VISIBLE);
                textView_rain_value_p1.setVisibility(View.VISIBLE);
                textView_temp_value_p1.setVisibility(View.VISIBLE);
                textView_humidity_value_p1.setVisibility(View.VISIBLE);
                textView_pet_value_p1.setVisibility(View.VISIBLE);
                textView_spell_value_p1.setVisibility(View.VISIBLE);


                String rainfall, temp_min, temp_high, humi, pet, spell;

                Log.d(TAG, "showAdvisory: " + isMyanmarLanguage());

                // The language is read from preferences on each call, so a change of language is
                // picked up by the next response.
                if (isMyanmarLanguage()) {
                    rainfall = pentad.getString("rainfall");
                    rainfall = mFontConverter.convert(rainfall);
                    temp_min = pentad.getString("temp_min");
                    temp_min = mFontConverter.convert(temp_min);
                    temp_high = pentad.getString("temp_max");
                    temp_high = mFontConverter.convert(temp_high);
                    humi = pentad.getString("humidity");
                    humi = mFontConverter.convert(humi);
                    pet = pentad.getString("pet");
                    pet = mFontConverter.convert(pet);
                    spell = pentad.getString("spell_type");
                    // The English key from the server becomes the Myanmar sentence stored in
                    // onCreate.
                    spell = mSpellHashMap.get(spell);

                    String short_rain_text = getString(R.string.lbl_rain_fall) + " - "
                            + rainfall + " " + getString(R.string.inch);
                    String short_temp_text = getString(R.string.lbl_temperature_max) + " - "
                            + temp_high + " " + getString(R.string.degree_centigrate)
                            + "\n\n" + getString(R.string.lbl_temperature_min) + " - "
                            + temp_min + " " + getString(R.string.degree_centigrate);
                    String short_humi_text = getString(R.string.lbl_humidity_heading) + " - "
                            + humi;
                    String short_pet_text = getString(R.string.lbl_pet_heading) + "\n\n"
                            + pet + " " + getString(R.string.lbl_mm_day);
                    String short_spell_text = getString(R.string.lbl_spell) + "\n " + spell;

                    // Myanmar summary of the first pentad, built from fixed Myanmar phrases with
                    // the converted values in between: rainfall in brackets, then the spell
                    // sentence, then maximum and minimum temperature.
                    String full_advisory_text = "\u1015\u1011\u1019 (\u1045)\u101b\u1000\u1039 \u1021\u1010\u103c\u1004\u1039\u1038\u1021\u1031\u103b\u1001\u1021\u1031\u1014 \n\n" +
                            " -\u1001\u1014\u1039\u1095\u1019\u103d\u1014\u1039\u1038\u1019\u102d\u102f\u1038\u1031\u101b\u1001\u103a\u102d\u1014\u1039 (" + rainfall + ")" + getString(R.string.inch)
                            + "\n -" + spell + "\n -\u1001\u1014\u1039\u1095\u1019\u103d\u1014\u1039\u1038\u1021\u103b\u1019\u1004\u1039\u1037\u1006\u1036\u102f\u1038\u1021\u1015\u1030\u1001\u103a\u102d\u1014\u1039 "
                            + temp_high + " " + getString(R.string.degree_centigrate)
                            + "\n -\u1001\u1014\u1039\u1095\u1019\u103d\u1014\u1039\u1038\u1021\u1014\u102d\u1019\u1039\u1095\u1006\u1036\u102f\u1038\u1021\u1015\u1030\u1001\u103a\u102d\u1014\u1039 " + temp_min + " "
                            + getString(R.string.degree_centigrate);

                    // Conversion runs after the strings are built, so each string is converted
                    // whole, including the resource labels and the values inserted into it.
                    if (isSupportUnicode) {

                        short_rain_text = Rabbit.zg2uni(short_rain_text);
                        short_temp_text = Rabbit.zg2uni(short_temp_text);
                        short_humi_text = Rabbit.zg2uni(short_humi_text);
                        short_pet_text = Rabbit.zg2uni(short_pet_text);
                        short_spell_text = Rabbit.zg2uni(short_spell_text);

                        full_advisory_text = Rabbit.zg2uni(full_advisory_text);

                    }

                    textView_rain_value_p1.setText(short_rain_text);
                    textView_temp_value_p1.setText(short_temp_text);
                    // The percent sign is added after conversion, so it is never passed through
                    // Rabbit.zg2uni.
                    textView_humidity_value_p1.setText(short_humi_text + "  %");
                    textView_pet_value_p1.setText(short_pet_text);
                    textView_spell_value_p1.setText(short_spell_text);

                    // setText replaces any earlier advisory; the second pentad, handled next in
                    // the loop, appends its own paragraph after this one.
                    textView_advisory.setText(full_advisory_text);

                } else {

                    // English path: values are shown exactly as the server sent them, and spell
                    // stays the server's English key.
                    rainfall = pentad.getString("rainfall");
                    temp_min = pentad.getString("temp_min");
                    temp_high = pentad.getString("temp_max");
                    humi = pentad.getString("humidity");
                    pet = pentad.getString("pet");
                    spell = pentad.getString("spell_type");

                    textView_rain_value_p1.setText(getString(R.string.lbl_rain) + ": "
                            + rainfall + " "
                            + getString(R.string.inch));
                    textView_temp_value_p1.setText(getString(R.string.lbl_temperature_max)
                            + ": " + temp_high + " "
                            + getString(R.string.degree_centigrate) + "\n" + getString(R.string.lbl_temperature_min) + ": "
                            + temp_min + " " + getString(R.string.degree_centigrate));
                    textView_humidity_value_p1.setText(getString(R.string.lbl_humidity) + "\n"
                            + humi + " " + "%");
                    textView_pet_value_p1.setText(getString(R.string.lbl_pet) + "\n"
                            + pet + " " + "mm/day");
                    textView_spell_value_p1.setText(getString(R.string.lbl_spell) + "\n"
                            + spell);

                    // The first pentad uses lbl_advisory_rainfall, while the second uses
                    // lbl_advisory_rainfall_other; the rest of the sentence is built the same way
                    // for both.
                    String pentad1_advisory = getString(R.string.lbl_advisory_rainfall) + rainfall + " "
                            + getString(R.string.inch) + getString(R.string.lbl_advisory_spell)
                            + " " + spell + ".\n" + getString(R.string.lbl_advisory_temperature)
                            + temp_high + " " + getString(R.string.degree_centigrate)
                            + getString(R.string.lbl_advisory_temperature_second) + temp_min
                            + " " + getString(R.string.degree_centigrate);
                    textView_advisory.setText(pentad1_advisory);
                }


            } else if (pentadCount == 1) {
                Log.d(TAG, "showAdvisory: --------<pentad2>-------");

                // Stored for getURLforGraph, which puts it into the query as p2.
                next_pentad_id = pentad.getInt("pentad_id");

                prefs.edit().putInt(NEXT_PENTAD_ID,
                        next_pentad_id).apply();

                textView_pentad2.setVisibility(View.VISIBLE);
                textView_rain_value_p2.setVisibility(View.VISIBLE);
                textView_temp_value_p2.setVisibility(View.VISIBLE);
                textView_humidity_value_p2.setVisibility(View.VISIBLE);
                textView_pet_value_p2.setVisibility(View.VISIBLE);
                textView_spell_value_p2.setVisibility(View.VISIBLE);

                if (isMyanmarLanguage()) {
                    String rainfall = pentad.getString("rainfall");
                    rainfall = mFontConverter.convert(rainfall);

                    String temp_min = pentad.getString("temp_min");
                    temp_min = mFontConverter.convert(temp_min);

                    String temp_high = pentad.getString("temp_max");
                    temp_high = mFontConverter.convert(temp_high);

                    String humi = pentad.getString("humidity");
                    humi = mFontConverter.convert(humi);

                    String pet = pentad.getString("pet");
                    pet = mFontConverter.convert(pet);

                    String spell = pentad.getString("spell_type");
                    spell = mSpellHashMap.get(spell);

                    // The second pentad's short rain label uses lbl_rain, while the first pentad's
                    // Myanmar text uses lbl_rain_fall.
                    String short_rain_text = getString(R.string.lbl_rain) + " - " + rainfall +
                            " " + getString(R.string.inch);
                    String short_temp_text = getString(R.string.lbl_temperature_max) + " - "
                            + temp_high + " "
                            + getString(R.string.degree_centigrate) + "\n\n"
                            + getString(R.string.lbl_temperature_min) + " - "
                            + temp_min + " " + getString(R.string.degree_centigrate);
                    String short_humi_text = getString(R.string.lbl_humidity_heading) + " -" + humi;
                    String short_pet_text = getString(R.string.lbl_pet_heading) + "\n\n" + pet + " "
                            + getString(R.string.lbl_mm_day);
                    String short_spell_text = getString(R.string.lbl_spell) + "\n"
                            + spell;

                    String full_advisory_text = "\u1012\u102f\u1010\u102d\u101a (\u1045)\u101b\u1000\u1039 \u1021\u1010\u103c\u1004\u1039\u1038\u1021\u1031\u103b\u1001\u1021\u1031\u1014 \n\n" +
                            " -\u1001\u1014\u1039\u1095\u1019\u103d\u1014\u1039\u1038\u1019\u102d\u102f\u1038\u1031\u101b\u1001\u103a\u102d\u1014\u1039 (" + rainfall + ")" + getString(R.string.inch)
                            + "\n -" + spell + "\n -\u1001\u1014\u1039\u1095\u1019\u103d\u1014\u1039\u1038\u1021\u103b\u1019\u1004\u1039\u1037\u1006\u1036\u102f\u1038\u1021\u1015\u1030\u1001\u103a\u102d\u1014\u1039 "
                            + temp_high + " " + getString(R.string.degree_centigrate)
                            + "\n -\u1001\u1014\u1039\u1095\u1019\u103d\u1014\u1039\u1038\u1021\u1014\u102d\u1019\u1039\u1095\u1006\u1036\u102f\u1038\u1021\u1015\u1030\u1001\u103a\u102d\u1014\u1039 " + temp_min + " "
                            + getString(R.string.degree_centigrate);

                    if (isSupportUnicode) {
                        short_rain_text = Rabbit.zg2uni(short_rain_text);
                        short_temp_text = Rabbit.zg2uni(short_temp_text);
                        short_humi_text = Rabbit.zg2uni(short_humi_text);
                        short_pet_text = Rabbit.zg2uni(short_pet_text);
                        short_spell_text = Rabbit.zg2uni(short_spell_text);

                        full_advisory_text = Rabbit.zg2uni(full_advisory_text);
                    }

                    textView_rain_value_p2.setText(short_rain_text);
                    textView_temp_value_p2.setText(short_temp_text);
                    textView_humidity_value_p2.setText(short_humi_text + " %");
                    textView_pet_value_p2.setText(short_pet_text);
                    textView_spell_value_p2.setText(short_spell_text);

                    // Appended after the first pentad's paragraph with a blank line between them,
                    // which relies on showAdvisory(0) having run just before.
                    String previousText = textView_advisory.getText() + "\n\n " + full_advisory_text;
                    textView_advisory.setText(previousText);
                } else {
                    String rainfall = pentad.getString("rainfall");
                    String temp_min = pentad.getString("temp_min");
                    String temp_high = pentad.getString("temp_max");
                    String humi = pentad.getString("humidity");
                    String pet = pentad.getString("pet");
                    String spell = pentad.getString("spell_type");

                    textView_rain_value_p2.setText(getString(R.string.lbl_rain) + ": "
                            + rainfall + " " + getString(R.string.inch));
                    textView_temp_value_p2.setText(getString(R.string.lbl_temperature_max)
                            + ": " + temp_high +
                            " " + getString(R.string.degree_centigrate) +
                            "\n" + getString(R.string.lbl_temperature_min) + ": "
                            + temp_min + " "
                            + getString(R.string.degree_centigrate));
                    textView_humidity_value_p2.setText(getString(R.string.lbl_humidity)
                            + "\n"
                            + humi + " " + getString(R.string.percentage));
                    textView_pet_value_p2.setText(getString(R.string.lbl_pet) + "\n"
                            + pet + "" + getString(R.string.lbl_mm_day));
                    String mapped_spell_text = mSpellHashMap.get(spell);

                    // The English spell text shows the raw server value.
                    textView_spell_value_p2.setText(getString(R.string.lbl_spell) + "\n"
                            + spell);

                    String pentad2_advisory = getString(R.string.lbl_advisory_rainfall_other) + rainfall
                            + " " + getString(R.string.inch) + getString(R.string.lbl_advisory_spell)
                            + " " + spell + ".\n" + getString(R.string.lbl_advisory_temperature)
                            + temp_high + " " + getString(R.string.degree_centigrate)
                            + getString(R.string.lbl_advisory_temperature_second)
                            + temp_min + " " + getString(R.string.degree_centigrate);
                    // The English second-pentad paragraph is appended to the first in the same way
                    // as the Myanmar one.
                    String previousText = textView_advisory.getText() + "\n\n" + pentad2_advisory;
                    textView_advisory.setText(previousText);
                }
            }

        } catch (Exception e){
        }
    }

    /**
     * Fetches one month/season outlook row. Option -1 uses the previous-period URL and fills
     * textView_month_season_value_p1; option 0 uses the current URL and fills
     * textView_month_season_value_p2. Callers pass only these two values.
     */
    private void getMonthSeasonData(final int option){


        String urlToHit = null;

        if (option == -1){
            urlToHit = TOWN_MS_PREVIOUS_URL + town_id;
        } else if (option == 0){
            urlToHit = TOWN_MS_URL + town_id;
        }

        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest
                (Request.Method.GET, urlToHit, null, new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            // Only the first element of the answer is read; an empty array throws
                            // and goes to the catch path.
                            JSONObject jsonObject = response.getJSONObject(0);

                            // All four numbers must be present; getDouble throws for a missing
                            // key, which sends the row to the not-available handling below.
                            double monthlyRainfall = jsonObject.getDouble("monthly_rainfall");
                            double monthlyNormal = jsonObject.getDouble("monthly_normal");
                            double seasonalRainfall = jsonObject.getDouble("seasonal_rainfall");
                            double seasonalNormal = jsonObject.getDouble("seasonal_normal");

                            // Month and season are each judged by getForecastCategory against
                            // their own normal.
                            String month_forecast = getForecastCategory(monthlyRainfall,monthlyNormal);
                            String seasonal_forecast = getForecastCategory(seasonalRainfall,seasonalNormal);

                            String month_season_text;

                            Log.e(TAG, "onResponse: "+monthlyRainfall );

                            if (option == -1){

                                if (isMyanmarLanguage()){
                                    Log.d(TAG, "onResponse: --------------- myanmar------");
                                    Log.d(TAG, "onResponse: ----- month fcst > "+month_forecast);
                                    // my ms text
                                    String mMonth = mMonthHelper.getMonth(jsonObject.getString("month"));
                                    // The previous-period row uses getShortcutMonth for the
                                    // season, while the current row uses getShortcutNextMonth.
                                    // These are two separate helpers, so the season label is
                                    // computed differently for each row.
                                    String mSeason = mMonthHelper.getShortcutMonth(
                                            jsonObject.getString("seasonal"));
                                    Log.d(TAG, "onResponse: month "+mMonth+" seasonal > "+mSeason);
                                    // Myanmar row: month name from getMonth, fixed Myanmar words,
                                    // the month category, then the season label and its category,
                                    // ending with a Myanmar full stop.
                                    month_season_text = mMonth + " \u1021\u1010\u103c\u1000\u1039 \u1019\u102d\u102f\u1038\u101b\u103c\u102c\u101e\u103c\u1014\u1039\u1038\u1019\u1088 \u1001\u1014\u1039\u1095\u1019\u103d\u1014\u1039\u1038\u1001\u103a\u1000\u1039\u101e\u100a\u1039 "
                                            + month_forecast + "\n\n" + mSeason + " (\u1043)\u101c \u1000\u102c\u101c \u1021\u1010\u103c\u1000\u1039 \u1019\u102d\u102f\u1038\u101b\u103c\u102c\u101e\u103c\u1014\u1039\u1038\u1019\u1088 \u1001\u1014\u1039\u1095\u1019\u103d\u1014\u1039\u1038\u1001\u103a\u1000\u1039\u1019\u103d\u102c "
                                            + seasonal_forecast + "\u104b";

                                    Log.d(TAG, "onResponse: seasonalforecast: "+month_season_text);

                                    if (isSupportUnicode){
                                        month_season_text = Rabbit.zg2uni(month_season_text);
                                    }

                                    textView_month_season_value_p1.setText(month_season_text);
                                } else {
                                    Log.e(TAG, "onResponse: "+jsonObject.getString("month") );
                                    // The previous-period English row uses
                                    // getShortcutCurrentEngMonth for the season, while the current
                                    // row uses getShortcutEngMonth.
                                    String engSeason = mMonthHelper.getShortcutCurrentEngMonth(jsonObject.getString("seasonal"));
                                    // English row: the uppercased category, the outlook label and
                                    // the month name as the server sent it, then a second line for
                                    // the season followed by lbl_period.
                                    month_season_text = month_forecast.toUpperCase() + " "
                                            + getString(R.string.lbl_rainfall_outlook_of_month)
                                            + " " + jsonObject.getString("month") + "\n"
                                            + seasonal_forecast.toUpperCase() + " "
                                            + getString(R.string.lbl_rainfall_outlook_of_month)
                                            + " " + engSeason + " "
                                            + getString(R.string.lbl_period);
                                    textView_month_season_value_p1.setText(month_season_text);
                                }

                                // The row is made visible only after its text is set, so a failed
                                // row never becomes visible through this path.
                                textView_month_season_value_p1.setVisibility(View.VISIBLE);
                            }

                            if (option == 0){
                                if (isMyanmarLanguage()){
                                    // Current-period Myanmar row, laid out like the previous one
                                    // but with the season label from getShortcutNextMonth.
                                    String full_spell_content = mMonthHelper.getMonth(
                                            jsonObject.getString("month"))
                                            +" \u1021\u1010\u103c\u1000\u1039\u1019\u102d\u102f\u1038\u101b\u103c\u102c\u101e\u103c\u1014\u1039\u1038\u1019\u1088 \u1001\u1014\u1039\u1095\u1019\u103d\u1014\u1039\u1038\u1001\u103a\u1000\u1039\u101e\u100a\u1039  " +
                                            month_forecast + " \n\n" + mMonthHelper.getShortcutNextMonth(
                                            jsonObject.getString("seasonal"))+ " (\u1043)\u101c \u1000\u102c\u101c \u1021\u1010\u103c\u1000\u1039\u1019\u102d\u102f\u1038\u101b\u103c\u102c\u101e\u103c\u1014\u1039\u1038\u1019\u1088 \u1001\u1014\u1039\u1095\u1019\u103d\u1014\u1039\u1038\u1001\u103a\u1000\u1039\u1019\u103d\u102c "
                                            +seasonal_forecast+"\u104b";

                                    if (isSupportUnicode){
                                        full_spell_content = Rabbit.zg2uni(full_spell_content);
                                    }

                                    textView_month_season_value_p2.setText(full_spell_content);

                                } else {

                                    String engSeason = mMonthHelper.getShortcutEngMonth(jsonObject.getString("seasonal"));

                                    month_season_text = month_forecast.toUpperCase() + " "
                                            + getString(R.string.lbl_rainfall_outlook_of_month)
                                            + " " + jsonObject.getString("month")
                                            + "\n" + seasonal_forecast.toUpperCase() + " "
                                            + getString(R.string.lbl_rainfall_outlook_of_month) + " "
                                            + engSeason + " "
                                            + getString(R.string.lbl_period);

                                    textView_month_season_value_p2.setText(month_season_text);
                                }
                                textView_month_season_value_p2.setVisibility(View.VISIBLE);
                            }

                        } catch (Exception e) {
                            // On a parse failure the not-available text is set and the view is
                            // then set to GONE, so that row stays hidden.
                            MyProgressDialog.dismissProgressDialog();
                            if (option == -1){
                                String previous_ms_text = getString(R.string.ms_data_NA_previous);
                                if (isSupportUnicode){
                                    previous_ms_text = Rabbit.zg2uni(previous_ms_text);
                                }
                                textView_month_season_value_p1.setText(previous_ms_text);
                                textView_month_season_value_p1.setVisibility(View.GONE);
                            } else if (option == 0){
                                String ms_na  = getString(R.string.ms_data_NA);
                                if (isSupportUnicode){
                                    ms_na = Rabbit.zg2uni(ms_na);
                                }
                                textView_month_season_value_p2.setText(ms_na);
                                textView_month_season_value_p2.setVisibility(View.GONE);
                            }
                        }
                    }

                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // A network failure is handled like a parse failure: the dialog is
                        // dismissed, the not-available text is set, and the matching row is set to
                        // GONE.
                        MyProgressDialog.dismissProgressDialog();
                        if (option == -1){
                            String previous_ms_text = getString(R.string.ms_data_NA_previous);
                            if (isSupportUnicode){
                                previous_ms_text = Rabbit.zg2uni(previous_ms_text);
                            }
                            textView_month_season_value_p1.setText(previous_ms_text);
                            textView_month_season_value_p1.setVisibility(View.GONE);
                        } else if (option == 0){
                            String ms_na  = getString(R.string.ms_data_NA);
                            if (isSupportUnicode){
                                ms_na = Rabbit.zg2uni(ms_na);
                            }
                            textView_month_season_value_p2.setText(ms_na);
                            textView_month_season_value_p2.setVisibility(View.GONE);
                        }
                    }
                });

        // Add the request to the RequestQueue.
        requestQueue.add(jsonArrayRequest);
    }

    /**
     * Puts a forecast in a band of plus or minus 20 percent around normal. With normal 100 the
     * band is 80 to 120: 79.9 is below normal, 80 and 120 are normal, and 120.1 is above normal.
     * With normal 0 the band is zero wide, so any positive forecast is above normal.
     */
    private String getForecastCategory(double fcst, double normal){
        double upperRange = normal + normal * 0.2;
        double lowerRange = normal - normal * 0.2;

        String forecast;
        if (fcst < lowerRange){
            forecast = getString(R.string.lbl_below_normal);
        } else if (fcst > upperRange) {
            forecast = getString(R.string.lbl_above_normal);
        } else {
            forecast = getString(R.string.lbl_normal);
        }
        return forecast;
    }

    // fetch fcst and obs data for graph
    private void prepareAnalysisGraph() {

        // Fresh lists are built for each call, so the host never receives values from an earlier
        // township.
        final List<Double> fcst_list = new ArrayList<>();
        final List<Double> obs_list = new ArrayList<>();
        final List<String> aixs_day_list = new ArrayList<>();

        // Always day 1 here, so town 12 gives ".../analysis/town/12/day/1".
        int day = 1;

        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest
                (Request.Method.GET, TOWN_ANALYSIS+ town_id +"/day/"+day, null,

                        new Response.Listener<JSONArray>() {
                            @Override
                            public void onResponse(JSONArray response) {

                                try {

                                    // The answer holds three parallel arrays: forecast, observed,
                                    // and day labels, in that order.
                                    JSONArray fcst = response.getJSONArray(0);
                                    JSONArray obs = response.getJSONArray(1);
                                    JSONArray day_axis = response.getJSONArray(2);
                                    // The loop length comes from the forecast array; the observed
                                    // and day arrays are read at the same index, so a shorter one
                                    // throws and goes to the catch.
                                    for (int i=0; i < fcst.length(); i++ ) {
                                        double mFcst = fcst.getDouble(i);
                                        fcst_list.add(mFcst);

                                        double mObs = obs.getDouble(i);
                                        obs_list.add(mObs);

                                        String mDay = day_axis.getString(i);
                                        aixs_day_list.add(mDay);
                                    }

                                    // All three lists are passed together only after every index
                                    // has been read.
                                    mCallback.onAnalysis(fcst_list,obs_list,aixs_day_list);
                                } catch (Exception e){
                                    Toast.makeText(getActivity(),
                                            getString(R.string.ms_error_in_fetching_data),
                                            Toast.LENGTH_LONG).show();
                                    // The progress dialog may already be gone; dismissing it here
                                    // covers the case where this request fails.
                                    MyProgressDialog.dismissProgressDialog();
                                }
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(getActivity(),
                                getString(R.string.ms_error_in_fetching_data), Toast.LENGTH_LONG).show();
                        MyProgressDialog.dismissProgressDialog();
                    }
                });
        // Add the request to the RequestQueue.
        requestQueue.add(jsonArrayRequest);
    }

    // fetch rainfall data for the first graph
    private void prepareFirstGraph() {

        // Filled with the first inner array of the answer and handed to the host through onGraph.
        final List<Double> mRainfall = new ArrayList<>();

        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest

                (Request.Method.GET, getURLforGraph(), null,

                        new Response.Listener<JSONArray>() {
                            @Override
                            public void onResponse(JSONArray response) {
                                // A null answer does nothing: there is no callback, no toast, and
                                // the dialog is not dismissed.
                                if (response != null) {
                                    try {
                                        JSONArray plot_array = response.getJSONArray(0);
                                        for (int i = 0; i < plot_array.length(); i++) {
                                            double rainfall = plot_array.getDouble(i);
                                            mRainfall.add(rainfall);
                                        }
                                        mCallback.onGraph(mRainfall);
                                    } catch (Exception e) {
                                        MyProgressDialog.dismissProgressDialog();
                                        Toast.makeText(getActivity(), R.string.error,
                                                Toast.LENGTH_LONG).show();
                                    }
                                }
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        MyProgressDialog.dismissProgressDialog();
                        Toast.makeText(getActivity(), R.string.error, Toast.LENGTH_LONG).show();
                    }
                });
        // Add the request to the RequestQueue.
        requestQueue.add(jsonArrayRequest);
    }

    /**
     * Builds the graph query from the current ids. For example, town 12 with pentads 30 and 31
     * gives "...town_param_for_graph?town=12&param=3&p1=30&p2=31".
     */
    private String getURLforGraph(){

        String URL_FOR_GRAPH = "http://forecast-api.example/index.php/rest_server/town_param_for_graph?town=";

        // Reads the id fields directly, so both pentad ids are 0 if showAdvisory has not yet
        // stored them; param is fixed at 3.
        URL_FOR_GRAPH = URL_FOR_GRAPH + town_id + "&param=3" + "&p1="+ current_pentad_id
                + "&p2="+ next_pentad_id;
        return URL_FOR_GRAPH;
    }

    /**
     * Reads the language code on every call, defaulting to "en", and returns true only when it
     * equals LOCALE_MYANMAR exactly, since compareTo returns 0 only for identical strings.
     */
    private boolean isMyanmarLanguage(){
        SesamePreferences preferences = SesamePreferences.newInstance(mContext);
        return preferences.getStringValues(
                PREF_PARAM_LANGUAGE_CODE, "en").compareTo(LOCALE_MYANMAR)==0;
    }

}
