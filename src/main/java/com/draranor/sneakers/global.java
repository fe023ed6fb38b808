/*
 * Keeps the game's progress and settings in static fields, backed by a private SharedPreferences
 * file that is read once when the application is created. Each setter writes its key and commits,
 * then copies the value into the static field, so the getters read from memory. It also holds the
 * sneaker list: setImageName builds a name-to-drawable map, GetDatabaseData reads the category
 * table into Item_list and sorts it by serial, and getAnswer reads one level's answer from that
 * list. The calls must come in order: onCreate before any setter, setImageName before
 * GetDatabaseData, and GetDatabaseData before getAnswer.
 */
package com.draranor.sneakers;

import Global.Constant;

import android.app.Application;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import db.DataBaseManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

/**
 * As an Application subclass it is created by Android, and its onCreate runs before the app's
 * other components are created; only onCreate assigns the preference file, so every static setter
 * depends on it having run.
 */
public class global extends Application {
    public static DataBaseManager dataBaseManager = null;
    /**
     * One map per database row, with keys serial, categoryid, artistname and artistimage; once
     * GetDatabaseData has sorted it, index n-1 holds the entry for level n.
     */
    public static ArrayList<HashMap<String, String>> Item_list = new ArrayList<>();
    /**
     * Assigned only in onCreate; each setter calls edit() on it.
     */
    private static SharedPreferences snakers;
    /**
     * Each setter reassigns this field with edit() just before it writes, and no method reads it
     * afterwards.
     */
    public static SharedPreferences.Editor snakers_editor;
    /**
     * These fields mirror the preference keys read in onCreate; the setters below keep them
     * matched with storage by committing first and assigning second.
     */
    public static int lvl;
    public static int credit;
    public static boolean notification;
    public static boolean sound;
    public static boolean gplusconnect;
    /**
     * Each achievement flag is stored under its field name without the achievement_ prefix, for
     * example achievement_level10 under "level10".
     */
    public static boolean achievement_beginner;
    public static boolean achievement_level10;
    public static boolean achievement_level20;
    public static boolean achievement_level50;
    public static boolean achievement_level90;
    public static boolean achievement_levelAll;
    public static boolean achievement_coin1000;
    public static boolean achievement_coin10000;
    public static boolean achievement_coin100000;
    private static Uri imgUri;
    public static String Answer;

    /**
     * Display name to drawable id; the keys must match the artistname column text exactly, because
     * GetDatabaseData looks images up by that text.
     */
    public static HashMap<String, Integer> resourceName;

    @Override
    public void onCreate() {
        super.onCreate();
        // The adapter is obtained here, and GetDatabaseData queries through it.
        dataBaseManager = DataBaseManager.getDBAdapterInstance(this);
        Log.i("Constant.TAG", "onCreate");

        // Missing keys return the defaults given here, so a fresh install reads level 0 and credit
        // 0.
        snakers = getSharedPreferences("SnakersLevel", MODE_PRIVATE);
        lvl = snakers.getInt("level",0);
        credit = snakers.getInt("credit",0);
        notification = snakers.getBoolean("notification", true);
        sound = snakers.getBoolean("sound", true);
        gplusconnect = snakers.getBoolean("gplusconnect", false);
        achievement_beginner = snakers.getBoolean("beginner", false);
        achievement_level10 = snakers.getBoolean("level10", false);
        achievement_level20 = snakers.getBoolean("level20", false);
        achievement_level50 = snakers.getBoolean("level50", false);
        achievement_level90 = snakers.getBoolean("level90", false);
        achievement_levelAll = snakers.getBoolean("levelAll", false);
        achievement_coin1000 = snakers.getBoolean("coin1000", false);
        achievement_coin10000 = snakers.getBoolean("coin10000", false);
        achievement_coin100000 = snakers.getBoolean("coin100000", false);

        // A stored level is always at least 1, so level 0 means nothing was saved yet; starting
        // values of level 1 and credit 100 are then written and copied into memory. The
        // achievement fields need no reset here, because they were already read as false.
        if(lvl==0) {
            snakers_editor=snakers.edit();
            snakers_editor.putInt("level", 1);
            snakers_editor.putInt("credit", 100);
            snakers_editor.putBoolean("notification",true);
            snakers_editor.putBoolean("sound",true);
            snakers_editor.putBoolean("gplusconnect", false);

            snakers_editor.putBoolean("beginner", false);
            snakers_editor.putBoolean("level10", false);
            snakers_editor.putBoolean("level20", false);
            snakers_editor.putBoolean("level50", false);
            snakers_editor.putBoolean("level90", false);
            snakers_editor.putBoolean("levelAll", false);
            snakers_editor.putBoolean("coin1000", false);
            snakers_editor.putBoolean("coin10000", false);
            snakers_editor.putBoolean("coin100000", false);
            // commit writes synchronously, so the starting values are in storage before the
            // in-memory copies below change, the same order the setters use.
            snakers_editor.commit();

            lvl = 1;
            credit = 100;
            notification = true;
            sound = true;
            gplusconnect =false;


        }


    }
    public static Uri getImageUri() {
        return imgUri;
    }
    /**
     * The URI is kept only in memory and is never written to the preference file.
     */
    public static void setImageUri(Uri uri) {
        imgUri = uri;
    }
    public static int getLevel() {
        return lvl;
    }
    public static int getCredit() {
        return credit;
    }
    public static boolean getNotification() {
        return notification;
    }
    public static boolean getSound() {
        return sound;
    }
    public static boolean getGplusconnect() {
        return gplusconnect;
    }

