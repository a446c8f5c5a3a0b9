package int_.rimes.sesame.base;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import int_.rimes.sesame.utils.language.LocaleManager;

/**
 * <b>BaseActivity</b><br>
 * <i>Activity should extend to the BaseActivity to reduce the boilerplate code</i>
 */

public abstract class  BaseActivity extends AppCompatActivity {
    private static final String TAG = "BaseActivity";

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the context here, before any view is inflated, makes every resource lookup use
        // the locale LocaleManager.setLocale applies.
        super.attachBaseContext(LocaleManager.setLocale(newBase));
        Log.d(TAG, "attachBaseContext");
    }
}
