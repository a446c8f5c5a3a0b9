/*
 * Exercises the crop advisory list that MainActivity fills from a sample Firebase database file.
 * It covers ordering, township filtering in English and Myanmar, voice clip playback that succeeds
 * and fails, and a push notification whose tap opens that tab. The helpers wait through
 * Backend.await, which idles the main looper between checks. So list, row and chooseTownship
 * return only after the load or layout they depend on has happened, and a timeout fails the test.
 */
package int_.rimes.sesame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.google.firebase.database.FirebaseDatabase;

import int_.rimes.sesame.fcm.MyFirebaseService;
import int_.rimes.sesame.model.AnnouncementViewHolder;
import int_.rimes.sesame.utils.language.MMLanguageDetect;
import int_.rimes.sesame.utils.language.Rabbit;

import java.io.IOException;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** The Crop advisory tab over the sample database, and push notifications that open it. */
@RunWith(RobolectricTestRunner.class)
public class CropAdvisoryTest {

    @Before
    public void loadSampleDatabase() throws Exception {
        // The property points the database at the sample JSON, and reset comes after it so the
        // property is in place before the database is used again.
        Backend.start();
        System.setProperty("firebase.database.file", "stubs/firebase/database.json");
        FirebaseDatabase.reset();
    }

    private static RecyclerView list(MainActivity activity) {
        RecyclerView list = activity.findViewById(R.id.recycler_view_crop_advisory);
        // Requires laid-out children as well as adapter items, because rows are read from their
        // views right after this returns.
        Backend.await("the announcements", () -> list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0);
        return list;
    }

    /** Scrolls to the row as a user would and returns it. */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // scrollToPosition only requests a scroll, and the view holder exists once the looper has
        // run the layout. position must be below the item count, or the wait times out.
        Backend.await("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String title(RecyclerView list, int position) {
        return ((TextView) row(list, position)
                .findViewById(R.id.text_view_title)).getText().toString();
    }

    /**
     * Opens the township picker, notes the text of the entry at position, clicks it and checks
     * that the label now shows that text. count is the expected size after filtering, so a list
     * that never reaches it fails by timeout.
     */
    private static void chooseTownship(MainActivity activity, int position, int count) {
        activity.findViewById(R.id.text_view_township).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        String item = dialog.getListView().getAdapter().getItem(position).toString();
        shadowOf(dialog).clickOnItem(position);
        assertEquals(item, ((TextView) activity.findViewById(R.id.text_view_township)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.recycler_view_crop_advisory);
        Backend.await(count + " announcements for " + item, () -> list.getAdapter().getItemCount() == count);
    }

    @Test
    public void listsNewestAtTheTopAndFiltersByTownship() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = list(activity);
        assertEquals(6, list.getAdapter().getItemCount());
        // Adapter position 1 lies above position 0 on screen, so the list shows adapter order
        // reversed and the last position is drawn highest.
        assertTrue(row(list, 1).getTop() < row(list, 0).getTop());
        assertEquals("Voice message: harvest", title(list, 5));

        // Position 0 of the picker is All Township, as the next choice confirms. So 1 + 7 selects
        // the township at index 7 and expects two announcements.
        chooseTownship(activity, 1 + 7, 2);
        assertEquals("Pest watch", title(list, 0));
        chooseTownship(activity, 0, 6);
        assertEquals("All Township", ((TextView) activity.findViewById(R.id.text_view_township)).getText().toString());

        RuntimeEnvironment.getApplication().getSharedPreferences("int_.rimes.sesame.shprefs", Context.MODE_PRIVATE)
                .edit().putString("int_.rimes.sesame.shprefs.language_code", "my").commit();
        MainActivity myanmar = Robolectric.buildActivity(MainActivity.class).setup().get();
        list(myanmar);
        // The same offset of one applies: 1 + 3 is township index 3. Its label is TOWNSHIPS_MM[3]
        // converted by Rabbit.zg2uni when MMLanguageDetect reports a Unicode device, and left as
        // stored otherwise.
        chooseTownship(myanmar, 1 + 3, 2);
        String myingyan = TownshipHelper.TOWNSHIPS_MM[3];
        assertEquals(MMLanguageDetect.instanceOf(myanmar).isUniCode() ? Rabbit.zg2uni(myingyan) : myingyan,
                ((TextView) myanmar.findViewById(R.id.text_view_township)).getText().toString());
    }

