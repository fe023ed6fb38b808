/*
 * Runs one level of a letter-tile puzzle. The level's picture is shown, its answer name becomes a
 * row of slots, and 14 shuffled tiles hold the answer's letters plus random fillers. Tapping a
 * tile fills the first free slot and records the pairing in combination. Tapping a slot flies its
 * letter away and hands the tile back. Once every visible slot holds a letter, checkanswer either
 * opens the reward screen or flashes the slots red and clears them, while hints, refresh, home and
 * back all route through onClick or onKeyDown using level, credits and sound settings from global.
 */
package com.draranor.sneakers;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

/**
 * One listener serves tiles, slots and buttons; onClick tells them apart by view id.
 */
public class Play_Screen_Activity extends Activity implements View.OnClickListener {

    /**
     * The answer as stored for the level, with its original case and spaces; slot count and checks
     * use its full length.
     */
    String FinalAnswer;
    Context context;
    /**
     * Each player holds one sound effect from the assets, prepared once in InitView.
     */
    MediaPlayer mp, mpTrashbin, mpBtnBack, mpBtnClick,mpCoindrop;
    ImageView img_frame, instagram, revele_letter_btn, remove_letter_btn, refresh_btn,imgHome;
    ImageView hints_btn;
    Play_Screen_Activity activity;
    TextView txt_ans_1, txt_ans_2, txt_ans_3, txt_ans_4, txt_ans_5, txt_ans_6, txt_ans_7;
    TextView txt_ans_8, txt_ans_9, txt_ans_10, txt_ans_11, txt_ans_12, txt_ans_13, txt_ans_14;


    TextView t1, t2, t3, t4, t5, t6, t7, t8, t9, t10, t11, t12, t13, t14, t15, tvTitleHome, tvCoinsName;
    /**
     * answerchoicetv holds the 14 letter tiles; at holds one answer slot per character of
     * FinalAnswer and is sized in SetTextViewData.
     */
    TextView[] answerchoicetv=new TextView[14], at;

    /**
     * Slot rows; long answers are split across both in setDynamicTextview.
     */
    LinearLayout linear_first, linear_second;

    /**
     * Upper-cased answer letters with whitespace removed, one per entry.
     */
    String[] answers;
    /**
     * Letters shown on the 14 tiles: answer letters plus fillers, shuffled.
     */
    ArrayList<String> all = new ArrayList<>();
    /**
     * 1-based level number; item list entries are read at level - 1.
     */
    int level = 1;
    String mPath;

    /**
     * One row per slot: [0] is the slot's id and [1] is the id of the tile placed there, or 0 when
     * the slot holds no tile.
     */
    int[][] combination;

    ProgressDialog progressDialog;

