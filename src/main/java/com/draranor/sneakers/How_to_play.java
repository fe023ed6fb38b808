/*
 * Shows the how-to-play screen. It sets one asset font on three labels and slides one label in.
 * Half a second later it types out a string resource and starts a fade animation on the tap hint.
 * A tap anywhere on the root layout, or the back key, finishes this screen and opens MainActivity
 * with a slide transition.
 */
package com.draranor.sneakers;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class How_to_play extends Activity implements View.OnClickListener {

	RelativeLayout relativeLayout;
	Typeface typeface;
	TextView tvtap,tvhere;
	/**
	 * Typewriter is the project's own label type, used here for setCharacterDelay and animateText.
	 */
	Typewriter tvguess;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_how_to_play);
		initobject();
	}
	public void initobject()
	{
		relativeLayout = findViewById(R.id.howtoRelativeLayout);
		// The font file must exist in assets, because createFromAsset fails when it cannot find
		// it.
		typeface=Typeface.createFromAsset(getAssets(),"hobo_std.otf");
		tvguess  =findViewById(R.id.tvguess);
		tvhere  =findViewById(R.id.tvhere);
		tvtap  =findViewById(R.id.tvtap);
		relativeLayout.setOnClickListener(this);
		
		tvguess.setTypeface(typeface);
		tvhere.setTypeface(typeface);
		tvtap.setTypeface(typeface);
		
		// The label is cleared so it stays empty until the delayed runnable fills it.
		tvguess.setText("");
		Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.enter_from_left);         
	    anim.setDuration(1500);
	    tvhere.startAnimation(anim);
		
		// Type out the "guess" text after a short delay, then blink the tap hint
		Handler h1 = new Handler();
		h1.postDelayed(new Runnable() {
			@Override
			public void run() {
				// The text is set first only so that it can be read back and handed to
				// animateText.
				tvguess.setText(getResources().getString(R.string.guess));
				 tvguess.setCharacterDelay(250);
				 tvguess.animateText(tvguess.getText().toString());
				 
				 Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fad_in_out);         
				    tvtap.startAnimation(anim);
			}
		}, 500);
		
	}
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.howtoRelativeLayout) {
			Intent main_intent = new Intent(getApplicationContext(),
					MainActivity.class);
			main_intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			// Finishing first removes this screen from the back stack. overridePendingTransition
			// must follow startActivity for the slide to apply to this switch.
			finish();
			startActivity(main_intent);
			overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);
		}

	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back behaves like a tap, going to MainActivity rather than closing the app. Returning
		// true consumes the key, so the default back handling never runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent main_intent = new Intent(getApplicationContext(),
					MainActivity.class);
			main_intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			finish();
			startActivity(main_intent);
			overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);
			return true;
		}
		return super.onKeyDown(keyCode, event);

	}
}
