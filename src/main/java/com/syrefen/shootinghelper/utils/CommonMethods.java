/*
 * Keeps the app's shared state in the private preferences file "mypref". Two writers store strings
 * and booleans, and a long row of one-line readers each return the string under one key, or an
 * empty string when the key was never written. Several readers share a key, so getID and
 * getPlayer_id, or Match_ID and CMatch_ID, always return the same value. Besides that, it shows a
 * one-button alert, tells whether an active network is connected, and checks an email's shape
 * against Android's email pattern.
 */
package com.syrefen.shootinghelper.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Patterns;

/**
 * Shared helpers: the "mypref" preferences that log-in and the lists write, alerts and the network check.
 */
public class CommonMethods {

    /**
     * Every reader and writer goes through this file name and MODE_PRIVATE, so a key written by
     * one screen is seen by all others in the app; the tests open the same file by name.
     */
    private static SharedPreferences prefs(Context ctx) {
        return ctx.getSharedPreferences("mypref", Context.MODE_PRIVATE);
    }

    /**
     * Returns "" for a key never written, so callers can't tell a missing value from a stored
     * empty one. A key stored as a boolean through saveLogin must not be read here, since
     * getString on a non-string value throws ClassCastException.
     */
    private static String get(Context ctx, String key) {
        return prefs(ctx).getString(key, "");
    }

    /**
     * apply() updates the in-memory map at once and writes to disk in the background, so a reader
     * called right after in the same process already sees the value.
     */
    public static void saveLoginPreferences(Context ctx, String key, String value) {
        prefs(ctx).edit().putString(key, value).apply();
    }

    /**
     * Stores a boolean; such keys have to be read with getBoolean on the same file, not with the
     * string readers below.
     */
    public static void saveLogin(Context ctx, String key, boolean value) {
        prefs(ctx).edit().putBoolean(key, value).apply();
    }

    /**
     * The OK button has no listener, so tapping it only dismisses the dialog; ctx must be able to
     * host a window, as for any AlertDialog.
     */
    public static void showAlert(String message, Context ctx) {
        new AlertDialog.Builder(ctx).setMessage(message).setPositiveButton("OK", null).show();
    }

