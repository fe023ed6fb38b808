/*
 * Shown after a level is solved. It plays a win sound when sound is on and displays the "answer"
 * extra from the starting intent. It advances the shared level counter in global once per fresh
 * creation. A Games/Plus client connects only if global reports the player opted in. On connection
 * it unlocks achievements for the level just reached or for credit thresholds. Flags in global
 * guard each unlock and its setCredit call so they run once. Tapping the layout or pressing back
 * returns to Play_Screen_Activity.
 */
package com.draranor.sneakers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.plus.Plus;

import java.io.IOException;

public class Reward_Screen_Activity extends Activity implements View.OnClickListener,GoogleApiClient.ConnectionCallbacks,GoogleApiClient.OnConnectionFailedListener {

	public GoogleApiClient mGoogleApiClient;
	RelativeLayout reward_relative_layout;
	Bundle reward_bundle;
	MediaPlayer mpWinSound;
	/**
	 * Holds 97 only when the level was 97 before setLevel; otherwise it stays 0. onConnected reads
	 * it for the all-levels achievement.
	 */
	int level;
	Context context;
	TextView answer;
	private Typeface typeface;
			
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reward__screen);
		InitView(savedInstanceState);
	}
	private void InitView(Bundle savedInstanceState) {
		mpWinSound=new MediaPlayer();

		try {
		    // If the asset cannot be opened, the exception is only printed and no sound plays. The
		    // player object still exists, so onDestroy can release it.
		    AssetFileDescriptor afd = getAssets().openFd("winsound.wav");
		    mpWinSound.setDataSource( afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength() );
		    // MediaPlayer lets the caller close the descriptor once setDataSource returns.
		    afd.close();
		    mpWinSound.prepare();
		    
		    sound(mpWinSound);
		} catch( IOException e ) {
		    e.printStackTrace();
		}
		
		// The client is only built here; connecting waits for onStart.
		mGoogleApiClient = new GoogleApiClient.Builder(this)
				.addConnectionCallbacks(this)
				.addOnConnectionFailedListener(this)
				.addApi(Plus.API).addScope(Plus.SCOPE_PLUS_LOGIN)
				.addApi(Games.API).addScope(Games.SCOPE_GAMES).build();

		reward_bundle = getIntent().getExtras();
		context = this;
		reward_relative_layout = findViewById(R.id.reward_relative_layout1);
		answer = findViewById(R.id.answer_tv);
		
		typeface = Typeface.createFromAsset(getAssets(), "hobo_std.otf");
		answer.setTypeface(typeface);

		// The starting intent must carry extras, because getExtras returns null when there are
		// none.
		answer.setText(reward_bundle.getString("answer"));

		reward_relative_layout.setOnClickListener(this);

		// Moves the level on once; a screen recreated after a rotation has done so already.
		if (savedInstanceState == null) {
			// Remember that the last level was finished before the level counter moves on
			if (global.getLevel() == 97)
				level = global.getLevel();

			global.setLevel();
		}
	}
	public void sound(MediaPlayer mp) {
		// The win sound plays only when the player has sound enabled.
		if (global.getSound())
			mp.start();

	}
	
	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.reward_relative_layout1) {
			Intent play_screen_intent = new Intent(this,Play_Screen_Activity.class);
			play_screen_intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			// Finishing before starting the play screen keeps this reward screen off the back
			// stack.
			finish();
			startActivity(play_screen_intent);
			overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
		}

	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent play_screen_intent = new Intent(getApplicationContext(),
					Play_Screen_Activity.class);
			play_screen_intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			finish();
			startActivity(play_screen_intent);
			overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);
			return true;
		}
		return super.onKeyDown(keyCode, event);

	}
	@Override
	protected void onStart() {
		super.onStart();
		// disconnect in onStop checks isConnected, so it does nothing when the client never
		// connected.
		if(global.getGplusconnect())
		mGoogleApiClient.connect();
	}
	@Override
	protected void onStop() {
		super.onStop();
		if (mGoogleApiClient.isConnected())
			mGoogleApiClient.disconnect();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Release frees the player's native resources, so it must be the last use of mpWinSound.
		mpWinSound.release();
	}
	@Override
	public void onConnected(Bundle bundle) {
		// Checks run after setLevel, so they test the next level: 2 here means level 1 was just
		// finished, 11 means level 10.
		if (global.getLevel()==2) {
			// The stored flag keeps the unlock and setCredit(50) from repeating when level 2 is
			// reached again.
			if (!global.isAchievement_beginner()) {
				Games.Achievements.unlock(mGoogleApiClient, getResources()
						.getString(R.string.achievement_beginner_id));
				global.setCredit(50);
				global.setAchievement_beginner(true);
			}
		}

		if (global.getLevel()==11) {
			if (!global.isAchievement_level10()) {
				Games.Achievements.unlock(mGoogleApiClient, getResources()
						.getString(R.string.achievement_level_10));
				global.setCredit(50);
				global.setAchievement_level10(true);
			}
		}
		if (global.getLevel()==21) {
			if (!global.isAchievement_level20()) {
				Games.Achievements.unlock(mGoogleApiClient, getResources()
						.getString(R.string.achievement_level_20));
				global.setCredit(50);
				global.setAchievement_level20(true);
			}
		}
		if (global.getLevel()==51) {
			if (!global.isAchievement_level50()) {
				Games.Achievements.unlock(mGoogleApiClient, getResources()
						.getString(R.string.achievement_level_50));
				global.setCredit(50);
				global.setAchievement_level50(true);
			}
		}
		if (global.getLevel()==91) {
			if (!global.isAchievement_level90()) {
				Games.Achievements.unlock(mGoogleApiClient, getResources()
						.getString(R.string.achievement_level_90));
				global.setCredit(100);
				global.setAchievement_level90(true);
			}
		}
		// This uses the saved field rather than getLevel, since setLevel has already moved past
		// 97.
		if (level==97) {
			if (!global.isAchievement_levelAll()) {
				Games.Achievements.unlock(mGoogleApiClient, getResources()
						.getString(R.string.achievement_level_all));
				global.setCredit(100);
				global.setAchievement_levelAll(true);
			}
		}
		// Only the highest threshold reached is checked. For example, with credit 12000, only the
		// 10000 tier is tried, even if the 1000 tier was never unlocked.
		if(global.getCredit()>=100000)
		{
			if (!global.isAchievement_coin100000()) {
				Games.Achievements.unlock(mGoogleApiClient, getResources()
						.getString(R.string.achievement_coin_100000));
				global.setCredit(100);
				global.setAchievement_coin100000(true);
			}
		}
		else if(global.getCredit()>=10000)
		{
			if (!global.isAchievement_coin10000()) {
				Games.Achievements.unlock(mGoogleApiClient, getResources()
						.getString(R.string.achievement_coin_10000));
				global.setCredit(50);
				global.setAchievement_coin10000(true);
			}
		}

		else if(global.getCredit()>=1000)
		{
			if (!global.isAchievement_coin1000()) {
				Games.Achievements.unlock(mGoogleApiClient, getResources()
						.getString(R.string.achievement_coin_1000));
				global.setCredit(50);
				global.setAchievement_coin1000(true);
			}
		}

	}
	@Override
	public void onConnectionSuspended(int i) {
		// After a suspension, the client simply tries to connect again.
		mGoogleApiClient.connect();
	}
	@Override
	public void onConnectionFailed(ConnectionResult connectionResult) {
		
		// A failure is only logged, and no resolution is attempted, so achievements are skipped
		// this time.
		Log.e("gms2", "gms "+ connectionResult);	
	}


}
