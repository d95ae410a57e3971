/*
 * Posts a single app notification whose tap target is chosen from a target string, on a channel
 * that is set up before each post.
 */
package app.tortavex.tech.helper;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import app.tortavex.tech.R;
import app.tortavex.tech.activity.SplashActivity;

public class NotificationHelper {
    public static void sendNotification(Context context, String title, String content, String target){
        Intent intent;
        // "url_<link>" opens the link; any other "<type>_<value>" target is handed to the splash screen
        if (target != null && !target.equals("") && target.contains("_")) {
            String[] targetArray = target.split("_", 2);
            if (targetArray[0].equals("url")) {
                if (targetArray[1].startsWith("http://") || targetArray[1].startsWith("https://")) {
                    intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(targetArray[1]));
                }else
                    return;
            }else {
                intent = new Intent(context, SplashActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("PUSH_NOTIFICATION", true);
                // The whole target string is passed on, prefix included. For example, "post_12"
                // reaches the splash screen as TARGET "post_12" along with PUSH_NOTIFICATION set
                // to true.
                intent.putExtra("TARGET", target);
            }
        }else{
            // A null, empty or underscore-free target only opens the splash screen, with no
            // extras.
            intent = new Intent(context, SplashActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        // With request code 0 and FLAG_UPDATE_CURRENT, a new notification replaces the extras in
        // any pending intent still held by an earlier one.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
            PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, createNotificationChannel(context))
            .setContentTitle(title)
            .setContentText(content)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setStyle(new NotificationCompat.BigTextStyle())
            .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
            .setSmallIcon(R.mipmap.ic_launcher)
            .setAutoCancel(true)
            .setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The id is fixed at 0, so each notification replaces the previous one instead of
        // stacking.
        notificationManager.notify(0, notificationBuilder.build());
    }

    public static void sendNotification(Context context, String title, String content){
        sendNotification(context, title, content, null);
    }

    /**
     * From Android O on, the channel is registered on every call, which the system accepts for an
     * id that already exists. Below O it returns null, which the compat builder ignores on those
     * versions.
     */
    public static String createNotificationChannel(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "tortavex-notification";
            String channelName = "Tortavex";

            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setDescription(channelName);
            notificationChannel.enableVibration(true);

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(notificationChannel);

            return channelId;
        } else
            return null;
    }
}
