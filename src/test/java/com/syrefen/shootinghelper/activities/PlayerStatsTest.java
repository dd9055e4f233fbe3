/*
 * Drives the coach's player screens under Robolectric against a test server: a player's profile
 * stats and awards, a two-player comparison with a date filter, leaving the comparison lists while
 * they load, and editing the coach's own name. Matches are never played through the screens;
 * playMatch and winFinal post the requests straight to the server with the shared session map, and
 * the tests then open the screens and poll their text views. Each test first sets up a coach,
 * through MatchTest.coachWithTeam or by signing up and logging in, before any server call that
 * uses the session.
 */
package com.syrefen.shootinghelper.activities;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syrefen.shootinghelper.CompanyNavigationActivity;
import com.syrefen.shootinghelper.R;
import com.syrefen.shootinghelper.auth.AccountTest;
import com.syrefen.shootinghelper.fragments.TeamsFragment;
import com.syrefen.shootinghelper.fragments.TeamsFragmentForComparission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.syrefen.shootinghelper.TestSupport.alertMessage;
import static com.syrefen.shootinghelper.TestSupport.click;
import static com.syrefen.shootinghelper.TestSupport.post;
import static com.syrefen.shootinghelper.TestSupport.postJson;
import static com.syrefen.shootinghelper.TestSupport.startServer;
import static com.syrefen.shootinghelper.TestSupport.type;
import static com.syrefen.shootinghelper.TestSupport.unique;
import static com.syrefen.shootinghelper.TestSupport.waitFor;
import static com.syrefen.shootinghelper.TestSupport.waitForLoaded;
import static com.syrefen.shootinghelper.activities.MatchTest.get;
import static com.syrefen.shootinghelper.activities.MatchTest.rowView;
import static com.syrefen.shootinghelper.activities.MatchTest.start;
import static com.syrefen.shootinghelper.activities.MatchTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A player's stats and awards on the coach's player profile, the comparison of two players, the coach's own profile. */
@RunWith(RobolectricTestRunner.class)
public class PlayerStatsTest {
    /** Ann's and Ben's shots, two series of five each (the other two shoot no score). */
    private static final int[][] MAY = {{10, 9, 8, 7, 10, 9, 9, 9, 9, 9}, {10, 10, 10, 10, 10, 8, 8, 8, 8, 8}};
    /**
     * Second match, two series of five: Ann 48 + 45 = 93 with three 10s, Ben 34 + 35 = 69 with one
     * 10; in May Ann has 44 + 45 = 89 with two 10s and Ben 50 + 40 = 90 with five.
     */
    private static final int[][] JUNE = {{10, 10, 10, 9, 9, 9, 9, 9, 9, 9}, {10, 6, 6, 6, 6, 7, 7, 7, 7, 7}};
    /**
     * View ids read by assertCompared, in the order of its expected values: name, 10s, series,
     * matches, total, highest and average for player one, then the same for player two.
     */
    private static final int[] COMPARED = {R.id.p1, R.id.player1_total_x, R.id.player1_total_rounds, R.id.player1_total_match,
            R.id.player1_total_score, R.id.player_highest_score, R.id.player_average_score, R.id.p2, R.id.player2_total_x,
            R.id.player2_total_rounds, R.id.player2_total_match, R.id.player2_total_score, R.id.player_highest_score2,
            R.id.player_average_score2};
    /**
     * Passed to coachWithTeam and to every server request of a test; JUnit makes a new instance,
     * and so a new map, for each test method.
     */
    private final Map<String, String> session = new HashMap<>();

    @Test
    public void playerStatsAndAwardsChangeAfterAMatch() throws Exception {
        Intent homeIntent = MatchTest.coachWithTeam(session);
        CompanyNavigationActivity home = Robolectric.buildActivity(CompanyNavigationActivity.class, homeIntent).setup().get();
        // Opens the first team's player list.
        rowView(home, 0, R.id.view_score).performClick();
        PlayerListingActivity players = start(home, PlayerListingActivity.class).get();
        // Row 0 is Ann, whose 89 appears after the May match.
        rowView(players, 0, R.id.add_score).performClick();
        PlayerProfileActivity1 profile = start(players, PlayerProfileActivity1.class).get();
        // With no match played the profile raises this alert, and its figures stay zero apart from
        // the one team.
        waitFor(() -> "No data found !".equals(alertMessage()));
        assertEquals(List.of("0", "0", "0", "0", "1", "0", "0", "0", "0"), figures(profile));

        // Ann scores 89 in May and wins the final, so her stats show two 10s, two series, one
        // match, 89 and one team, and her awards two 10s and one first place.
        winFinal(playMatch("2030-05-01", MAY));
        rowView(players, 0, R.id.add_score).performClick();
        PlayerProfileActivity1 after = start(players, PlayerProfileActivity1.class).get();
        // Waits for the match date, which stays empty until the new profile has loaded the match.
        waitFor(() -> !text(after.findViewById(R.id.date)).isEmpty());
        assertEquals("89", text(after.findViewById(R.id.highest)));
        // The scheduled time playMatch sent is shown as the match date.
        assertEquals("2030-05-01 10:00", text(after.findViewById(R.id.date)));
        assertEquals(List.of("2", "2", "1", "89", "1", "2", "1", "0", "0"), figures(after));
    }

