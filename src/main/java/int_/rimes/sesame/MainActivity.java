/*
 * Shows the app's six tabs in a swipeable pager, or a retry screen when no network is connected,
 * and passes data from the advisory tab to the chart tabs. onCreate checks connectivity and either
 * builds the pager through showContent or shows a button that restarts the activity. Tab titles go
 * through Rabbit.zg2uni when MMLanguageDetect reports Unicode, and the toolbar logo follows the
 * selected page. An extra set by MyFirebaseService jumps to the crop advisory tab, either at
 * launch or through onNewIntent. The language menu items store a code in SesamePreferences and
 * relaunch the activity in a fresh task.
 */
package int_.rimes.sesame;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.google.firebase.messaging.FirebaseMessaging;

import int_.rimes.sesame.base.BaseActivity;
import int_.rimes.sesame.fcm.MyFirebaseService;
import int_.rimes.sesame.utils.SesamePreferences;
import int_.rimes.sesame.utils.language.LocaleManager;
import int_.rimes.sesame.utils.language.MMLanguageDetect;
import int_.rimes.sesame.utils.language.Rabbit;

import java.util.List;

import static int_.rimes.sesame.utils.CommonConstants.ANNOUNCEMENT_TOPIC;
import static int_.rimes.sesame.utils.CommonConstants.LOCALE_MYANMAR;
import static int_.rimes.sesame.utils.SharedPrefHelper.IS_CHOOSE_UNI_CODE;
import static int_.rimes.sesame.utils.SharedPrefHelper.PREF_NAME;
import static int_.rimes.sesame.utils.SharedPrefHelper.PREF_PARAM_LANGUAGE_CODE;

/**
 * onAnalysis and onGraph are this listener's callbacks; they forward the advisory tab's lists to
 * the Analysis and Graph tabs, which they find by type.
 */
public class MainActivity extends BaseActivity implements TabFragment_Advisory.OnAutoCompleteTextViewSelectedListener {