    public static boolean isOnline(Context ctx) {
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo gives null when there is no default network, and the null check
        // turns that into false.
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * matches() needs the whole string to fit the pattern, so a trailing space fails; null is
     * refused before the pattern is used.
     */
    public static boolean isEmailValid(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static String Sessionid(Context ctx) { return get(ctx, "token"); }

    /**
     * Same "id" key as getPlayer_id.
     */
    public static String getID(Context ctx) { return get(ctx, "id"); }

    public static String player_idd(Context ctx) { return get(ctx, "PlayerIID"); }

    /** The logged-in player's own id: the player log-in stores it under "id". */
    public static String getPlayer_id(Context ctx) { return get(ctx, "id"); }

    /** The player picked in a list. */
    public static String getPlayerID(Context ctx) { return get(ctx, "player_id"); }

    public static String getPID(Context ctx) { return get(ctx, "PID"); }

    /**
     * Same "team_id" key as getTeamIDD, and the key that FinalMatchTest's set-up writes.
     */
    public static String getTeamID(Context ctx) { return get(ctx, "team_id"); }

    /** The logged-in player's team: the player log-in stores it under "team_id". */
    public static String getTeamIDD(Context ctx) { return get(ctx, "team_id"); }

    public static String getTeamName(Context ctx) { return get(ctx, "Team_Name"); }

    /**
     * The Match_* keys below are also read by the CMatch_* methods, so whichever list saved last
     * decides what both return.
     */
    public static String Match_ID(Context ctx) { return get(ctx, "Match_ID"); }

    public static String Match_Name(Context ctx) { return get(ctx, "Match_Name"); }

    public static String Match_Location(Context ctx) { return get(ctx, "Match_Location"); }

    public static String Match_Schedule(Context ctx) { return get(ctx, "Match_Schedule"); }

    public static String Match_Message(Context ctx) { return get(ctx, "Match_Message"); }

    public static String Match_Team_ID(Context ctx) { return get(ctx, "Match_Team_ID"); }

    public static String Logo(Context ctx) { return get(ctx, "Logo"); }

    /**
     * Reads the key "Complete_Match_Score", spelt without the d of the method name; a writer must
     * use that exact key.
     */
    public static String Completed_Match_Score(Context ctx) { return get(ctx, "Complete_Match_Score"); }

    public static String Ongoing_Match_Score(Context ctx) { return get(ctx, "Ongoing_Match_Score"); }

    public static String get_rounds(Context ctx) { return get(ctx, "rounds"); }

    /** The shooter and match whose series MatchSummaryListingAdapter opens. */
    public static String SeriesWisePlayerID(Context ctx) { return get(ctx, "SeriesWisePlayerID"); }

    public static String SeriesWiseMatchID(Context ctx) { return get(ctx, "SeriesWiseMatchID"); }

    /**
     * The Final_* keys are separate from the Match_* ones, so saving an upcoming final's header
     * leaves a normal match's header alone.
     */
    public static String Final_Match_ID(Context ctx) { return get(ctx, "Final_Match_ID"); }

    /* The upcoming final's header, as the final-match list saved it. */
    public static String Final_Match_Name(Context ctx) { return get(ctx, "Final_Match_Name"); }

    public static String Final_Match_Location(Context ctx) { return get(ctx, "Final_Match_Location"); }

    public static String Final_Match_Schedule(Context ctx) { return get(ctx, "Final_Match_Schedule"); }

    public static String Final_Match_Logo(Context ctx) { return get(ctx, "Final_Match_Logo"); }

    public static String Final_Match_Team(Context ctx) { return get(ctx, "Final_Match_Team"); }

    /* The completed final's header: the final-match list writes the same Match_* keys as the other lists. */
    public static String CMatch_ID(Context ctx) { return get(ctx, "Match_ID"); }

    public static String CMatch_Name(Context ctx) { return get(ctx, "Match_Name"); }

    public static String CMatch_Location(Context ctx) { return get(ctx, "Match_Location"); }

    public static String CMatch_Schedule(Context ctx) { return get(ctx, "Match_Schedule"); }

    public static String CMatch_Message(Context ctx) { return get(ctx, "Match_Message"); }

    public static String CMatch_Team_ID(Context ctx) { return get(ctx, "Match_Team_ID"); }

    public static String CLogo(Context ctx) { return get(ctx, "Logo"); }

    public static String getCTeamName(Context ctx) { return get(ctx, "Team_Name"); }

    public static String PlayerMatchID(Context ctx) { return get(ctx, "PlayerMatchID"); }

    public static String roundSettingID(Context ctx) { return get(ctx, "roundSettingID"); }

    public static String getRoundID(Context ctx) { return get(ctx, "RoundID"); }

    public static String getRoundScore(Context ctx) { return get(ctx, "RoundScore"); }

    public static String getPlayerName(Context ctx) { return get(ctx, "player_name"); }

    public static String getPlayerEmail(Context ctx) { return get(ctx, "player_email"); }

    public static String getPlayerPhone(Context ctx) { return get(ctx, "player_phone"); }

    public static String getPlayerAddress(Context ctx) { return get(ctx, "player_address"); }

    public static String getPlayerAge(Context ctx) { return get(ctx, "player_age"); }

    public static String getPlayerLogo(Context ctx) { return get(ctx, "player_logo"); }

    public static String getPlayerIDForComp(Context ctx) { return get(ctx, "player_id_com"); }

    public static String getPlayerIDForComp2(Context ctx) { return get(ctx, "player_id_com2"); }

    public static String getPlayerNameComp(Context ctx) { return get(ctx, "player_name2"); }

    public static String getPlayerLogoComp(Context ctx) { return get(ctx, "player_logo1"); }

    public static String getPlayerLogoComp2(Context ctx) { return get(ctx, "player_logo2"); }

    /**
     * getVibrter and getVibrterON read two different keys, "vibrator" and "ONVIBRATION".
     */
    public static String getVibrter(Context ctx) { return get(ctx, "vibrator"); }

    public static String getVibrterON(Context ctx) { return get(ctx, "ONVIBRATION"); }

    /** "sound" once the timer's sound-off icon was tapped, empty after its sound-on icon. */
    public static String getSound(Context ctx) { return get(ctx, "sound"); }

    /** The diary's folder colours as Diary_List keeps them from Colors_Activity: black text on white until one is picked. */
    public static String get_diary_font_color(Context ctx) { return prefs(ctx).getString("diary_font_color", "#000000"); }

    public static String get_diary_back_color(Context ctx) { return prefs(ctx).getString("diary_back_color", "#ffffff"); }

    /** No push service runs in this app, so the log-in sends an empty token. */
    public static String getFCMToken(Context ctx) { return get(ctx, "fcm_token"); }
}