    @Test
    public void comparesTwoPlayersThenOnlyTheMatchesBetweenThePickedDates() throws Exception {
        Intent homeIntent = MatchTest.coachWithTeam(session);
        playMatch("2030-05-01", MAY);
        playMatch("2030-06-01", JUNE);
        CompanyNavigationActivity home = Robolectric.buildActivity(CompanyNavigationActivity.class, homeIntent).setup().get();
        waitForLoaded();
        MatchTest.pick(home, R.id.nav_compare);
        rowView(home, 0, R.id.view_score).performClick();
        PlayerListingActivityForComparission first = start(home, PlayerListingActivityForComparission.class).get();
        assertEquals("Eagles", text(first.findViewById(R.id.team_name)));
        // Picks Ann as the first player; row 1 on the next list picks Ben.
        rowView(first, 0, R.id.add_score).performClick();
        click(first, R.id.next);
        PlayerListingActivityForComparission2 second = start(first, PlayerListingActivityForComparission2.class).get();
        rowView(second, 1, R.id.add_score).performClick();
        // Once the second player is picked, the button offers the comparison.
        assertEquals("Click here to compare players", text(second.findViewById(R.id.next)));
        click(second, R.id.next);
        ComparissionActivity compare = start(second, ComparissionActivity.class).get();
        // Over both matches Ann has 2 + 3 = 5 tens, four series, two matches, 89 + 93 = 182, best
        // 93 and average 182 / 2 = 91.00; Ben has 5 + 1 = 6, 90 + 69 = 159, best 90 and 79.50.
        assertCompared(compare, "Ann", "5", "4", "2", "182", "93", "91.00", "Ben", "6", "4", "2", "159", "90", "79.50");
        // Ann's 91.00 beats Ben's 79.50, so the star goes to the first player.
        assertMarked(compare, R.id.image_1, R.id.image_2);

        click(compare, R.id.filter);
        // DatePickerDialog counts months from 0, so 4 is May: the range is May 15 to June 30,
        // which keeps only the June match.
        pickDate(compare, R.id.date, 2030, 4, 15);
        pickDate(compare, R.id.Todate, 2030, 5, 30);
        // The field shows the month counted from 1.
        assertEquals("2030-5-15", text(compare.findViewById(R.id.date)));
        click(compare, R.id.apply);
        // June only: Ann 3 tens and 93, Ben 1 ten and 69, each over two series of one match.
        assertCompared(compare, "Ann", "3", "2", "1", "93", "93", "93.00", "Ben", "1", "2", "1", "69", "69", "69.00");
        // Lets the screen's loading finish before the next filter is picked.
        waitForLoaded();

        pickDate(compare, R.id.date, 2030, 4, 1);
        // Month 4, day 31 is May 31, so this range keeps only the May match.
        pickDate(compare, R.id.Todate, 2030, 4, 31);
        click(compare, R.id.apply);
        // May only: Ann 2 tens and 89, Ben 5 tens and 90.
        assertCompared(compare, "Ann", "2", "2", "1", "89", "89", "89.00", "Ben", "5", "2", "1", "90", "90", "90.00");
        // Ben's 90.00 now beats Ann's 89.00, so the star moves to the second player.
        assertMarked(compare, R.id.image_2, R.id.image_1);
        waitForLoaded();
    }

