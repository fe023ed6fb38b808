/*
 * Runs on every start request and posts a hint notification for the current level. Each run loads
 * game data through global, reads the level's answer, and shows one upper-cased character of it.
 * The notification is posted under id 0, so a new hint replaces the previous one. Tapping it opens
 * MainActivity. The static charind then advances, so the next start shows the following character.
 */
package com.draranor.sneakers;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public class NotificationService extends Service {
    private static final String TAG = "NotificationService";
    private NotificationManager mManager;
    private PendingIntent pendingIntent;
    /**
     * Static so the hint position survives between onStart calls; it is reset to 0 when the
     * service is created and when the level changes.
     */
    public static int charind;

    global globalData;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients can only start this service, not bind to it.
        return null;
    }

    @Override
    public void onCreate() {
        Log.d(TAG, "onCreate");
        super.onCreate();
        // Creating the service object resets the hint to the answer's first character.
        charind=0;
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy");
        super.onDestroy();

    }

    @Override
    public void onStart(Intent intent, int startid) {
        Log.d(TAG, "onStart");

        mManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);

        Intent intents = new Intent(getApplicationContext(), MainActivity.class);

        // The answer is read only after setImageName and GetDatabaseData have run on this fresh
        // global instance.
        globalData = new global();

        global.setImageName();
        globalData.GetDatabaseData();

        String ans = global.getAnswer(global.getLevel());

        // CLEAR_TOP with SINGLE_TOP brings an existing MainActivity to the front instead of
        // stacking a second one.
        intents.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent slot on every start.
        PendingIntent pendingNotificationIntent = PendingIntent.getActivity( getApplicationContext() , 0,intents, PendingIntent.FLAG_UPDATE_CURRENT);

        // ans.charAt(charind) throws if the answer is empty.
        String hint = "Level "+global.getLevel()+" hint charecter '" + Character.toString(ans.charAt(charind)).toUpperCase() + "'";
        // For example, at level 3 with answer "jordan" and charind 0, the text reads "Level 3 hint
        // charecter 'J'".
        Notification mNotification = new Notification.Builder(getApplicationContext()).setSmallIcon(R.drawable.ic_launcher)
                .setTicker(hint).setWhen(System.currentTimeMillis())
                .setContentTitle("Snakers").setContentText(hint)
                .setContentIntent(pendingNotificationIntent).build();

        // AUTO_CANCEL removes the notification once the user taps it.
        mNotification.flags |= Notification.FLAG_AUTO_CANCEL;

        mManager.notify(0, mNotification);
        // Advance to the next hint character, wrapping around and skipping spaces
        if(charind==ans.length()-1)
        {
            charind=0;
        }
        else
        {
            // For example, with "air max", index 2 moves to 3, which is a space, so it moves on to
            // 4 ('m').
            charind++;

            if(Character.toString(ans.charAt(charind)).equals(" "))
                charind++;
        }
    }
}
