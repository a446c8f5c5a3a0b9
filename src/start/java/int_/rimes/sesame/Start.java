/*
 * Runs the app on the JVM and reports what each tab shows. It starts BackendServer on the
 * townships stub, routes HTTP through it and builds MainActivity under Robolectric, then waits
 * until the forecast heading holds a digit. For every pager page it then prints the visible text
 * of the toolbar and of the page and saves a PNG of the window. runFor pairs a real sleep, which
 * lets network threads make progress, with advancing the main looper's clock by the same span.
 */
package int_.rimes.sesame;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.BackendServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Paths;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (`mvn test -Pstart`), the host's part only: runs the backend stand-in with the JVM's
 * HTTP proxy pointed at it, launches MainActivity under Robolectric, waits for the first data, then
 * prints each tab's visible text and writes a screenshot of each tab to target/screenshots/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h780dp")
public class Start {

    @Test
    public void start() throws Exception {
        // The server starts before the activity is built, so requests made during setup already go
        // through it.
        BackendServer.useAsProxy(BackendServer.start(Paths.get("stubs/backend/townships.txt"),
                Paths.get("target/feedback.tsv")));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView heading = activity.findViewById(R.id.textView_forecast_heading);
        // Polls at most 300 times at 100 ms each, about 30 s. The loop ends early once the heading
        // contains any digit, and it carries on without failing if that never happens.
        for (int i = 0; i < 300 && !heading.getText().toString().matches(".*\\d.*"); i++) {
            runFor(100);
        }
        File dir = new File("target/screenshots");
        dir.mkdirs();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        for (int page = 0; page < pager.getAdapter().getCount(); page++) {
            // false switches pages without smooth scrolling, and the 500 ms run after it lets the
            // new page lay out and load before anything is printed.
            pager.setCurrentItem(page, false);
            runFor(500);
            System.out.println("== " + pager.getAdapter().getPageTitle(page));
            printText(pager.getChildAt(0).getRootView().findViewById(R.id.toolbar));
            printText(((PagerAdapterMain) pager.getAdapter()).getItem(page).getView());
            // Draws the whole window, toolbar and tabs included, into a bitmap of the window's
            // current size.
            View screen = activity.getWindow().getDecorView();
            Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(shot));
            File png = new File(dir, "tab-" + page + ".png");
            try (OutputStream out = new FileOutputStream(png)) {
                shot.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("   screenshot: " + png);
        }
    }

    private static void runFor(long millis) throws InterruptedException {
        Thread.sleep(millis);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void printText(View view) {
        if (view == null || !view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Empty text falls back to the hint, so an empty field still prints its prompt.
            // Continuation lines get the same three-space indent.
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                System.out.println("   " + shown.toString().replace("\n", "\n   "));
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printText(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