    private final static String TAG = "MainActivity";
    private SharedPreferences.Editor mPreferencesEditor;
    /**
     * Captured in onPrepareOptionsMenu so the item handlers can toggle the language entries; it
     * stays null until the menu has first been prepared.
     */
    private Menu menu;
    /**
     * The two choices offered by showLangueChangeDialog; picking index 1 records a Unicode
     * preference.
     */
    private String[] mmFontName = {"\u103b\u1019\u1014\u1039\u1019\u102c(\u1031\u1007\u102c\u1039\u1002\u103a\u102e)", "မြန်မာ(ယူနီကုဒ်)"};
    /**
     * Read once in onCreate; it decides which of the two title branches showContent takes.
     */
    private boolean isUniCodeUse = false;
    private ImageView mImageViewMainLogo;
    /**
     * Second logo, visible only while page 5, the feedback tab, is selected.
     */
    private ImageView mImageViewDoa;
    /**
     * Set to 1 when the launching or newest intent asks for the crop advisory tab; it is 0 when
     * the extra is absent.
     */
    private int open_crop_advisory = 0;
    @Override
    protected void onStart() {
        super.onStart();
        // Runs on each start, so the announcement topic subscription is requested again whenever
        // the activity becomes visible.
        FirebaseMessaging.getInstance().subscribeToTopic(ANNOUNCEMENT_TOPIC);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.d(TAG, "onNewIntent: --------- called ------------");

        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // A tapped notification opens the crop advisory tab of the MainActivity already on top.
            int notification_param_id = bundle.getInt(MyFirebaseService.PARAM_OPEN_CROP_ADVISORY, 0);
            Log.d(TAG, "onNewIntent: " + notification_param_id);
            open_crop_advisory = notification_param_id;
            // The pager exists only if showContent ran; on the no-network layout findViewById
            // returns null and the tab switch is skipped.
            ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
            if (open_crop_advisory == 1 && viewPager != null) {
                // Index 4 is TabFragment_CropAdvisory, the fifth fragment added in showContent.
                viewPager.setCurrentItem(4, true);
            }
        }
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPreferencesEditor = getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
        // Detected once here, while onPrepareOptionsMenu asks MMLanguageDetect again each time the
        // menu is prepared.
        isUniCodeUse = MMLanguageDetect.instanceOf(this).isUniCode();
        if (isNetworkAvailable()) {
            showContent();
        } else {
            setContentView(R.layout.no_network);
            Button btn = (Button) findViewById(R.id.button_checknetwork);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    // Finishing and restarting with the same intent reruns onCreate, so the
                    // connectivity check repeats and extras such as the crop advisory flag carry
                    // over.
                    finish();
                    startActivity(getIntent());
                }
            });
        }
    }

    private void showContent() {
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        // A limit of five keeps every other page alive around any of the six tabs, so no tab is
        // destroyed while swiping and findTab can reach the Analysis and Graph fragments while
        // they are off screen.
        viewPager.setOffscreenPageLimit(5);
        PagerAdapterMain adapter = new PagerAdapterMain(getSupportFragmentManager());

        mImageViewMainLogo = (ImageView)findViewById(R.id.image_view_main_logo);
        mImageViewDoa = (ImageView)findViewById(R.id.image_view_main_logo_doa);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Log.d(TAG, "onPageSelected position: " + position);
                // Page 4, crop advisory, swaps the main logo to doa; every other page shows dmh.
                if (position == 4) {
                    mImageViewMainLogo.setImageResource(R.drawable.doa);
                } else {
                    mImageViewMainLogo.setImageResource(R.drawable.dmh);
                }
                if (position == 5) {
                    mImageViewDoa.setVisibility(View.VISIBLE);
                } else {
                    mImageViewDoa.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Both branches add the same six fragments in the same order and differ only in title
        // conversion; the indices 4 and 5 used elsewhere in this class depend on that order.
        if (isUniCodeUse) {
            adapter.addFragment(new TabFragment_Forecast(), Rabbit.zg2uni(getString(R.string.lbl_forecast)));
            adapter.addFragment(new TabFragment_Advisory(), Rabbit.zg2uni(getString(R.string.lbl_advisory)));
            adapter.addFragment(new TabFragment_Graph(), Rabbit.zg2uni(getString(R.string.lbl_graph)));
            adapter.addFragment(new TabFragment_Analysis(), Rabbit.zg2uni(getString(R.string.lbl_forecast_validation)));
            adapter.addFragment(new TabFragment_CropAdvisory(), Rabbit.zg2uni(getString(R.string.lbl_crop_advisory)));
            adapter.addFragment(new TabFragment_Feedback(), Rabbit.zg2uni(getString(R.string.lbl_feedback)));
        } else {
            adapter.addFragment(new TabFragment_Forecast(), getString(R.string.lbl_forecast));
            adapter.addFragment(new TabFragment_Advisory(), getString(R.string.lbl_advisory));
            adapter.addFragment(new TabFragment_Graph(), getString(R.string.lbl_graph));
            adapter.addFragment(new TabFragment_Analysis(), getString(R.string.lbl_forecast_validation));
            adapter.addFragment(new TabFragment_CropAdvisory(),getString(R.string.lbl_crop_advisory));
            adapter.addFragment(new TabFragment_Feedback(), getString(R.string.lbl_feedback));
        }
        viewPager.setAdapter(adapter);

        Log.d(TAG, "showContent: -------> notification param id: " + open_crop_advisory);

        // Extras are read only after setAdapter, because setCurrentItem needs the adapter's pages
        // to exist; with no extras open_crop_advisory keeps its previous value.
        Bundle bundle = getIntent().getExtras();
        Log.d(TAG, "showContent: bundle data: " + bundle);
        if (bundle != null) {
            open_crop_advisory = bundle.getInt(MyFirebaseService.PARAM_OPEN_CROP_ADVISORY, 0);
            // Any non-null "from" extra, or a tapped notification, opens the crop advisory tab
            // (index 4), with animation.
            if (bundle.get("from") != null || open_crop_advisory == 1) {
                viewPager.setCurrentItem(4, true);
            }
        }

    }


    @Override public boolean onPrepareOptionsMenu(Menu menu) {
        this.menu = menu;
        // Position 1 is the second item of menu_main; its title is converted only when Unicode
        // rendering is detected.
        if (MMLanguageDetect.instanceOf(this).isUniCode()) {
            menu.getItem(1)
                .setTitle(Rabbit.zg2uni(menu.getItem(1).getTitle().toString()));
        }
        // With no stored code the default "en" is used, and the Myanmar item is shown unless that
        // default equals LOCALE_MYANMAR.
        String languageCode =
                SesamePreferences.newInstance(this).getStringValues(PREF_PARAM_LANGUAGE_CODE, "en");
        if (languageCode != null) {
            // Only one language item is visible at a time: English when the stored code equals
            // LOCALE_MYANMAR, Myanmar otherwise.
            if (languageCode.compareTo(LOCALE_MYANMAR) == 0) {
                menu.findItem(R.id.action_change_mm).setVisible(false);
                menu.findItem(R.id.action_change_eng).setVisible(true);
            } else {
                menu.findItem(R.id.action_change_mm).setVisible(true);
                menu.findItem(R.id.action_change_eng).setVisible(false);
            }
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Clearing first keeps items from being added twice when the menu is created again.
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.action_change_mm:
                menu.findItem(R.id.action_change_mm).setVisible(false);
                menu.findItem(R.id.action_change_eng).setVisible(true);
                // The code is written and then read back from SesamePreferences, so setNewLocale
                // receives the stored value and not the literal.
                SesamePreferences.newInstance(this).putStringValues(PREF_PARAM_LANGUAGE_CODE, LOCALE_MYANMAR);
                setNewLocale(
                        SesamePreferences.newInstance(this).getStringValues(PREF_PARAM_LANGUAGE_CODE, ""));
                return true;

            case R.id.action_change_eng:
                menu.findItem(R.id.action_change_mm).setVisible(true);
                menu.findItem(R.id.action_change_eng).setVisible(false);
                SesamePreferences.newInstance(this).putStringValues(PREF_PARAM_LANGUAGE_CODE, "en");
                setNewLocale(
                        SesamePreferences.newInstance(this).getStringValues(PREF_PARAM_LANGUAGE_CODE, ""));
                return true;
        }

        // Items other than the two language entries fall through to the base class.
        return super.onOptionsItemSelected(item);
    }

    private void showLangueChangeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        // -1 leaves both choices unselected. Either choice switches to Myanmar; `which` only
        // decides the stored Unicode flag.
        builder.setSingleChoiceItems(mmFontName, -1, (dialog, which) -> {
            dialog.dismiss();
            menu.findItem(R.id.action_change_mm).setVisible(false);
            menu.findItem(R.id.action_change_eng).setVisible(true);
            SesamePreferences.newInstance(this).putStringValues(PREF_PARAM_LANGUAGE_CODE, LOCALE_MYANMAR);
            setNewLocale(SesamePreferences.newInstance(this).getStringValues(PREF_PARAM_LANGUAGE_CODE, ""));
            if (which == 1) {
                SesamePreferences.newInstance(this).putBooleanValues(IS_CHOOSE_UNI_CODE, true);
            } else {
                SesamePreferences.newInstance(this).putBooleanValues(IS_CHOOSE_UNI_CODE, false);
            }
        });
        AlertDialog languageDialog = builder.create();
        languageDialog.show();
    }

    /**
     * CLEAR_TASK together with NEW_TASK discards this task, so the new MainActivity runs onCreate
     * under the updated locale with no extras. It always returns true.
     */
    private boolean setNewLocale(String language) {
        LocaleManager.setNewLocale(this, language);
        Intent i = new Intent(this, MainActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
        return true;
    }

    /**
     * getActiveNetworkInfo is null when there is no default network, which counts as offline just
     * like a network that is not connected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * The fragment manager lists the tabs in the order the pager first built them, which starts at
     * the page shown first (the crop advisory tab when a notification opens the app), so tabs are
     * found by type.
     */
    private <T extends Fragment> T findTab(Class<T> type) {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /**
     * Nothing happens while the Analysis fragment does not exist yet. Otherwise setupGraph's
     * result chooses between building the buttons and description and calling reset.
     */
    @Override public void onAnalysis(List<Double> forecastValues, List<Double> observedValues,
            List<String> dates) {
        TabFragment_Analysis analysis = findTab(TabFragment_Analysis.class);
        if (analysis != null) {
            if (analysis.setupGraph(forecastValues, observedValues, dates)) {
                // The initial button setup runs before the default button is selected and the
                // description is set.
                analysis.initialParameterButtonSetup();
                analysis.finalParameterButtonSetup(analysis.getDefaultButton());
                analysis.setGraphDesc();
            } else {
                analysis.reset();
            }
        }
    }

    /**
     * Unlike onAnalysis, the Graph tab is always set up once found, whatever setupGraph does with
     * the list.
     */
    @Override public void onGraph(List<Double> rainfall) {
        TabFragment_Graph graph = findTab(TabFragment_Graph.class);
        if (graph != null) {
            graph.setupGraph(rainfall);
            graph.initialParameterButtonSetup();
            graph.finalParameterButtonSetup(graph.getDefaultButton());
            graph.setGraphDesc();
        }
    }
}