    @Test
    public void leavingTheComparisonListsWhileTheyLoadIsHarmless() throws Exception {
        Intent homeIntent = MatchTest.coachWithTeam(session);
        ActivityController<CompanyNavigationActivity> home = Robolectric.buildActivity(CompanyNavigationActivity.class, homeIntent).setup();
        waitForLoaded();
        MatchTest.pick(home.get(), R.id.nav_compare);
        // Destroys the home screen while the comparison team list may still be loading.
        home.pause().stop().destroy();
        // Built with no intent and torn down at once, so any request it started ends after the
        // activity is gone.
        ActivityController<PlayerListingActivity> players = Robolectric.buildActivity(PlayerListingActivity.class).setup();
        players.pause().stop().destroy();
        // Polls the dispatcher of a client built from each fragment's static httpClient until no
        // call is running.
        waitFor(() -> TeamsFragmentForComparission.httpClient.build().dispatcher().runningCallsCount() == 0
                && TeamsFragment.httpClient.build().dispatcher().runningCallsCount() == 0);
        // Runs what the finished calls posted to the main thread; the test fails only if one of
        // those callbacks throws against the destroyed screens.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void coachEditsTheOwnNameAndItIsSaved() throws Exception {
        startServer();
        String phone = unique();
        // A fresh phone per run gives a new account.
        AccountTest.signUp(phone, phone + "@club.example", "secret1");
        AccountTest.logIn(false, phone, "secret1");
        MyProfileActivity profile = Robolectric.buildActivity(MyProfileActivity.class).setup().get();
        // A new coach's name is shown as "Coach " followed by the phone.
        assertEquals("Coach " + phone, text(profile.findViewById(R.id.et_name)));
        type(profile, R.id.et_name, "Kim Lee");
        click(profile, R.id.btn_save);
        // Polls until the save's reply has produced the toast.
        waitFor(() -> "Profile updated".equals(ShadowToast.getTextOfLatestToast()));

        // Wipes the app's stored preferences (mode 0 is MODE_PRIVATE), so the next profile can
        // show the name only from the fresh log-in, not from values kept by the first session.
        profile.getSharedPreferences("mypref", 0).edit().clear().commit();
        AccountTest.logIn(false, phone, "secret1");
        MyProfileActivity again = Robolectric.buildActivity(MyProfileActivity.class).setup().get();
        assertEquals("Kim Lee", ((EditText) again.findViewById(R.id.et_name)).getText().toString());
    }

    /** A completed match of the team on the day, set up through the server as the match screens send it; its id. */
    private String playMatch(String day, int[][] shots) throws Exception {
        String teamId = get("teams/", session).getAsJsonArray("teams").get(0).getAsJsonObject().get("team_id").getAsString();
        Map<String, String> form = new HashMap<>();
        form.put("team_id", teamId);
        form.put("name", "Trial");
        // The scheduled time becomes the match date the profile shows, for example "2030-05-01
        // 10:00".
        form.put("scheduled", day + " 10:00");
        String matchId = JsonParser.parseString(post("matches/scheduleNewMatch", form, session)).getAsJsonObject().get("match_id").getAsString();
        get("players/notPlayList?player_id=&match_id=" + matchId, session);
        JsonArray players = get("players/index?team_id=" + teamId, session).getAsJsonArray("players");
        // Only the first shots.length players of the list get scores; the rest of the team shoots
        // nothing.
        for (int p = 0; p < shots.length; p++) {
            form.clear();
            form.put("match_id", matchId);
            form.put("player_id", players.get(p).getAsJsonObject().get("player_id").getAsString());
            // The server returns the rounds it opened for this player; each row of shots holds ten
            // scores, enough for two rounds of five.
            JsonArray rounds = JsonParser.parseString(post("rounds/playerRoundsInitiated", form, session)).getAsJsonObject().getAsJsonArray("result");
            for (int r = 0; r < rounds.size(); r++) {
                JsonArray sent = new JsonArray();
                for (int k = 0; k < 5; k++) {
                    JsonObject shot = new JsonObject();
                    shot.add("round_id", rounds.get(r).getAsJsonObject().get("round_id"));
                    shot.addProperty("shoot_type", String.valueOf(k + 1));
                    // Round r takes scores r * 5 to r * 5 + 4 of the player's row, so round 1
                    // starts at index 5; shoot_type numbers the shots 1 to 5.
                    shot.addProperty("shoot_score", String.valueOf(shots[p][r * 5 + k]));
                    sent.add(shot);
                }
                JsonObject body = new JsonObject();
                body.add("shoots", sent);
                // One request per round, sent as a JSON body rather than a form.
                postJson("shoots/addScoreOfShoots", body.toString(), session);
            }
        }
        get("matches/matchOnComplete?match_id=" + matchId, session);
        return matchId;
    }