    private Typeface typeface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play__screen);
        InitView();
    }

    private void InitView() {
        context = this;
        activity = this;
        // Tiles must be bound before SetTextViewData writes letters into them.
        InitTextView();

        linear_first = findViewById(R.id.linear_first);
        linear_second = findViewById(R.id.linear_second);

        level = global.getLevel();
        tvTitleHome = findViewById(R.id.tvTitleHome);
        tvCoinsName = findViewById(R.id.tvCoinsHome);
        img_frame = findViewById(R.id.img_frame1);
        refresh_btn = findViewById(R.id.refresh_btn);
        hints_btn = findViewById(R.id.hints_btn);
        imgHome = findViewById(R.id.imgHome);


        typeface = Typeface.createFromAsset(getAssets(), "hobo_std.otf");

        tvTitleHome.setText("Level " + global.getLevel());
        tvCoinsName.setText(Integer.toString(global.getCredit()));

        tvTitleHome.setTypeface(typeface);
        tvCoinsName.setTypeface(typeface);

        imgHome.setOnClickListener(this);

        refresh_btn.setOnClickListener(this);
        hints_btn.setOnClickListener(this);

        // The item's artistimage value is a numeric resource id; see getDrawableimage.
        img_frame.setImageDrawable(getDrawableimage(global.getItem_list().get(level - 1).get("artistimage")));

        mp = new MediaPlayer();
        mpTrashbin = new MediaPlayer();
        mpBtnBack = new MediaPlayer();
        mpBtnClick = new MediaPlayer();
        mpCoindrop = new MediaPlayer();
        AssetFileDescriptor afd;
        // Each sound is prepared synchronously. An IOException on any asset skips the ones after
        // it, which stay unprepared.
        try {
            afd = getAssets().openFd("soundselectchar.wav");
            mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            // MediaPlayer allows the descriptor to be closed once setDataSource has returned.
            afd.close();
            mp.prepare();

            afd = getAssets().openFd("trashbin.wav");
            mpTrashbin.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            mpTrashbin.prepare();

            afd = getAssets().openFd("choosemainmenu.wav");
            mpBtnClick.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            mpBtnClick.prepare();

            afd = getAssets().openFd("soundbtnputback.wav");
            mpBtnBack.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            mpBtnBack.prepare();

            afd = getAssets().openFd("coindrop.mp3");
            mpCoindrop.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            mpCoindrop.prepare();

        } catch (IOException e) {
            e.printStackTrace();
        }


        // Must run before SetAnswerTextview, which fills at and relies on FinalAnswer, both set
        // here.
        SetTextViewData();
        SetAnswerTextview();
    }

    private void SetTextViewData() {

        FinalAnswer = global.Item_list.get(level - 1).get("artistname");

        // Slots and combination cover every character, spaces included, while answers below drops
        // whitespace. Example: "Air Max" gives 7 slots but 6 letters.
        at=new TextView[FinalAnswer.length()];
        combination = new int[FinalAnswer.length()][2];
        // The empty lookahead splits between every pair of characters, so "AirMax" becomes A, i,
        // r, M, a, x.
        answers = global.Item_list.get(level - 1).get("artistname").replaceAll("\\s+", "").split("(?!^)");


        all.clear();

        for (int i = 0; i < answers.length; i++) {
            all.add(answers[i].toUpperCase());
        }
        for (int i = 0; i < answers.length; i++) {
            answers[i] = answers[i].toUpperCase();
        }
        // Fillers top the tiles up to 14; with 6 answer letters, 8 random ones are added.
        int left_char = 14 - answers.length;

        for (int i = 0; i < left_char; i++) {
            addrandom();
        }
        // Shuffling keeps the answer letters from sitting in order at the start of the grid.
        Collections.shuffle(all);
        setText();
    }

    private void setText() {

        // Writes tile i from entry i of all, which has 14 entries when the answer has at most 14
        // letters.
        for (int i = 0; i < all.size(); i++) {
            answerchoicetv[i].setText(all.get(i));
        }
    }

    private void InitTextView() {
        answerchoicetv[0] = findViewById(R.id.txt_ans_1);
        answerchoicetv[1] = findViewById(R.id.txt_ans_2);
        answerchoicetv[2] = findViewById(R.id.txt_ans_3);
        answerchoicetv[3] = findViewById(R.id.txt_ans_4);
        answerchoicetv[4] = findViewById(R.id.txt_ans_5);
        answerchoicetv[5] = findViewById(R.id.txt_ans_6);
        answerchoicetv[6] = findViewById(R.id.txt_ans_7);
        answerchoicetv[7] = findViewById(R.id.txt_ans_8);
        answerchoicetv[8] = findViewById(R.id.txt_ans_9);
        answerchoicetv[9] = findViewById(R.id.txt_ans_10);
        answerchoicetv[10] = findViewById(R.id.txt_ans_11);
        answerchoicetv[11] = findViewById(R.id.txt_ans_12);
        answerchoicetv[12] = findViewById(R.id.txt_ans_13);
        answerchoicetv[13] = findViewById(R.id.txt_ans_14);

        // Tile ids are replaced with 25..38 so onClick can tell tiles from slots (ids 0..length-1)
        // and map id - 25 back to an array index.
        for (int i = 0; i < 14; i++) {
            answerchoicetv[i].setId(i + 25);
            answerchoicetv[i].setOnClickListener(this);
        }
    }

    private void SetAnswerTextview() {
        // Clears both rows before the slots are rebuilt.
        linear_first.removeAllViews();
        linear_second.removeAllViews();
        setId();

    }
    private void setId() {
        for(int i=0;i<FinalAnswer.length();i++){

            // Each slot's id is its index, which onClick and eraseAnswer use to index at and
            // combination.
            at[i]=new TextView(this);
            at[i].setId(i);
            at[i].setOnClickListener(this);
            setDynamicTextview(at[i], i, FinalAnswer.charAt(i));
        }
    }

    public Drawable getDrawableimage(String id) {
        Resources resources = context.getResources();
        // The stored string is parsed as a decimal resource id; a non-numeric value throws
        // NumberFormatException.
        return resources.getDrawable(Integer.parseInt(id));
    }

    @Override
    public void onClick(View v) {
        // The slot range is tested first, then tile ids 25..38, then the fixed buttons.
        if(v.getId()>=0 && v.getId()<FinalAnswer.length()) {
            eraseAnswer(at[v.getId()]);
        }
        else if (v.getId()>=25 && v.getId()<=38) {
            sound(mp);
            setAnswer(answerchoicetv[v.getId() - 25]);
        }
        else if(v.getId() == R.id.refresh_btn) {

           // Refresh erases every visible slot and plays the trash sound once per slot; invisible
           // space slots are left alone.
           for(int i=0;i<FinalAnswer.length();i++){
                if(at[i].getVisibility() ==View.VISIBLE)
                { sound(mpTrashbin);
                    eraseAnswer(at[i]);
                }
           }
        }
        else if (v.getId() == R.id.hints_btn) {
            sound(mpBtnClick);
            // The dialog's buttons are stored in fields so the delayed runnable in setonclick can
            // reset their images.
            final Dialog dialog = new Dialog(context, R.style.myDialog);
            dialog.setContentView(R.layout.hints_dialog);
            Button close_btn = dialog.findViewById(R.id.close_btn);
            revele_letter_btn = dialog.findViewById(R.id.reveal_letters_btn);
            remove_letter_btn = dialog.findViewById(R.id.remove_letters_btn);
            instagram = dialog.findViewById(R.id.instagram_btn);

            instagram.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    instagram.setImageResource(R.drawable.instagram_bt_sel);
                    setonclick("instagram");
                    dialog.dismiss();
                }
            });
            remove_letter_btn.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    sound(mpCoindrop);
                    remove_letter_btn.setImageResource(R.drawable.remove_letters_bt_sel);
                    setonclick("removeletters");
                    dialog.dismiss();

                }
            });
            revele_letter_btn.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    sound(mpCoindrop);
                    revele_letter_btn.setImageResource(R.drawable.reveal_letters_bt_sel);
                    setonclick("revelletters");
                    dialog.dismiss();
                }
            });
            close_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sound(mpBtnBack);
                    dialog.dismiss();
                }
            });

            dialog.show();
        }


        else if (v.getId() == R.id.imgHome) {
            sound(mpBtnBack);
            // Leaving for the main menu finishes this screen before starting the menu.
            Intent main_intent = new Intent(getApplicationContext(), MainActivity.class);
            main_intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            finish();
            startActivity(main_intent);

            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }



    public void  sound(MediaPlayer mp){

        // Plays only when sound is enabled in global.
        if (global.getSound()) {
            mp.start();
        }

    }

    public void setonclick(final String hint) {

        // The no-argument Handler posts to the looper of the calling thread, here the UI thread
        // that delivered the click.
        Handler handler = new Handler();

        // The hint runs 300 ms after the tap, after the dialog was dismissed. Each branch first
        // resets the button image that its listener set to the selected state.
        handler.postDelayed(new Runnable() {

            @Override

            public void run() {

                if (hint.equals("removeletters")) {

                    remove_letter_btn.setImageResource(R.drawable.remove_letters_bt);

                    // Costs 99 credits; with fewer, only the image is reset. setCredit receives
                    // -99, then the label is refreshed from getCredit.
                    if (global.getCredit() >= 99) {

                        removeLetters();
                        global.setCredit(-99);
                        tvCoinsName.setText(Integer.toString(global.getCredit()));
                    }



                } else if (hint.equals("revelletters")) {

                    revele_letter_btn.setImageResource(R.drawable.reveal_letters_bt_unsel);

                    // Same 99-credit rule as removing letters.
                    if (global.getCredit() >= 99) {

                        setRevalletter();

                        global.setCredit(-99);
                        tvCoinsName.setText(Integer.toString(global.getCredit()));
                    }

                }
                else if (hint.equals("instagram")) {

                    instagram.setImageResource(R.drawable.instagram_bt_unsel);


                    // Non-cancelable spinner. instagramhints dismisses it whether it shares, finds
                    // no screenshot, or opens the store.
                    progressDialog = ProgressDialog.show(context, null, "Loading...", true, false);
                    progressDialog.setCanceledOnTouchOutside(false);
                    instagramhints();
                }

            }

        }, 300L);
    }



    /**
     * Measures the view to exactly the screen size, lays it out at the origin and draws it into a
     * new ARGB_8888 bitmap of that size.
     */
    public static Bitmap loadBitmapFromView(Context context, View v) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        v.measure(View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(dm.heightPixels, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        Bitmap returnedBitmap = Bitmap.createBitmap(v.getMeasuredWidth(), v.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(returnedBitmap);
        v.draw(c);

        return returnedBitmap;
    }

    private void captureScreenImage() {

        View v1 = getWindow().getDecorView().getRootView();

        Bitmap bitmap = loadBitmapFromView(this, v1);
        // Saved under the external storage root with a millisecond timestamp, so each capture gets
        // a new name. The path is kept in mPath for instagramhints and onActivityResult.
        mPath = Environment.getExternalStorageDirectory() + File.separator + "screen_" + System.currentTimeMillis() + ".jpeg";

        File imageFile = new File(mPath);

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int newWidth = 1000;
        int newHeight = 1000;

        // Width and height scale separately, so the JPEG comes out about 1000x1000 whatever the
        // aspect ratio; a 1080x1920 capture scales by about 0.926 and 0.521.
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;

        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);

        Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);

        OutputStream fOutjpg = null;
        try {
            fOutjpg = new FileOutputStream(imageFile);
            // JPEG at quality 90. Errors are only logged, so the file may be missing afterwards,
            // which instagramhints checks.
            resizedBitmap.compress(Bitmap.CompressFormat.JPEG, 90, fOutjpg);
            fOutjpg.flush();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        finally {
            // Closed in finally so the stream is released even when compress or flush fails.
            if (fOutjpg != null) {
                try {
                    fOutjpg.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * When the app is present, this shares a screenshot to it and then applies the remove-letters
     * hint without charging credits; if the screenshot cannot be saved, it does neither. When the
     * app is absent, it opens the store page instead.
     */
    private void instagramhints() {

        try
        {
            if(appInstalledOrNot("com.instagram.android"))
            {
                // Throws NameNotFoundException if the package is gone, which the catch below
                // handles.
                this.getPackageManager().getApplicationInfo("com.instagram.android", 0);
                captureScreenImage();
                File f = new File(mPath);
                // Without a saved screenshot nothing is shared and no free hint is given.
                if (!f.isFile()) {
                    progressDialog.dismiss();
                    return;
                }

                // Create the new Intent using the 'Send' action.
                Intent shareIntent = new Intent(Intent.ACTION_SEND);

                shareIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                shareIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);

                shareIntent.setType("image/*");

                shareIntent.putExtra(Intent.EXTRA_TEXT, "Snakers : ");

                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + f));

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                });

                // Setting the package limits the share to that app.
                shareIntent.setPackage("com.instagram.android");
                // Request code 1 is what onActivityResult checks before deleting the screenshot.
                startActivityForResult(Intent.createChooser(shareIntent,
                        "Share Image"),1);

                // Runs as soon as the chooser is launched, not after the share finishes.
                removeLetters();

            }
            else
            {

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }

                        // No Program can perform this action, Install it from Play Store
                        Intent goToMarket = new Intent(Intent.ACTION_VIEW)
                                .setData(Uri.parse("market://details?id=com.instagram.android"));
                        startActivity(goToMarket);



                    }
                });
            }
        }
        catch (PackageManager.NameNotFoundException e) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The screenshot is deleted only when the share is cancelled.
        if(requestCode == 1 && resultCode==RESULT_CANCELED){
            // mPath holds the last capture made by captureScreenImage.
            File f1 = new File(mPath);
            f1.delete();

        }

        super.onActivityResult(requestCode, resultCode, data);

    }

    private boolean appInstalledOrNot(String packageName)
    {
        PackageManager pm = getPackageManager();
        boolean app_installed;
        try
        {
            // getPackageInfo throws NameNotFoundException when the package is not installed, which
            // becomes false.
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        }
        catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed ;
    }


    private void removeLetters() {
        //remove extra letters from the grid section



        for (int i = 0; i < 14; i++) {
            // Every tile starts disabled at half alpha; the loop below re-enables only tiles whose
            // letter occurs in the answer.
            answerchoicetv[i].setAlpha(.5f); //to disable

            answerchoicetv[i].setEnabled(false);
        }
        // For each non-space answer character, the first still-disabled tile with that letter,
        // ignoring case, is re-enabled. Once enabled, that tile is skipped, so a repeated letter
        // finds a different tile: "Anna" re-enables two A tiles and two N tiles. Fillers never
        // share a letter with the answer, so they stay disabled.
        for (int i = 0; i < FinalAnswer.length(); i++) {
            if (!Character.toString(FinalAnswer.charAt(i)).equals(" ")) {
                for (int j = 0; j < 14; j++) {
                    if (!answerchoicetv[j].isEnabled()) {
                        if (answerchoicetv[j].getText().toString().equalsIgnoreCase(Character.toString(FinalAnswer.charAt(i)))) {
                            answerchoicetv[j].setAlpha(1.0f);
                            answerchoicetv[j].setEnabled(true);
                            Log.e("RemoveLt", Character.toString(FinalAnswer.charAt(i)) + " " + answerchoicetv[j].getText().toString());
                            break;
                        }
                    }
                }
            }
        }
    }


    /**
     * Fills the first visible slot that passes the empty check with the character at the same
     * index of FinalAnswer. combination is not updated, so the row stays 0 and erasing it later
     * returns no tile.
     */
    private void setRevalletter() {
        //reveal one letter of the answer in the first empty textview
        for (int i = 0; i < FinalAnswer.length(); i++) {

            if (at[i].getVisibility() ==View.VISIBLE) {
                if (at[i].getText().toString() == "") {
                    at[i].setText(Character.toString(FinalAnswer.charAt(i)).toUpperCase());
                    at[i].setAlpha(.5f); //to disable
                    at[i].setEnabled(false);
                    at[i].setTextColor(getResources().getColor(R.color.Answer_color));
                    // A reveal can complete the answer, so it is checked the same way as a placed
                    // tile.
                    checkanswer();
                    break;
                }
            }
        }
    }

    /**
     * Places the tapped tile's letter in the first visible slot that passes the empty check. When
     * no slot is free nothing happens and the tile stays enabled.
     */
    private void setAnswer(final TextView t) { //set answer in textviews

        Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in);
        for (int i = 0; i < FinalAnswer.length(); i++) {
            if (at[i].getVisibility() ==View.VISIBLE) {
                if (at[i].getText().toString() == "") {
                    at[i].setTextColor(getResources().getColor(R.color.black));
                    at[i].setText(t.getText().toString());

                    at[i].startAnimation(anim);

                    t.setAlpha(.5f); //to disable
                    t.setEnabled(false);
                    // combination has a row for every slot, spaces included.
                    combination[i][0] = at[i].getId();
                    combination[i][1] = t.getId();
                    // Checks after every placement; checkanswer acts only once no visible slot is
                    // empty.
                    checkanswer();
                    break;
                }
            }
        }

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back behaves like the home button without the sound, and returning true consumes the
        // key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent main_intent = new Intent(getApplicationContext(), MainActivity.class);
            main_intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            finish();
            startActivity(main_intent);

            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }


    /**
     * Hands the tile recorded for this slot back to the grid, spins and slides the slot away, and
     * clears its text 500 ms later.
     */
    private void eraseAnswer(final TextView t) {

        // Only rows holding a tile id 25..38 are handed back; revealed letters and already emptied
        // slots hold 0 and skip this.
        if (combination[t.getId()][1]>=25 && combination[t.getId()][1]<=38) {
            answerchoicetv[combination[t.getId()][1] - 25].setAlpha(1.0f);

            answerchoicetv[combination[t.getId()][1] - 25].setEnabled(true);
            // The tile is handed back once; an emptied slot no longer holds it.
            combination[t.getId()][1] = 0;
        }
        // Slides 0.7 of the parent's width right and 4 parent heights down, over the 500 ms set
        // below.
        TranslateAnimation slide_away = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_PARENT, 0.7f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_PARENT, 4.0f);

        slide_away.setFillEnabled(true); //make animation stop at the end position

        slide_away.setFillAfter(true); //keep the end transformation after it's over

        slide_away.setDuration(500);

        AnimationSet flyAway = new AnimationSet(true);

        RotateAnimation rotate1 = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,  Animation.RELATIVE_TO_SELF, 0.5f);
        rotate1.setStartOffset(5);
        rotate1.setDuration(350);

        flyAway.addAnimation(rotate1);
        flyAway.addAnimation(slide_away);
        // Re-enables the slot as well, which also lifts the lock on a revealed letter.
        t.setAlpha(1.0f);
        t.setEnabled(true);

        t.startAnimation(flyAway);
        Handler handler = new Handler();

        // Text is cleared only after the 500 ms slide. Until then the slot still counts as filled
        // and setAnswer skips it.
        handler.postDelayed(new Runnable() {

            @Override

            public void run() {

                t.setText("");

            }

        }, 500);

    }

    private void checkanswer() {
        //check answer when last textview of answer is set
        int flag=0;String answertextjoin="";
        // Stops at the first empty visible slot; invisible space slots hold " " and never block
        // the check.
        for (int i = 0; i < FinalAnswer.length(); i++) {
            if (at[i].getVisibility() ==View.VISIBLE) {
                if (at[i].getText().toString() == "") {
                    flag = 1;
                    break;
                }
            }
        }
        if (flag == 0) {

            // Joins every slot, spaces included, so the text lines up with FinalAnswer, and
            // ignoring case lets upper-case tiles match. Example: A, I, R, " ", M, A, X gives "AIR
            // MAX", which equals "Air Max".
            for (int i = 0; i < FinalAnswer.length(); i++) {
                answertextjoin+=at[i].getText().toString();
            }


            if (answertextjoin.equalsIgnoreCase(FinalAnswer)) {

                // The reward screen gets the answer and level number; this screen finishes before
                // it starts.
                Intent reward_intent = new Intent(getApplicationContext(), Reward_Screen_Activity.class);

                Bundle reward_bundle = new Bundle();
                reward_bundle.putString("answer", FinalAnswer);
                reward_bundle.putInt("level", level);
                reward_intent.putExtras(reward_bundle);
                reward_intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                finish();
                startActivity(reward_intent);

                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

            } else {
                // A wrong full answer turns the visible slots red, then 800 ms later erases them
                // all, returning their tiles.
                for (int i = 0; i < FinalAnswer.length(); i++) {
                    if (at[i].getVisibility() ==View.VISIBLE) {
                            at[i].setTextColor(getResources().getColor(R.color.red));
                    }
                }

                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {

                        for (int i = 0; i < FinalAnswer.length(); i++) {
                            if (at[i].getVisibility() ==View.VISIBLE) {
                                eraseAnswer(at[i]);
                            }
                        }
                    }

                }, 800);

            }
        }
    }

    /**
     * Adds one random A–Z filler to all, retrying by recursion whenever the letter is among the
     * answer letters. Fillers may repeat one another.
     */
    private void addrandom() {
        //random function for random letters
        String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";

        Random r = new Random();

        char c = alphabet.charAt(r.nextInt(alphabet.length()));

        int flag = 0;
        for (int k = 0; k < answers.length; k++) {
            // Compares against the upper-cased single-character entries in answers.
            if (answers[k].equals(String.valueOf(c))) {
                flag = 1;
            }
        }
        if (flag == 0) {
            all.add("" + c);
        } else {
            addrandom();
        }

    }

    /**
     * Wraps the slot in a RelativeLayout that draws the box and centres the text, then adds it to
     * a row.
     */
    private void setDynamicTextview(TextView txtview, int no, char c) {

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        params.setMargins((int) getResources().getDimension(R.dimen.small_margin), 0, 0, 0);
        param.addRule(RelativeLayout.CENTER_IN_PARENT);

        RelativeLayout container = new RelativeLayout(this);
        container.setLayoutParams(params);
        container.setClipChildren(false);
        container.setClipToPadding(false);

        txtview.setLayoutParams(param);
        txtview.setTextColor(Color.BLACK);
        txtview.setGravity(Gravity.CENTER);
        txtview.setTextSize(getResources().getDimension(R.dimen.small_textsize));
        linear_first.setClipChildren(false);
        linear_first.setClipToPadding(false);
        // Space characters get an invisible slot and container holding " ". They keep their place
        // in the row and in the joined answer but are never shown.
        if (c != ' ') {
            container.setBackgroundResource(R.drawable.text_box);
        } else {
            container.setBackgroundResource(R.drawable.text_box);
            txtview.setText(" ");
            txtview.setVisibility(View.INVISIBLE);
            container.setVisibility(View.INVISIBLE);
        }

        // Answers longer than 7 characters are split: indices above length/2 go to the second row.
        // Example: length 10 puts slots 0..5 on the first row and 6..9 on the second.
        if (FinalAnswer.length() > 7) {
            if (no > FinalAnswer.length() / 2) {

                linear_second.addView(container);
                container.addView(txtview);



            } else {

                linear_first.addView(container);
                container.addView(txtview);
                txtview.bringToFront();
                container.bringToFront();

            }
        } else {
            linear_first.addView(container);
            container.addView(txtview);
            txtview.bringToFront();
            container.bringToFront();

        }
    }
}