    /**
     * Advances one level and adds 20 credits. For example, level 5 with credit 120 becomes level 6
     * with credit 140, and level 97 wraps to 1 while credit still rises by 20. Storage is written
     * from the old lvl and credit, and the second level check runs before lvl is reassigned, so
     * both checks see the same old level.
     */
    public static void setLevel() {
        snakers_editor=snakers.edit();
        // after the last level the game wraps back to the first one
        if(getLevel()==97){
            snakers_editor.putInt("level",1);
        }else {
            snakers_editor.putInt("level", getLevel() + 1);
        }
        // Credit grows on every call, including the wrap from 97 back to 1.
        snakers_editor.putInt("credit",getCredit()+20);

        snakers_editor.commit();
        if(getLevel()==97){
            lvl = 1;
        }else {
            lvl = getLevel() + 1;
        }

        credit = getCredit()+20;
        // The hint counter starts again on every level change, here and in setLevelstartover.
        NotificationService.charind =0;
    }

    /**
     * Adds coin to the balance instead of replacing it; a negative coin subtracts, so 100 with
     * coin -30 gives 70. No lower bound is checked.
     */
    public static void setCredit(int coin) {
        snakers_editor=snakers.edit();
        snakers_editor.putInt("credit", getCredit() + coin);
        snakers_editor.commit();
        credit = getCredit()+ coin;
    }

    /**
     * Only the level goes back to 1; credit and achievement flags stay as they are.
     */
    public static void setLevelstartover(){
        snakers_editor=snakers.edit();
        snakers_editor.putInt("level", 1);
        snakers_editor.commit();
        lvl = 1;
        NotificationService.charind =0;
    }

    /**
     * putBoolean takes a primitive, so a null Boolean here throws a NullPointerException when it
     * is unboxed, before anything is written; setGplusconnect behaves the same way.
     */
    public static void setNotification(Boolean notifi){
        snakers_editor=snakers.edit();
        snakers_editor.putBoolean("notification", notifi);
        snakers_editor.commit();
        notification = notifi;
    }

    public static void setSound(boolean snd){
        snakers_editor=snakers.edit();
        snakers_editor.putBoolean("sound", snd);
        snakers_editor.commit();
        sound = snd;
    }
    public static void setGplusconnect(Boolean cnt){
        snakers_editor=snakers.edit();
        snakers_editor.putBoolean("gplusconnect", cnt);
        snakers_editor.commit();
        gplusconnect = cnt;
    }