    /** A final of the match's three best in which only Ann scores (ten 10s in its first step): she wins it. */
    private void winFinal(String matchId) throws Exception {
        Map<String, String> form = new HashMap<>();
        form.put("match_id", matchId);
        form.put("top_filter", "3");
        String finalId = JsonParser.parseString(post("matches/scheduleFinalMatchN", form, session)).getAsJsonObject().get("final_match_id").getAsString();
        String ann = "";
        for (JsonElement finalist : get("matches/scheduleFinalMatchStart?match_id=" + finalId, session).getAsJsonArray("result")) {
            // Keeps the id of the finalist named Ann; it stays empty if no finalist has that name.
            ann = finalist.getAsJsonObject().get("player_name").getAsString().equals("Ann") ? finalist.getAsJsonObject().get("player_id").getAsString() : ann;
        }
        List<String> ids = new ArrayList<>();
        // Step 1's score slots for Ann, one id per shot.
        for (JsonElement shot : get("matches/playerWiseFinalMatchScoreWithSteps?steps=1&player_id=" + ann + "&match_id=" + finalId, session).getAsJsonArray("result")) {
            ids.add(shot.getAsJsonObject().get("final_match_ind_scores_id").getAsString());
        }
        form.clear();
        form.put("match_id", finalId);
        form.put("player_id", ann);
        form.put("steps", "1");
        form.put("final_match_ind_scores_id", String.join(",", ids));
        // Equal-length comma lists pair each slot id with a 10, so ten ids go with "10,10,…,10".
        form.put("ind_scores", String.join(",", Collections.nCopies(ids.size(), "10")));
        post("matches/scheduleFinalMatchAddScoreSteps", form, session);
        form.clear();
        form.put("final_match_id", finalId);
        form.put("player_id", ann);
        // The server must answer with status 200 for the winner to count as saved.
        assertTrue(post("matches/saveFinalMatchWinner", form, session).contains("\"status\":200"));
    }

    /** Once all shown: total X, series, matches, score, teams of the stats; total X and 1st, 2nd, 3rd places of the awards. */
    private static List<String> figures(PlayerProfileActivity1 profile) throws Exception {
        List<String> figures = new ArrayList<>();
        // Retried until true; the list is cleared on each pass so a retry does not append to the
        // values of the last one.
        waitFor(() -> {
            figures.clear();
            // Fragment 0 holds the stats and fragment 1 the awards, whose places reuse the rounds,
            // score and thirdPositin ids.
            List<Fragment> parts = profile.getSupportFragmentManager().getFragments();
            for (int id : new int[]{R.id.total_X, R.id.rounds, R.id.match, R.id.score, R.id.total_team}) {
                figures.add(text(parts.get(0).getView().findViewById(id)));
            }
            for (int id : new int[]{R.id.total_X, R.id.rounds, R.id.score, R.id.thirdPositin}) {
                figures.add(text(parts.get(1).getView().findViewById(id)));
            }
            // Done once every view shows text; an empty one means its fragment has not loaded yet.
            return !figures.contains("");
        });
        return figures;
    }

    /**
     * Polls the views in COMPARED until they show expected, in the same order.
     */
    private static void assertCompared(ComparissionActivity compare, String... expected) throws Exception {
        List<String> shown = new ArrayList<>();
        try {
            // The finally assertion runs even if waitFor gives up, and its failure then replaces
            // waitFor's error, so a timeout reports the last values shown beside those expected.
            waitFor(() -> {
                shown.clear();
                for (int id : COMPARED) {
                    shown.add(text(compare.findViewById(id)));
                }
                return shown.equals(List.of(expected));
            });
        } finally {
            assertEquals(List.of(expected), shown);
        }
    }

    /** Waits until the first star marks the player with the higher average and the other is not shown. */
    private static void assertMarked(ComparissionActivity compare, int marked, int unmarked) throws Exception {
        waitFor(() -> compare.findViewById(marked).getVisibility() == View.VISIBLE);
        // The other star must be INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, compare.findViewById(unmarked).getVisibility());
    }

    /**
     * Opens the date dialog of field, sets it and confirms; month counts from 0 as in
     * DatePickerDialog.
     */
    private static void pickDate(Activity activity, int field, int year, int month, int day) {
        click(activity, field);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        // Runs the date-set callback so the field's text is updated before the caller goes on.
        ShadowLooper.idleMainLooper();
    }
}
