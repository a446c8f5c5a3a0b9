/*
 * Turns each incoming push message into a system notification that opens MainActivity when tapped.
 * onMessageReceived takes the title and body from the message's notification payload and passes
 * them to sendNotification. sendNotification builds an intent carrying an integer extra, wraps it
 * in a PendingIntent and posts the notification under a fixed id.
 */
package int_.rimes.sesame.fcm;

import android.app.PendingIntent;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import int_.rimes.sesame.MainActivity;
import int_.rimes.sesame.R;

/**
 * <b>MyFirebaseService</b><br>
 * <i>Get push notifications from Firebase cloud messaging</i>
 */

public class MyFirebaseService extends FirebaseMessagingService {
    private static final String TAG = "FirebaseMessagingServce";
    /**
     * Extra key set to 1 on the intent that a notification tap delivers to MainActivity; it is
     * public so the receiving side can read it by the same constant.
     */
    public static final String PARAM_OPEN_CROP_ADVISORY = "open_crop_advisory";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Both stay null when the message has no notification payload, as with a data-only
        // message; a notification is still posted, just without title or text.
        String notificationTitle = null;
        String notificationBody = null;
        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
            notificationTitle = remoteMessage.getNotification().getTitle();
            notificationBody = remoteMessage.getNotification().getBody();
        }
        sendNotification(notificationTitle, notificationBody);
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     *
     * @param messageTitle FCM message title received.
     * @param messageBody  FCM message body received.
     */

    private void sendNotification(String messageTitle, String messageBody) {
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP with SINGLE_TOP makes Android reuse a running MainActivity, finishing the
        // activities above it and delivering this intent to it, instead of stacking a new copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        Bundle bundle = new Bundle();
        bundle.putInt(PARAM_OPEN_CROP_ADVISORY, 1);
        intent.putExtras(bundle);
        // With request code 0 and FLAG_UPDATE_CURRENT, the same PendingIntent is reused each time
        // and its extras are replaced by this intent's.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        String channelId = "1";
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(R.drawable.ic_weather_notification)
                        .setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL)
                        .setContentTitle(messageTitle)
                        .setContentText(messageBody)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setColor(ContextCompat.getColor(this, R.color.colorPrimary))
                        .setContentIntent(pendingIntent);

        NotificationManagerCompat notificationManager =
                NotificationManagerCompat.from(this);

        // Because the id is always 0, a newer notification replaces the one still shown rather
        // than adding another.
        notificationManager.notify(0, notificationBuilder.build());
    }
}