    @Test
    public void voiceClipPlaysAndPauses() {
        Uri clip = Uri.parse("http://sesame-api.example/voice/monywa-harvest.mp3");
        // Registers the clip URL as 60 s long with no preparation delay, so ShadowMediaPlayer can
        // prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), clip),
                new ShadowMediaPlayer.MediaInfo(60_000, 0));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = list(activity);
        row(list, 5);
        AnnouncementViewHolder row = (AnnouncementViewHolder) list.findViewHolderForAdapterPosition(5);
        assertEquals("388 KB", row.mTextViewFileSize.getText().toString());
        // Index 4 of the fragment list is the fifth tab, and mMediaPlayer is read from it by
        // reflection.
        Fragment crop = activity.getSupportFragmentManager().getFragments().get(4);

        row.mImageViewPlay.performClick();

        assertEquals(View.VISIBLE, row.mImageViewPause.getVisibility());
        assertEquals(View.GONE, row.mImageViewPlay.getVisibility());
        // Playback starts asynchronously, so the test waits on the fragment's player rather than
        // checking at once.
        Backend.await("the clip", () -> {
            MediaPlayer player = ReflectionHelpers.getField(crop, "mMediaPlayer");
            return player.isPlaying();
        });
        MediaPlayer player = ReflectionHelpers.getField(crop, "mMediaPlayer");
        row.mImageViewPause.performClick();
        assertEquals(View.VISIBLE, row.mImageViewPlay.getVisibility());
        // END means the pause click released the player rather than only pausing it.
        assertEquals(ShadowMediaPlayer.State.END, ((ShadowMediaPlayer) Shadow.extract(player)).getState());

        Uri unreachable = Uri.parse("http://sesame-api.example/voice/magway-sowing.mp3");
        // Any player given this URL throws IOException on setDataSource, which drives the failure
        // path.
        ShadowMediaPlayer.addException(DataSource.toDataSource(RuntimeEnvironment.getApplication(), unreachable),
                new IOException("unreachable"));
        row(list, 2);
        AnnouncementViewHolder sowing = (AnnouncementViewHolder) list.findViewHolderForAdapterPosition(2);
        sowing.mImageViewPlay.performClick();
        // After the failure the row is back on its play icon and no dialog is left showing. The
        // field's player, read anew, has also been released.
        Backend.await("the failed clip", () -> sowing.mImageViewPlay.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, sowing.mImageViewPause.getVisibility());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        MediaPlayer failed = ReflectionHelpers.getField(crop, "mMediaPlayer");
        assertEquals(ShadowMediaPlayer.State.END, ((ShadowMediaPlayer) Shadow.extract(failed)).getState());
    }

    @Test
    public void notificationTapOpensCropAdvisory() {
        Bundle message = new Bundle();
        message.putString("gcm.notification.title", "Pest watch");
        message.putString("gcm.notification.body", "Check for leaf webber");
        // The extras carry the title and body under gcm.notification keys. startCommand(0, 1)
        // passes flags 0 and start id 1 to the service.
        Robolectric.buildService(MyFirebaseService.class, new Intent().putExtras(message)).create()
                .startCommand(0, 1);

        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification posted = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("Pest watch", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Check for leaf webber", posted.extras.getString(Notification.EXTRA_TEXT));
        // The PendingIntent's saved Intent is what a tap would deliver, so it can be replayed
        // without a real tap.
        Intent tap = shadowOf(posted.contentIntent).getSavedIntent();

        MainActivity started = Robolectric.buildActivity(MainActivity.class, tap).setup().get();
        // Tab 4 is Crop advisory in the tab title order that MainActivityTest checks.
        assertEquals(4, ((ViewPager) started.findViewById(R.id.viewpager)).getCurrentItem());
        // Calling onAnalysis directly checks that an activity opened this way still draws the
        // validation chart.
        started.onAnalysis(Arrays.asList(1.0, 2.0), Arrays.asList(1.5, 2.5), Arrays.asList("16-12", "17-12"));
        assertNotNull(((LineChart) started.findViewById(R.id.analysis_chart)).getData());

        ActivityController<MainActivity> onTop = Robolectric.buildActivity(MainActivity.class).setup();
        // newIntent covers an activity that is already running when the notification is tapped,
        // and it must switch tabs too.
        onTop.newIntent(tap);
        assertEquals(4, ((ViewPager) onTop.get().findViewById(R.id.viewpager)).getCurrentItem());
    }
}