    public static boolean isAchievement_beginner() {
        return achievement_beginner;
    }
    /**
     * Each achievement setter commits its own key and then updates its field; no other key is
     * touched.
     */
    public static void setAchievement_beginner(boolean achievement_beginner) {
        snakers_editor=snakers.edit();
        snakers_editor.putBoolean("beginner",achievement_beginner);
        snakers_editor.commit();

        global.achievement_beginner = achievement_beginner;
    }
    public static boolean isAchievement_level10() {
        return achievement_level10;
    }
    public static void setAchievement_level10(boolean achievement_level10) {
        snakers_editor=snakers.edit();
        snakers_editor.putBoolean("level10",achievement_level10);
        snakers_editor.commit();
        global.achievement_level10 = achievement_level10;
    }
    public static boolean isAchievement_level20() {
        return achievement_level20;
    }
    public static void setAchievement_level20(boolean achievement_level20) {
        snakers_editor=snakers.edit();
        snakers_editor.putBoolean("level20",achievement_level20);
        snakers_editor.commit();
        global.achievement_level20 = achievement_level20;
    }
    public static boolean isAchievement_level50() {
        return achievement_level50;
    }
    public static void setAchievement_level50(boolean achievement_level50) {
        snakers_editor=snakers.edit();
        snakers_editor.putBoolean("level50",achievement_level50);
        snakers_editor.commit();
        global.achievement_level50 = achievement_level50;
    }
    public static boolean isAchievement_level90() {
        return achievement_level90;
    }
    public static void setAchievement_level90(boolean achievement_level90) {
        snakers_editor=snakers.edit();
        snakers_editor.putBoolean("level90",achievement_level90);
        snakers_editor.commit();
        global.achievement_level90 = achievement_level90;
    }
    public static boolean isAchievement_levelAll() {
        return achievement_levelAll;
    }
    public static void setAchievement_levelAll(boolean achievement_levelAll) {
        snakers_editor=snakers.edit();
        snakers_editor.putBoolean("levelAll",achievement_levelAll);
        snakers_editor.commit();
        global.achievement_levelAll = achievement_levelAll;
    }
    public static boolean isAchievement_coin1000() {
        return achievement_coin1000;
    }
    public static void setAchievement_coin1000(boolean achievement_coin1000) {
        snakers_editor=snakers.edit();
        snakers_editor.putBoolean("coin1000",achievement_coin1000);
        snakers_editor.commit();
        global.achievement_coin1000 = achievement_coin1000;
    }
    public static boolean isAchievement_coin10000() {
        return achievement_coin10000;
    }
    public static void setAchievement_coin10000(boolean achievement_coin10000) {
        snakers_editor=snakers.edit();
        snakers_editor.putBoolean("coin10000",achievement_coin10000);
        snakers_editor.commit();
        global.achievement_coin10000 = achievement_coin10000;
    }
    public static boolean isAchievement_coin100000() {
        return achievement_coin100000;
    }
    public static void setAchievement_coin100000(boolean achievement_coin100000) {
        snakers_editor=snakers.edit();
        snakers_editor.putBoolean("coin100000",achievement_coin100000);
        snakers_editor.commit();
        global.achievement_coin100000 = achievement_coin100000;
    }

    /**
     * Returns the shared list itself, so clear and add in GetDatabaseData change what every caller
     * holds.
     */
    public static ArrayList<HashMap<String, String>> getItem_list() {
        return Item_list;
    }

    /**
     * The parameter shadows the static lvl, so any level can be looked up. Level 1 reads index 0,
     * and a level beyond the list size throws IndexOutOfBoundsException. The result is also kept
     * in Answer.
     */
    public static String getAnswer(int lvl) {
        Log.e("lvl",""+lvl);
        Answer = Item_list.get(lvl-1).get("artistname");
        return Answer;
    }

