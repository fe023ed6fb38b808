package com.draranor.sneakers;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

/**
 * Home screen and the start of the app: loads the levels and opens the other screens; its
 * settings are kept in global.
 */
public class MainActivity extends Activity implements View.OnClickListener {

    CheckBox sound_cb, notification_cb, gplus_cb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The play screen reads the levels, so they are loaded here as NotificationService does.
        global.setImageName();
        ((global) getApplication()).GetDatabaseData();

        sound_cb = findViewById(R.id.sound_cb);
        notification_cb = findViewById(R.id.notification_cb);
        gplus_cb = findViewById(R.id.gplus_cb);
        // The boxes show the settings kept in global, not any saved state of the view.
        sound_cb.setChecked(global.getSound());
        notification_cb.setChecked(global.getNotification());
        gplus_cb.setChecked(global.getGplusconnect());

        findViewById(R.id.play_btn).setOnClickListener(this);
        findViewById(R.id.how_to_play_btn).setOnClickListener(this);
        findViewById(R.id.start_over_btn).setOnClickListener(this);
        // A CheckBox toggles before its click listener runs, so isChecked() in onClick is the new
        // state.
        sound_cb.setOnClickListener(this);
        notification_cb.setOnClickListener(this);
        gplus_cb.setOnClickListener(this);

        // Set once: opening the home screen again does not put the next hint off.
        if (global.getNotification() && notificationIntent(PendingIntent.FLAG_NO_CREATE) == null) {
            setNotificationAlarm(true);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.play_btn) {
            open(Play_Screen_Activity.class);
        } else if (v.getId() == R.id.how_to_play_btn) {
            open(How_to_play.class);
        } else if (v.getId() == R.id.sound_cb) {
            global.setSound(sound_cb.isChecked());
        } else if (v.getId() == R.id.notification_cb) {
            global.setNotification(notification_cb.isChecked());
            setNotificationAlarm(notification_cb.isChecked());
        } else if (v.getId() == R.id.gplus_cb) {
            global.setGplusconnect(gplus_cb.isChecked());
        } else if (v.getId() == R.id.start_over_btn) {
            // Starting over leaves the hint alarm as it is.
            global.setLevelstartover();
        }
    }

    /**
     * The other screens come back here with a new MainActivity, so this one finishes first.
     */
    private void open(Class<? extends Activity> screen) {
        Intent intent = new Intent(getApplicationContext(), screen);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        finish();
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * While hint notifications are on, NotificationService posts the next hint every half day.
     */
    private void setNotificationAlarm(boolean on) {
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        PendingIntent pendingIntent = notificationIntent(0);
        if (on) {
            // The first hint comes half a day (43,200,000 ms) from now, then one every half day.
            // RTC_WAKEUP wakes the device for it.
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + AlarmManager.INTERVAL_HALF_DAY,
                    AlarmManager.INTERVAL_HALF_DAY, pendingIntent);
        } else {
            // The PendingIntent is cancelled as well, so the FLAG_NO_CREATE lookup in onCreate
            // gives null again and a later switch-on sets a new alarm.
            alarmManager.cancel(pendingIntent);
            pendingIntent.cancel();
        }
    }

    private PendingIntent notificationIntent(int flags) {
        // Both the lookup and the alarm use request code 0 and this same intent, so they match one
        // PendingIntent.
        return PendingIntent.getService(this, 0, new Intent(this, NotificationService.class), flags);
    }
}
