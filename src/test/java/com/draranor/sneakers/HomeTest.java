/*
 * Checks the home screen, its settings, the tutorial, the hint notifications and the saved
 * progress, reusing GameTest's helpers. State carries across steps through the static global and
 * the saved preferences, and alarms are read from Robolectric's ShadowAlarmManager. Hints are
 * checked by running NotificationService as its alarm would and reading the notification it posts.
 */
package com.draranor.sneakers;

import static com.draranor.sneakers.GameTest.home;
import static com.draranor.sneakers.GameTest.idle;
import static com.draranor.sneakers.GameTest.levelOf;
import static com.draranor.sneakers.GameTest.next;
import static com.draranor.sneakers.GameTest.restartAt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.HashMap;

/**
 * The home screen, its settings, the tutorial, the hint notifications and the saved progress.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private final Context app = RuntimeEnvironment.getApplication();

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    @Test
    public void homeLoadsTheLevelsInSerialOrderEachWithItsPicture() {
        home();
        // 97 levels, each serial strictly greater than the one before.
        assertEquals(97, global.getItem_list().size());
        String previous = "";
        for (HashMap<String, String> level : global.getItem_list()) {
            // String comparison, so serials order as text: "10" comes before "9"; the first
            // compare against "" passes for any non-empty serial.
            assertTrue(previous.compareTo(level.get("serial")) < 0);
            previous = level.get("serial");
            // Each level's artistimage must equal the text of resourceName's entry for its
            // artistname.
            assertEquals(global.resourceName.get(level.get("artistname")).toString(), level.get("artistimage"));
        }
        assertEquals(97, global.resourceName.size());
    }

    @Test
    public void homeOpensHowToPlayWhichTypesItsLineAndReturns() {
        MainActivity home = home();
        home.findViewById(R.id.how_to_play_btn).performClick();
        assertTrue(home.isFinishing());
        How_to_play howTo = next(home, How_to_play.class);
        TextView guess = howTo.findViewById(R.id.tvguess);
        String line = app.getString(R.string.guess);
        // After 1500 ms only part of the line is typed, and what is shown is its start.
        idle(1500);
        String typed = guess.getText().toString();
        assertTrue(typed.length() > 0 && typed.length() < line.length() && line.startsWith(typed));
        idle(250);
        // 250 ms more adds exactly one character.
        assertEquals(line.substring(0, typed.length() + 1), guess.getText().toString());
        // 250 ms for every character of the line is more than the rest needs.
        idle(250 * line.length());
        assertEquals(line, guess.getText().toString());

        howTo.findViewById(R.id.howtoRelativeLayout).performClick();
        next(howTo, MainActivity.class);
        // A fresh How_to_play is built directly to check the back key on its own.
        howTo = Robolectric.buildActivity(How_to_play.class).setup().get();
        assertTrue(howTo.onKeyDown(KeyEvent.KEYCODE_BACK, null));
        next(howTo, MainActivity.class);
    }

    @Test
    public void settingsAreSavedAndShown() {
        restartAt(5, 100);
        MainActivity home = home();
        CheckBox sound = home.findViewById(R.id.sound_cb);
        CheckBox notifications = home.findViewById(R.id.notification_cb);
        CheckBox playGames = home.findViewById(R.id.gplus_cb);
        // The defaults are sound on, notifications on and Play Games off.
        assertTrue(sound.isChecked() && notifications.isChecked() && !playGames.isChecked());
        // The first home() scheduled the hint alarm because notifications are on.
        long firstHint = alarms().peekNextScheduledAlarm().triggerAtTime;
        idle(60000);
        home();
        // MainActivity sets the alarm only when no PendingIntent exists yet, so opening home a
        // minute later keeps the same trigger time.
        assertEquals(firstHint, alarms().peekNextScheduledAlarm().triggerAtTime);

        sound.performClick();
        notifications.performClick();
        playGames.performClick();
        home.findViewById(R.id.start_over_btn).performClick();
        // Unchecking notifications cancels the alarm, and start over resets the level to 1.
        assertNull(alarms().peekNextScheduledAlarm());
        assertEquals(1, global.getLevel());

        // Restarting reloads the saved settings, which the new home screen shows.
        restartAt(global.getLevel(), global.getCredit());
        home = home();
        assertFalse(((CheckBox) home.findViewById(R.id.sound_cb)).isChecked());
        assertFalse(((CheckBox) home.findViewById(R.id.notification_cb)).isChecked());
        assertTrue(((CheckBox) home.findViewById(R.id.gplus_cb)).isChecked());
        assertFalse(global.getSound() || global.getNotification());
        assertNull(alarms().peekNextScheduledAlarm());

        home.findViewById(R.id.notification_cb).performClick();
        // Checking notifications again schedules a new alarm.
        assertNotNull(alarms().peekNextScheduledAlarm());
    }

    @Test
    public void firstRunSeedsLevelOneAndHundredCredits() {
        SharedPreferences saved = app.getSharedPreferences("SnakersLevel", 0);
        // A first run has level 1 and 100 credits saved.
        assertEquals(1, saved.getInt("level", 0));
        assertEquals(100, saved.getInt("credit", 0));
        global.setLevel();
        global.setAchievement_beginner(true);
        ((global) app).onCreate();
        assertEquals(2, global.getLevel());
        // One level gives 20 credits, and both the level and the achievement survive the reload in
        // onCreate.
        assertEquals(120, global.getCredit());
        assertTrue(global.isAchievement_beginner());
    }

    /** Runs the service as the alarm would, and returns the hint that it posted. */
    private String hint(NotificationService service) {
        service.onStartCommand(new Intent(app, NotificationService.class), 0, 1);
        // The hint is posted as notification id 0, and each call replaces the last one.
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
        return notification.extras.getString(Notification.EXTRA_TEXT);
    }

    @Test
    public void hintNotificationsSpellTheAnswerSkippingSpacesAndWrapping() {
        home();
        Intent alarm = shadowOf(alarms().peekNextScheduledAlarm().operation).getSavedIntent();
        // The service is built from the intent saved in the alarm's PendingIntent, as the alarm
        // would start it.
        NotificationService service = Robolectric.buildService(NotificationService.class, alarm).create().get();
        assertEquals("Level 1 hint charecter 'A'", hint(service));
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
        assertEquals("Snakers", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(MainActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        StringBuilder letters = new StringBuilder();
        for (int i = 0; i < 12; i++) {
            // Index 24 is the quoted letter for a one-digit level. Each call moves one letter on,
            // skipping spaces, and after the last letter it wraps to the first, which is why the
            // twelfth letter is A.
            letters.append(hint(service).charAt(24));
        }
        assertEquals("IRFORCEONESA", letters.toString());

        // a new level starts its hints from its first letter
        restartAt(levelOf("Zoom Generation"), 100);
        hint(service);
        hint(service);
        // Start over sets level 1, whose hints begin again at its first letter.
        global.setLevelstartover();
        assertEquals("Level 1 hint charecter 'A'", hint(service));
    }
}