    /**
     * Each call builds a new map and replaces the previous one; entries written before the call
     * are dropped.
     */
    public static void setImageName() {
        resourceName=new HashMap<>();
        resourceName.put("Air Force Ones",R.drawable.air_force_ones);
        resourceName.put("Air Jordan 1",R.drawable.air_jordan_a);
        resourceName.put("Air Jordan 2",R.drawable.air_jordan_b);
        resourceName.put("Air Jordan 3",R.drawable.air_jordan_c);
        resourceName.put("Air Jordan 4",R.drawable.air_jordan_d);
        resourceName.put("Air Jordan 5",R.drawable.air_jordan_e);
        resourceName.put("Air Jordan 6",R.drawable.air_jordan_f);
        resourceName.put("Air Jordan 7",R.drawable.air_jordan_g);
        resourceName.put("Air Jordan 8",R.drawable.air_jordan_h);
        resourceName.put("Air Jordan 9",R.drawable.air_jordan_i);
        resourceName.put("Air Jordan 10",R.drawable.air_jordan_j);
        resourceName.put("Air Jordan 11",R.drawable.air_jordan_k);
        resourceName.put("Air Jordan 12",R.drawable.air_jordan_l);
        resourceName.put("Air Jordan 13",R.drawable.air_jordan_m);
        resourceName.put("Air Jordan 14",R.drawable.air_jordan_n);
        resourceName.put("Air Jordan 15",R.drawable.air_jordan_o);
        resourceName.put("Air Jordan 16",R.drawable.air_jordan_p);
        resourceName.put("Air Jordan 17",R.drawable.air_jordan_q);
        resourceName.put("Air Jordan 18",R.drawable.air_jordan_r);
        resourceName.put("Air Jordan 19",R.drawable.air_jordan_s);
        resourceName.put("Air Jordan 20",R.drawable.air_jordan_t);
        resourceName.put("Air Jordan 21",R.drawable.air_jordan_u);
        resourceName.put("Air Jordan 22",R.drawable.air_jordan_v);
        resourceName.put("Air Jordan 23",R.drawable.air_jordan_w);
        resourceName.put("Air Jordan XX8",R.drawable.air_jordan_xx);
        resourceName.put("Air_Yeezy_2",R.drawable.air_yeezy_b);
        resourceName.put("Battlegrounds",R.drawable.battlegrounds);
        resourceName.put("Charles Barkley",R.drawable.charles_barkley);
        resourceName.put("Christmas 8",R.drawable.christmas_eight);
        resourceName.put("Christmas 9",R.drawable.christmas_nine);
        resourceName.put("Concords",R.drawable.concords);
        resourceName.put("Cool Greys",R.drawable.cool_greys);
        resourceName.put("Coppers",R.drawable.coppers);
        resourceName.put("De La Soul",R.drawable.de_la_soul);
        resourceName.put("Dr Doom",R.drawable.dr_doom);
        resourceName.put("Eggplants",R.drawable.eggplants);
        resourceName.put("Electric Blue",R.drawable.electric_blue);
        resourceName.put("Electric Green",R.drawable.electric_green);
        resourceName.put("Fighter Jet",R.drawable.fighter_jet);
        resourceName.put("Foamposite Max",R.drawable.foamposite_max);
        resourceName.put("Galaxy",R.drawable.galaxy);
        resourceName.put("Grapes",R.drawable.grapes);
        resourceName.put("Heineken",R.drawable.heineken);
        resourceName.put("Huarache 2k4",R.drawable.huarache);
        resourceName.put("Infrared",R.drawable.infrared);
        resourceName.put("Jedi",R.drawable.jedi);
        resourceName.put("Kamikaze 1",R.drawable.kamikaze_a);
        resourceName.put("Kamikaze 2",R.drawable.kamikaze_b);
        resourceName.put("KD Allstar",R.drawable.kd_allstar);
        resourceName.put("KD Christmas",R.drawable.kd_christmas);
        resourceName.put("KD Elite",R.drawable.kd_elite);
        resourceName.put("KD Galaxy",R.drawable.kd_galaxy);
        resourceName.put("KD Grinch",R.drawable.kd_grinch);
        resourceName.put("Lebron China",R.drawable.lebron_china);
        resourceName.put("Lebron SVSM",R.drawable.lebron_svsm);
        resourceName.put("Melvins",R.drawable.melvins);
        resourceName.put("Metallic Red",R.drawable.metallic_red);
        resourceName.put("Miami Vice",R.drawable.miami_vice);
        resourceName.put("Olympics",R.drawable.olympics);
        resourceName.put("Omni Light",R.drawable.omni_light);
        resourceName.put("Paranorman",R.drawable.paranorman);
        resourceName.put("Pearl",R.drawable.pearl);
        resourceName.put("Pewter",R.drawable.pewter);
        resourceName.put("Pine Green",R.drawable.pine_green);
        resourceName.put("Polarized Pink",R.drawable.polarized_pink);
        resourceName.put("Pre Heat",R.drawable.pre_heat);
        resourceName.put("Question",R.drawable.question);
        resourceName.put("Reebok Blast",R.drawable.reebok_blast);
        resourceName.put("Royal Blue",R.drawable.royal_blue);
        resourceName.put("Shaq Attaq",R.drawable.shaq_attaq);
        resourceName.put("Shaqnosis",R.drawable.shaqnosis);
        resourceName.put("Shooting Stars",R.drawable.shooting_stars);
        resourceName.put("Solar Red",R.drawable.solar_red);
        resourceName.put("Solider 2",R.drawable.solider_two);
        resourceName.put("Solider 3",R.drawable.solider_three);
        resourceName.put("Solider 4",R.drawable.solider_four);
        resourceName.put("Space Jams",R.drawable.space_jams);
        resourceName.put("Stealth",R.drawable.stealth);
        resourceName.put("Superstar",R.drawable.superstar);
        resourceName.put("Superstar 2",R.drawable.superstar_two);
        resourceName.put("The Answer 1",R.drawable.the_answer_one);
        resourceName.put("True Blues",R.drawable.true_blues);
        resourceName.put("Twilight Zone",R.drawable.twilight_zone);
        resourceName.put("UNDFTD",R.drawable.undftd);
        resourceName.put("Varsity Red",R.drawable.varsity_red);
        resourceName.put("Venomenon",R.drawable.venomenon);
        resourceName.put("Weatherman",R.drawable.weatherman);
        resourceName.put("Wu Tang Clan",R.drawable.wu_tang_clan);
        resourceName.put("Zoom Generation",R.drawable.zoom_generation);
        resourceName.put("Zoom Kobe 5",R.drawable.zoom_kobe_five);
        resourceName.put("Zoom Kobe 6",R.drawable.zoom_kobe_six);
        resourceName.put("Zoom Kobe 7",R.drawable.zoom_kobe_seven);
        resourceName.put("Zoom Lebron 3",R.drawable.zoom_lebron_three);
        resourceName.put("Zoom Lebron 5",R.drawable.zoom_lebron_five);
        resourceName.put("Zoom Lebron 6",R.drawable.zoom_lebron_six);
        resourceName.put("Zoom Lebron 8",R.drawable.zoom_lebron_eight);
        resourceName.put("Zoom Lebron 9",R.drawable.zoom_lebron_nine);


    }

