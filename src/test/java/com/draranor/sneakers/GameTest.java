/*
 * Drives the game as a player would, from the home screen through the play and reward screens.
 * Progress is shared through the static global and the "SnakersLevel" preferences; restartAt
 * writes level and credits there and runs the application's onCreate again so that tests can start
 * at any level. next and nextScreen take the intent that the previous screen started, check its
 * target class and build that activity from it, so each step follows the app's real navigation.
 * The tile helpers read the play screen's answerchoicetv tiles and at slots directly.
 */
package com.draranor.sneakers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.time.Duration;

/**
 * Playing a level, its hints, the reward screen and the achievements, each run from the home
 * screen as a player would.
 */
@RunWith(RobolectricTestRunner.class)
public class GameTest {

    /** Saves progress, then starts the application again, as a relaunch would. */
    static void restartAt(int level, int credits) {
        global app = (global) RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so onCreate on the next line loads these values; the keys
        // match those that firstRunSeedsLevelOneAndHundredCredits reads.
        app.getSharedPreferences("SnakersLevel", 0).edit().putInt("level", level).putInt("credit", credits).commit();
        app.onCreate();
    }

    static MainActivity home() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The screen that the given one opened, started from its intent. */
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        return nextScreen(from, screen).get();
    }

    static <T extends Activity> ActivityController<T> nextScreen(Activity from, Class<T> screen) {
        // getNextStartedActivity takes the intent off Robolectric's queue, so a second call for
        // the same start gives null and the next line throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Building from the started intent passes the screen its extras as Android would; setup()
        // takes it through create, start and resume.
        return Robolectric.buildActivity(screen, intent).setup();
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static Play_Screen_Activity play() {
        MainActivity home = home();
        home.findViewById(R.id.play_btn).performClick();
        return next(home, Play_Screen_Activity.class);
    }

    static int levelOf(String answer) {
        // home() loads the levels into global; the returned level is 1-based, so an answer at
        // index 0 gives level 1.
        home();
        for (int i = 0; i < global.getItem_list().size(); i++) {
            if (global.getItem_list().get(i).get("artistname").equals(answer)) {
                return i + 1;
            }
        }
        throw new AssertionError(answer);
    }

    /** Taps an enabled tile for each letter, in order. */
    static void spell(Play_Screen_Activity play, String letters) {
        // Tiles hold single upper-case letters, so "Charles Barkley" becomes 14 taps:
        // CHARLESBARKLEY.
        for (char c : letters.replace(" ", "").toUpperCase().toCharArray()) {
            tile(play, c).performClick();
        }
    }

    static TextView tile(Play_Screen_Activity play, char c) {
        for (TextView tile : play.answerchoicetv) {
            // Only enabled tiles match, so a repeated letter takes a different tile each time and
            // a used tile is not tapped again.
            if (tile.isEnabled() && tile.getText().toString().equals("" + c)) {
                return tile;
            }
        }
        throw new AssertionError("no tile " + c);
    }

    static String slots(Play_Screen_Activity play) {
        StringBuilder text = new StringBuilder();
        for (TextView slot : play.at) {
            text.append(slot.getText());
        }
        return text.toString();
    }

    static int enabledTiles(Play_Screen_Activity play) {
        int enabled = 0;
        for (TextView tile : play.answerchoicetv) {
            enabled += tile.isEnabled() ? 1 : 0;
        }
        return enabled;
    }

    static void hint(Play_Screen_Activity play, int button) {
        play.findViewById(R.id.hints_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        // 300 ms of main-looper time lets any work posted in that time run before the caller
        // asserts.
        idle(300);
    }

    @Test
    public void playingALevelOpensTheRewardThatMovesItOn() {
        Play_Screen_Activity play = play();
        assertEquals("Level 1", ((TextView) play.findViewById(R.id.tvTitleHome)).getText().toString());
        // A fresh start gives 100 credits, as HomeTest's first-run test checks.
        assertEquals("100", ((TextView) play.findViewById(R.id.tvCoinsHome)).getText().toString());
        assertNotNull(((ImageView) play.findViewById(R.id.img_frame1)).getDrawable());
        String answer = global.getAnswer(1);
        spell(play, answer);
        // The right answer finishes the play screen; the reward screen comes from its started
        // intent.
        assertTrue(play.isFinishing());

        ActivityController<Reward_Screen_Activity> rewardScreen = nextScreen(play, Reward_Screen_Activity.class);
        Reward_Screen_Activity first = rewardScreen.get();
        // turning the device shows the reward again without moving on twice; the first screen's
        // sound is let go
        Reward_Screen_Activity reward = rewardScreen.recreate().get();
        // recreate() destroys the first instance; END is the state of a released MediaPlayer.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first.mpWinSound).getState());
        assertEquals(answer, ((TextView) reward.findViewById(R.id.answer_tv)).getText().toString());
        // The level moved only once, to 2, and credits are 100 plus 20, even though the reward
        // screen was created twice.
        assertEquals(2, global.getLevel());
        assertEquals(120, global.getCredit());
        reward.findViewById(R.id.reward_relative_layout1).performClick();
        play = next(reward, Play_Screen_Activity.class);
        assertEquals("Level 2", ((TextView) play.findViewById(R.id.tvTitleHome)).getText().toString());
        // The back key is consumed and starts the home screen, which next() checks.
        assertTrue(play.onKeyDown(KeyEvent.KEYCODE_BACK, null));
        next(play, MainActivity.class);
    }

    @Test
    public void fifteenCharacterAnswerCanBeFinished() {
        // levelOf loads the levels to find the answer's level, and restartAt then saves that
        // level.
        restartAt(levelOf("Charles Barkley"), 100);
        Play_Screen_Activity play = play();
        spell(play, "Charles Barkley");
        next(play, Reward_Screen_Activity.class);
    }

    @Test
    public void tilesSlotsAndRefresh() {
        restartAt(levelOf("Jedi"), 100);
        Play_Screen_Activity play = null;
        // the ten filler tiles never repeat the answer's letters
        for (int round = 0; round < 3; round++) {
            // Each round opens a new play screen, and exactly four of its tiles carry a letter of
            // JEDI.
            play = play();
            int answerTiles = 0;
            for (TextView tile : play.answerchoicetv) {
                answerTiles += "JEDI".contains(tile.getText()) ? 1 : 0;
            }
            assertEquals(4, answerTiles);
        }
        String answer = "JEDI";

        // a tile fills the first empty slot; tapping a filled slot gives its tile back
        spell(play, answer.substring(0, 2));
        // After J and E fill slots 0 and 1, tapping slot 1 and then slot 0 empties both and
        // re-enables both tiles, so all 14 tiles are enabled after the wait.
        play.at[1].performClick();
        play.at[0].performClick();
        idle(500);
        assertEquals(14, enabledTiles(play));
        // E goes into slot 0, the first empty slot.
        spell(play, answer.substring(1, 2));
        assertEquals(answer.substring(1, 2), play.at[0].getText().toString());
        // an emptied slot gives nothing back a second time
        play.at[1].performClick();
        // Slot 1 was already empty, so only E is still used: 14 - 1 = 13.
        assertEquals(13, enabledTiles(play));

        play.findViewById(R.id.refresh_btn).performClick();
        idle(500);
        assertEquals(14, enabledTiles(play));
        assertTrue(slots(play).trim().isEmpty());

        // a wrong full answer turns red, then clears and gives the tiles back
        spell(play, answer.substring(1) + answer.charAt(0));
        assertEquals(play.getResources().getColor(R.color.red), play.at[0].getCurrentTextColor());
        idle(1300);
        assertTrue(slots(play).trim().isEmpty());
        assertEquals(14, enabledTiles(play));
        assertFalse(play.isFinishing());
        play.findViewById(R.id.imgHome).performClick();
        next(play, MainActivity.class);
    }

    @Test
    public void paidHintsTakeNinetyNineCredits() {
        // 200 credits pay for two hints at 99: 200 - 99 = 101, then 101 - 99 = 2.
        restartAt(1, 200);
        Play_Screen_Activity play = play();
        String answer = global.getAnswer(1).replace(" ", "");
        hint(play, R.id.remove_letters_btn);
        // Removing letters leaves only the answer's own tiles enabled.
        assertEquals(answer.length(), enabledTiles(play));
        assertEquals(101, global.getCredit());
        assertEquals("101", ((TextView) play.findViewById(R.id.tvCoinsHome)).getText().toString());

        hint(play, R.id.reveal_letters_btn);
        assertEquals(answer.substring(0, 1).toUpperCase(), play.at[0].getText().toString());
        // A revealed slot is disabled, so tapping it cannot give its letter back.
        assertFalse(play.at[0].isEnabled());
        assertEquals(2, global.getCredit());

        // under 99 credits a paid hint does nothing
        hint(play, R.id.reveal_letters_btn);
        hint(play, R.id.remove_letters_btn);
        // Slot 1 still empty and credits still at 2 show that both refused hints changed nothing.
        assertEquals("", play.at[1].getText().toString());
        assertEquals(2, global.getCredit());

        play.findViewById(R.id.hints_btn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.close_btn).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void instagramShareRemovesLettersForFree() {
        PackageInfo instagram = new PackageInfo();
        instagram.packageName = "com.instagram.android";
        instagram.applicationInfo = new ApplicationInfo();
        instagram.applicationInfo.packageName = instagram.packageName;
        // Installing a PackageInfo under this name makes the package manager report the package as
        // present.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(instagram);

        Play_Screen_Activity play = play();
        hint(play, R.id.instagram_btn);
        // The share is started for a result through a chooser; the chooser's EXTRA_INTENT holds
        // the actual share intent.
        Intent chooser = shadowOf(play).getNextStartedActivityForResult().intent;
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.instagram.android", share.getPackage());
        // mPath names the picture that is shared; a non-empty file shows it was written.
        assertTrue(new File(play.mPath).length() > 0);
        assertEquals(global.getAnswer(1).replace(" ", "").length(), enabledTiles(play));
        // The letters were removed, and credits stay at the starting 100.
        assertEquals(100, global.getCredit());
    }

    @Test
    public void withoutInstagramTheStorePageOpens() {
        Play_Screen_Activity play = play();
        hint(play, R.id.instagram_btn);
        // Without the package installed, a market link to it is opened and no tiles are removed.
        Intent market = shadowOf(play).getNextStartedActivity();
        assertEquals("market://details?id=com.instagram.android", market.getDataString());
        assertEquals(14, enabledTiles(play));
    }

    @Test
    public void achievementsAndTheirCreditsComeOnceWhilePlayGamesIsOn() {
        // 9980 credits is just below the 10000 tier.
        restartAt(1, 9980);
        MainActivity home = home();
        // Checking the Play Games box before playing lets this level's achievements be earned.
        home.findViewById(R.id.gplus_cb).performClick();
        home.findViewById(R.id.play_btn).performClick();
        Play_Screen_Activity play = next(home, Play_Screen_Activity.class);
        spell(play, global.getAnswer(1));
        ActivityController<Reward_Screen_Activity> rewardScreen = nextScreen(play, Reward_Screen_Activity.class);
        Reward_Screen_Activity reward = rewardScreen.get();

        // 9980 + 20 for the level, 50 for the first level, 50 for the 10000 tier and none for 1000
        assertTrue(global.isAchievement_beginner());
        assertTrue(global.isAchievement_coin10000());
        assertFalse(global.isAchievement_coin1000());
        assertEquals(10100, global.getCredit());
        // connect() reports the connection to the reward screen's callbacks; unchanged credits
        // show the achievements' credits are not given a second time.
        reward.mGoogleApiClient.connect();
        assertEquals(10100, global.getCredit());
        // Pausing and stopping the reward screen leaves the client disconnected.
        rewardScreen.pause().stop();
        assertFalse(reward.mGoogleApiClient.isConnected());
    }

    @Test
    public void lastLevelWrapsToTheFirstAndUnlocksLevelAll() {
        // 97 is the last level, the count that HomeTest checks.
        restartAt(97, 100);
        global.setGplusconnect(true);
        Play_Screen_Activity play = play();
        spell(play, global.getAnswer(97));
        Reward_Screen_Activity reward = next(play, Reward_Screen_Activity.class);
        assertEquals(1, global.getLevel());
        assertTrue(global.isAchievement_levelAll());
        assertEquals(220, global.getCredit());
        // Back on the reward screen is consumed and opens the play screen, now at level 1.
        assertTrue(reward.onKeyDown(KeyEvent.KEYCODE_BACK, null));
        play = next(reward, Play_Screen_Activity.class);
        assertEquals("Level 1", ((TextView) play.findViewById(R.id.tvTitleHome)).getText().toString());
    }
}