    /**
     * This is an instance method because it creates the inner comparator, which needs an enclosing
     * global. It replaces Item_list with every row of the table named by Constant.cat_details.
     */
    public void GetDatabaseData() {
        Cursor crsr = dataBaseManager.rawQuery("SELECT * FROM " + Constant.cat_details);
         /* getting all details from data base */
        if (crsr != null) {
            // The list is cleared only when a cursor came back; a null cursor leaves the previous
            // contents in place.
            getItem_list().clear();
            // An empty table leaves the list empty and skips moveToFirst, so the do-while never
            // reads a row that is not there.
            if (crsr.getCount() != 0) {
                crsr.moveToFirst();
                do {
                    /* fetching data from database to data list items */
                    HashMap<String, String> data = new HashMap<>();
                    // Concatenating with "" turns a null column value into the text "null", so
                    // every stored value is a non-null String.
                    data.put("serial", "" + crsr.getString(crsr.getColumnIndex("serial")));
                    data.put("categoryid", "" + crsr.getString(crsr.getColumnIndex("categoryid")));
                    data.put("artistname", "" + crsr.getString(crsr.getColumnIndex("artistname")));
                    // The stored value is the drawable id as decimal text, or "null" for a name
                    // missing from resourceName; resourceName must already exist, because a null
                    // map would throw here.
                    data.put("artistimage", "" + resourceName.get(crsr.getString(crsr.getColumnIndex("artistname"))));

                    getItem_list().add(data);

                } while (crsr.moveToNext());


                /* data items sorting  */
                Collections.sort(Item_list, new MyMapComparatorCName("serial"));
            }
            /* close quary */
            crsr.close();
        }
    }



    /**
     * Declared as an inner class, so it can only be created from an instance of global, as
     * GetDatabaseData does.
     */
    public class MyMapComparatorCName implements Comparator<HashMap<String, String>> {
        /**
         * The map key whose values are compared.
         */
        String Keys;

        public MyMapComparatorCName(String keys) {
            this.Keys = keys;
        }

        /**
         * A null value, or an empty string (on which subSequence(0, 1) throws), ends up in the
         * catch block: the stack trace is printed and 0 is returned, so that pair counts as equal.
         */
        @Override
        public int compare(HashMap<String, String> paramFirst,
                           HashMap<String, String> paramSecond) {
            String One, Two;

            int res = 0;

            try {
                One = paramFirst.get(Keys);
                Two = paramSecond.get(Keys);
                // a single leading space is ignored when comparing
                if (One.subSequence(0, 1).equals(" ")) {
                    One = One.substring(1, One.length());
                }

                if (Two.subSequence(0, 1).equals(" ")) {
                    Two = Two.substring(1, Two.length());
                }
                // String.compareTo orders by character codes, so uppercase letters come before
                // lowercase and digits before letters.
                res = One.compareTo(Two);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return res;
        }
    }

}
