/*
 * Robolectric tests of a coach's matches, run against the server that TestSupport starts. Each
 * test begins with coachWithTeam, which registers a coach, signs in through the log-in screen,
 * copies the token and id into session, and creates a team of four and the series settings. The
 * session then lets get and post call the server directly to build the state that the screens
 * later show. Screens are chained by start, which waits for the intent the previous screen fired
 * and builds the next screen from it; list, rowView and text read rows once a list is filled and
 * laid out. FinalMatchTest reuses the set-up and the static helpers.
 */
package com.syrefen.shootinghelper.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.text.InputFilter;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syrefen.shootinghelper.CompanyNavigationActivity;
import com.syrefen.shootinghelper.NewActivities.ChnacesListingActivity2;
import com.syrefen.shootinghelper.R;
import com.syrefen.shootinghelper.NewActivities.CompleteMatchListingActivity;
import com.syrefen.shootinghelper.NewActivities.SeriesWiseScoreActivity;
import com.syrefen.shootinghelper.TestSupport;
import com.syrefen.shootinghelper.activities.keyboards.DecimalDigitsInput;
import com.syrefen.shootinghelper.activities.my_matches.Completed_summery;
import com.syrefen.shootinghelper.adapters.MatchSummaryListingAdapter;
import com.syrefen.shootinghelper.activities.my_matches.FinalMatchPLayerAskingActivity;
import com.syrefen.shootinghelper.activities.my_matches.Match_detail_new;
import com.syrefen.shootinghelper.activities.my_matches.RoundsListingActivity;
import com.syrefen.shootinghelper.activities.my_matches.UpcomingMatchDetailActivity;
import com.syrefen.shootinghelper.activities.my_matches.add_score.ChnacesListingActivity_New;
import com.syrefen.shootinghelper.activities.my_matches.add_score.PracticeMatchPlayerListingActivity_selection;
import com.syrefen.shootinghelper.auth.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static com.syrefen.shootinghelper.TestSupport.click;
import static com.syrefen.shootinghelper.TestSupport.nextStarted;
import static com.syrefen.shootinghelper.TestSupport.post;
import static com.syrefen.shootinghelper.TestSupport.postJson;
import static com.syrefen.shootinghelper.TestSupport.startServer;
import static com.syrefen.shootinghelper.TestSupport.type;
import static com.syrefen.shootinghelper.TestSupport.unique;
import static com.syrefen.shootinghelper.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * A coach's match from the home: schedule, reschedule, pick the shooters, score series, correct a shot, finish; then the
 * live, completed and total lists and the match's summaries.
 */
@RunWith(RobolectricTestRunner.class)
public class MatchTest {
    /**
     * Headers for direct server calls, filled by coachWithTeam with Authorization (the stored
     * token) and UserID (the stored id).
     */
    final Map<String, String> session = new HashMap<>();
    /**
     * The intent the log-in started; home() builds a fresh home screen from it each time.
     */
    Intent homeIntent;

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each test gets its own new coach, team and settings.
        homeIntent = coachWithTeam(session);
    }

    /**
     * A new coach, signed in through the log-in screen (its headers put in session), with a team of four players;
     * series of 5 shots, 2 per player. Returns the intent of the home that the log-in started.
     */
    static Intent coachWithTeam(Map<String, String> session) throws Exception {
        // ensureStarted lets every set-up call this.
        startServer();
        // A fresh number each time, so repeated set-ups never register the same phone twice.
        String phone = unique();
        postJson("users/create", "{\"name\":\"Coach\",\"phone\":\"" + phone + "\",\"code\":\"+1\",\"password\":\"secret1\"}");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_mobile, phone);
        type(login, R.id.password, "secret1");
        click(login, R.id.btn_login);
        // The log-in screen finishes once the server has answered and the home has been started.
        waitFor(login::isFinishing);
        Intent homeIntent = nextStarted(login);
        // Mode 0 is MODE_PRIVATE; this is the file CommonMethods reads and writes.
        android.content.SharedPreferences prefs = login.getSharedPreferences("mypref", 0);
        session.put("Authorization", prefs.getString("token", ""));
        session.put("UserID", prefs.getString("id", ""));
        Map<String, String> form = new HashMap<>();
        form.put("team_name", "Eagles");
        post("teams/create", form, session);
        // The coach has just this one team, so the first team is Eagles.
        String teamId = get("teams/", session).getAsJsonArray("teams").get(0).getAsJsonObject().get("team_id").getAsString();
        // Players are created in this order, and the tests count on rows coming back as Ann, Ben,
        // Cid, Dee.
        for (String name : new String[]{"Ann", "Ben", "Cid", "Dee"}) {
            form.clear();
            form.put("player_name", name);
            form.put("phone", unique());
            form.put("password", "shoot1");
            post("players/create?team_id=" + teamId, form, session);
        }
        form.clear();
        form.put("rounds", "2");
        form.put("shoots", "5");
        form.put("user_id", session.get("UserID"));
        // Two series of five shots per player; status 200 in the reply means the settings were
        // saved.
        assertTrue(post("Settings/SaveRoundsAndShoots", form, session).contains("\"status\":200"));
        return homeIntent;
    }

    @Test
    public void coachSchedulesScoresTwoSeriesForThreePlayersAndFinishes() throws Exception {
        CompanyNavigationActivity home = home();
        // The start-match entry's new_match button opens the practice team list.
        pick(home, R.id.nav_start_match);
        home.findViewById(R.id.new_match).performClick();
        // Held as NewMatchTeamListingActivity, which PracticeMatchTeamListingActivity must extend
        // for this line to compile.
        NewMatchTeamListingActivity teams = start(home, PracticeMatchTeamListingActivity.class).get();
        rowView(teams, 0, R.id.view_score).performClick();
        // The row tap opens the scheduling sheet, which is the newest dialog.
        Dialog sheet = fillMatch("Club trial", "Range 1", "2030-05-01", "10:00");
        // Once the schedule is saved, the team list closes and the sheet hides.
        waitFor(teams::isFinishing);
        assertFalse(sheet.isShowing());

        pick(home, R.id.nav_matches);
        home.findViewById(R.id.tv_upcoming).performClick();
        UpComingMatchesActivity upcoming = start(home, UpComingMatchesActivity.class).get();
        // In this list, tv_count shows the location.
        assertEquals("Range 1", text(rowView(upcoming, 0, R.id.tv_count)));
        rowView(upcoming, 0, R.id.view_score).performClick();
        UpcomingMatchDetailActivity detail = start(upcoming, UpcomingMatchDetailActivity.class).get();
        // The detail fills this line from the settings made in set-up.
        waitFor(() -> text(detail.findViewById(R.id.tv_series)).equals("2 series of 5 shots per player"));
        click(detail, R.id.btn_reschedule);
        fillMatch("Club trial", "Range 2", "2030-05-02", "11:30");
        // The reschedule reuses the same sheet, and the detail updates in place.
        waitFor(() -> text(detail.findViewById(R.id.tv_schedule)).endsWith("2030-05-02 11:30"));
        // A freshly built list shows the new location, so the change was saved on the server.
        UpComingMatchesActivity again = Robolectric.buildActivity(UpComingMatchesActivity.class).setup().get();
        assertEquals("Range 2", text(rowView(again, 0, R.id.tv_count)));

        click(detail, R.id.btn_start);
        PracticeMatchPlayerListingActivity_selection selection = start(detail, PracticeMatchPlayerListingActivity_selection.class).get();
        // Three of the four shooters; Dee stays out.
        for (int i = 0; i < 3; i++) {
            rowView(selection, i, R.id.checkbox).performClick();
        }
        click(selection, R.id.finish);
        waitFor(selection::isFinishing);
        // The controller is kept so that the screen can later be paused and resumed.
        ActivityController<PracticeMatchPlayerListingActivity> matchScreen = start(selection, PracticeMatchPlayerListingActivity.class);
        PracticeMatchPlayerListingActivity match = matchScreen.get();
        assertEquals(3, list(match).getAdapter().getItemCount());

        // The series totals are 10+9+8+7+10 = 44 and 45, so each shooter has 89 and the three
        // together have 267.
        int[][] scores = {{10, 9, 8, 7, 10}, {9, 9, 9, 9, 9}};
        for (int player = 0; player < 3; player++) {
            rowView(match, player, R.id.add_score).performClick();
            ChnacesListingActivity_New shots = start(match, ChnacesListingActivity_New.class).get();
            for (int[] series : scores) {
                // The save button shows only after the series' shot rows have loaded.
                waitFor(() -> shots.findViewById(R.id.btn_start).getVisibility() == View.VISIBLE);
                for (int shot = 0; shot < 5; shot++) {
                    ((EditText) rowView(shots, shot, R.id.et_score)).setText(String.valueOf(series[shot]));
                }
                click(shots, R.id.btn_start);
                // After series 1 the same screen moves on to series 2; after series 2 it closes.
                waitFor(() -> shots.isFinishing() || text(shots.findViewById(R.id.toolbartext)).equals("Add score for Series 2"));
            }
            waitFor(shots::isFinishing);
            // The score screen's result isn't delivered here, so the match screen is paused and
            // resumed, after which the test waits for the new score.
            matchScreen.pause().resume();
            final int p = player;
            // The text has a space before the colon and none after it.
            waitFor(() -> text(rowView(match, p, R.id.add_score)).equals("Score :89"));
        }
        assertEquals("Match total: 267", text(match.findViewById(R.id.tv_total)));

        // Correct the first shot of Ann's first series: 10 becomes 6.
        rowView(match, 0, R.id.add_score).performClick();
        ActivityController<RoundsListingActivity> roundsScreen = start(match, RoundsListingActivity.class);
        RoundsListingActivity rounds = roundsScreen.get();
        // Ann's first series is 44, with two shots of 10.
        assertEquals("Score: 44", text(rowView(rounds, 0, R.id.tv_score)));
        assertEquals("X: 2", text(rowView(rounds, 0, R.id.X)));
        rowView(rounds, 0, R.id.play).performClick();
        ChnacesListingActivity_New fix = start(rounds, ChnacesListingActivity_New.class).get();
        waitFor(() -> fix.findViewById(R.id.btn_start).getVisibility() == View.VISIBLE);
        // The button reads Save Score when an already scored series is opened again.
        assertEquals("Save Score", text(fix.findViewById(R.id.btn_start)));
        ((EditText) rowView(fix, 0, R.id.et_score)).setText("6");
        click(fix, R.id.btn_start);
        waitFor(fix::isFinishing);
        roundsScreen.pause().resume();
        // Changing the 10 to 6 gives 44 - 10 + 6 = 40 and leaves one 10.
        waitFor(() -> text(rowView(rounds, 0, R.id.tv_score)).equals("Score: 40"));
        assertEquals("X: 1", text(rowView(rounds, 0, R.id.X)));
        // Adds a third, empty series to Ann's list.
        click(rounds, R.id.btn_add);
        waitFor(() -> list(rounds).getAdapter().getItemCount() == 3);
        assertEquals("Series 3", text(rowView(rounds, 2, R.id.tv_rounds)));

        matchScreen.pause().resume();
        // 40 + 45 = 85; the empty third series adds nothing.
        waitFor(() -> text(rowView(match, 0, R.id.add_score)).equals("Score :85"));
        click(match, R.id.finish);
        // Confirms the finish alert.
        TestSupport.yes();
        waitFor(() -> "Match has been finished !".equals(ShadowToast.getTextOfLatestToast()));
        // After finishing, the match screen goes on to ask for the finalist count.
        assertEquals(FinalMatchPLayerAskingActivity.class.getName(), nextStarted(match).getComponent().getClassName());
    }

    @Test
    public void fewerThanThreeShootersAreRefusedAShooterDropsOutAndAScoreAboveTenIsNotTaken() throws Exception {
        CompanyNavigationActivity home = home();
        pick(home, R.id.nav_teams);
        home.findViewById(R.id.new_match).performClick();
        // Here the teams entry's new_match button opens NewMatchTeamListingActivity itself.
        NewMatchTeamListingActivity teams = start(home, NewMatchTeamListingActivity.class).get();
        rowView(teams, 0, R.id.view_score).performClick();
        fillMatch("Evening", "Range 1", "2030-06-01", "18:00");
        waitFor(teams::isFinishing);
        UpComingMatchesActivity upcoming = Robolectric.buildActivity(UpComingMatchesActivity.class).setup().get();
        rowView(upcoming, 0, R.id.view_score).performClick();
        UpcomingMatchDetailActivity detail = start(upcoming, UpcomingMatchDetailActivity.class).get();
        click(detail, R.id.btn_start);
        PracticeMatchPlayerListingActivity_selection selection = start(detail, PracticeMatchPlayerListingActivity_selection.class).get();
        rowView(selection, 0, R.id.checkbox).performClick();
        rowView(selection, 1, R.id.checkbox).performClick();
        click(selection, R.id.finish);
        // With only two checked, the screen refuses with a toast and starts nothing.
        assertEquals("Minimum 3 player required to start match", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(selection));

        rowView(selection, 2, R.id.checkbox).performClick();
        click(selection, R.id.finish);
        PracticeMatchPlayerListingActivity match = start(selection, PracticeMatchPlayerListingActivity.class).get();
        assertEquals(3, list(match).getAdapter().getItemCount());
        // A long press on a row offers to drop that shooter, and yes confirms it.
        list(match).findViewHolderForAdapterPosition(2).itemView.performLongClick();
        TestSupport.yes();
        waitFor(() -> list(match).getAdapter().getItemCount() == 2);

        rowView(match, 0, R.id.add_score).performClick();
        ChnacesListingActivity_New shots = start(match, ChnacesListingActivity_New.class).get();
        EditText first = (EditText) rowView(shots, 0, R.id.et_score);
        first.setText("11");
        // The field's filter refuses 11, leaving the field empty, while it takes 10.
        assertEquals("", first.getText().toString());
        first.setText("10");
        assertEquals("10", first.getText().toString());
        // The same check as in FinalMatchTest: the field bound to shot 4 shows empty, and shot 1
        // gets its 10 back.
        assertEquals("|10", rebound(list(shots), "10", 3, "7"));

        // The decimal keyboard's filter checks the text as it would be after each key.
        EditText score = new EditText(shots);
        // A plain EditText carrying the filter alone, allowing one decimal digit.
        score.setFilters(new InputFilter[]{new DecimalDigitsInput(1)});
        // Since Java 8, "99".split("") gives "9" and "9", one key each.
        for (String key : "99".split("")) {
            score.append(key);
        }
        // 99 is above 10.9, so the second 9 is refused.
        assertEquals("9", score.getText().toString());
        score.setText("");
        for (String key : "105.9".split("")) {
            score.append(key);
        }
        // After 1 and 0, the 5 would make 105 and is refused; then . and 9 give 10.9.
        assertEquals("10.9", score.getText().toString());
    }

    /**
     * Types into the first row's score, binds that row to the unscored shot other as scrolling does and types there,
     * then binds it back; returns what the field showed at each bind, split by "|".
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static String rebound(RecyclerView list, String first, int other, String second) {
        // Row 0's holder is bound to position other and then back to 0, as a scroll would. The raw
        // cast lets bindViewHolder take a plain ViewHolder, and each bind runs the adapter's
        // onBindViewHolder for that position.
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        EditText score = row.itemView.findViewById(R.id.et_score);
        score.setText(first);
        ((RecyclerView.Adapter) list.getAdapter()).bindViewHolder(row, other);
        String shown = score.getText().toString();
        score.setText(second);
        ((RecyclerView.Adapter) list.getAdapter()).bindViewHolder(row, 0);
        // shown is what position other displayed; the rest is what position 0 displays after
        // rebinding.
        return shown + "|" + score.getText();
    }

    /** Ann, Ben and Cid shoot two series of five; Dee sits out. Scores the series through the server; returns the match id. */
    private String scoredMatch() throws Exception {
        JsonObject teams = get("teams/");
        String teamId = teams.getAsJsonArray("teams").get(0).getAsJsonObject().get("team_id").getAsString();
        // get with a body sends a POST of that JSON; the reply's match_id identifies the match.
        String matchId = get("matches/scheduleNewMatch", "{\"team_id\":\"" + teamId + "\",\"name\":\"Club trial\","
                + "\"location\":\"Range 1\",\"scheduled\":\"2030-05-01 10:00\",\"message\":\"Be on time\"}").get("match_id").getAsString();
        JsonObject shooters = get("players/index?team_id=" + teamId);
        // The fourth player, Dee, is dropped from the match.
        String dee = shooters.getAsJsonArray("players").get(3).getAsJsonObject().get("player_id").getAsString();
        get("players/notPlayList?match_id=" + matchId + "&player_id=" + dee);
        // Series totals are Ann 46 and 46 (92), Ben 45 and 40 (85), and Cid 35 and 34 (69), which
        // makes 246 in all.
        int[][][] scores = {{{10, 10, 9, 9, 8}, {10, 9, 9, 9, 9}}, {{9, 9, 9, 9, 9}, {8, 8, 8, 8, 8}}, {{7, 7, 7, 7, 7}, {10, 6, 6, 6, 6}}};
        for (int p = 0; p < 3; p++) {
            String playerId = shooters.getAsJsonArray("players").get(p).getAsJsonObject().get("player_id").getAsString();
            // The rounds made for this shooter; the first two are scored.
            com.google.gson.JsonArray rounds = get("rounds/playerRoundsInitiated", "{\"match_id\":\"" + matchId
                    + "\",\"player_id\":\"" + playerId + "\"}").getAsJsonArray("result");
            for (int r = 0; r < 2; r++) {
                StringBuilder shots = new StringBuilder();
                for (int shot = 0; shot < 5; shot++) {
                    // Joins the five shot objects with commas; shoot_type is the shot number,
                    // counted from 1.
                    shots.append(shot == 0 ? "" : ",").append("{\"round_id\":\"").append(rounds.get(r).getAsJsonObject().get("round_id").getAsString())
                            .append("\",\"shoot_type\":\"").append(shot + 1).append("\",\"shoot_score\":\"").append(scores[p][r][shot]).append("\"}");
                }
                get("shoots/addScoreOfShoots", "{\"shoots\":[" + shots + "]}");
            }
        }
        return matchId;
    }

    @Test
    public void aScoredMatchShowsLiveThenCompletedAndInTheTotalsWithItsSummaries() throws Exception {
        String matchId = scoredMatch();
        CompanyNavigationActivity home = home();
        pick(home, R.id.nav_live);
        // The live list shows the match with 92 + 85 + 69 = 246.
        assertEquals("Your Total Match Score is:  246", text(rowView(home, 0, R.id.match_schdeule)));
        rowView(home, 0, R.id.footer).performClick();
        PlayerCompleteMatchDetailActivity live = start(home, PlayerCompleteMatchDetailActivity.class).get();
        assertEquals("Match Score:246", text(live.findViewById(R.id.match_score)));
        assertEquals("Ann", text(rowView(live, 0, R.id.tv_rounds)));
        // Ann's match total sits in the play view of her row.
        assertEquals("92", text(rowView(live, 0, R.id.play)));
        // Opens Ben's series, 45 and 40.
        rowView(live, 1, R.id.play).performClick();
        SeriesWiseScoreActivity series = start(live, SeriesWiseScoreActivity.class).get();
        assertEquals("Series 1", text(rowView(series, 0, R.id.play)));
        assertEquals("45", text(rowView(series, 0, R.id.tv_score)));
        assertEquals("40", text(rowView(series, 1, R.id.tv_score)));
        // The summary's own series list shows the tapped shooter's series too.
        ((MatchSummaryListingAdapter) list(live).getAdapter()).seriesWiseScore_API();
        // Row 1 of recycler2 is Ben's second series, 40.
        assertEquals("40", text(list(live, R.id.recycler2).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_score)));
        // The match has no final: its final's details come back empty and the screen stays open.
        FinalCompleteMatchDetailActivity noFinal = Robolectric.buildActivity(FinalCompleteMatchDetailActivity.class).setup().get();
        TestSupport.waitForLoaded();
        // waitForLoaded comes first, so the check follows the empty reply.
        assertFalse(noFinal.isFinishing());
        pick(home, R.id.nav_settings);
        home.findViewById(R.id.ongoing).performClick();
        OngoingMatchesActivity ongoing = start(home, OngoingMatchesActivity.class).get();
        // The match isn't complete yet, so the ongoing list shows it by name.
        assertEquals("Club trial", text(rowView(ongoing, 0, R.id.tv_team_name)));
        TestSupport.waitForLoaded();

        get("matches/matchOnComplete?match_id=" + matchId);
        pick(home, R.id.nav_live);
        // Once completed, the match leaves the live list, which then shows its error text.
        waitFor(() -> home.findViewById(R.id.tv_error_text).getVisibility() == View.VISIBLE);
        TestSupport.waitForLoaded();
        pick(home, R.id.nav_matches);
        home.findViewById(R.id.comletedmatch).performClick();
        CompleteMatchListingActivity completed = start(home, CompleteMatchListingActivity.class).get();
        // The completed list shows position 1 and, as the match title, the team name.
        assertEquals("Your Series Position:  1", text(rowView(completed, 0, R.id.match_schdeule)));
        assertEquals("Match Title:  Eagles", text(rowView(completed, 0, R.id.title)));
        rowView(completed, 0, R.id.footer).performClick();
        Match_detail_new detail = start(completed, Match_detail_new.class).get();
        assertEquals("Total Series - 2", text(detail.findViewById(R.id.round)));
        // Rows are ranked Ann (92) first and Ben (85) second, with Cid third and one shot of 10.
        assertEquals("1. Ann", text(rowView(detail, 0, R.id.tv_rounds)));
        assertEquals("Score: 85", text(rowView(detail, 1, R.id.tv_score)));
        assertEquals("X: 1", text(rowView(detail, 2, R.id.X)));
        // Opens Cid's summary; her second series was a 10 and four 6s, 34.
        list(detail).findViewHolderForAdapterPosition(2).itemView.performClick();
        Completed_summery summary = start(detail, Completed_summery.class).get();
        assertEquals("Series 2", text(rowView(summary, 1, R.id.tv_rounds)));
        assertEquals("Score: 34", text(rowView(summary, 1, R.id.tv_score)));
        assertEquals("10  6  6  6  6", text(rowView(summary, 1, R.id.shots)));

        pick(home, R.id.nav_settings);
        home.findViewById(R.id.comletedmatch).performClick();
        CompleteMatchesActivity all = start(home, CompleteMatchesActivity.class).get();
        // The settings' completed list shows the same 246 total.
        assertEquals("Your Total Match Score is:  246", text(rowView(all, 0, R.id.match_schdeule)));
        home.findViewById(R.id.cardTotalmatches).performClick();
        TotalMatchesActivity total = start(home, TotalMatchesActivity.class).get();
        assertEquals("Eagles", text(rowView(total, 0, R.id.tv_team_name)));
        rowView(total, 0, R.id.view_score).performClick();
        TotalMatchDetailActivity totalDetail = start(total, TotalMatchDetailActivity.class).get();
        // The total-match detail shows the same sum.
        assertEquals("Match Score:246", text(totalDetail.findViewById(R.id.match_score)));
    }

    @Test
    public void theTenFieldScoreScreenSendsEachShotItsOwnScore() throws Exception {
        // The settings switch to ten shots per series before the match is made, for the ten-field
        // screen.
        Map<String, String> form = new HashMap<>();
        form.put("rounds", "2");
        form.put("shoots", "10");
        form.put("user_id", session.get("UserID"));
        post("Settings/SaveRoundsAndShoots", form, session);
        String matchId = scoredMatch();
        String ann = get("players/scheduleMatchStart?match_id=" + matchId).getAsJsonArray("players").get(0).getAsJsonObject().get("player_id").getAsString();
        String roundId = get("rounds/playerRoundsInitiated", "{\"match_id\":\"" + matchId + "\",\"player_id\":\"" + ann + "\"}")
                .getAsJsonArray("result").get(0).getAsJsonObject().get("round_id").getAsString();
        // selectedPos carries the round id, and position carries the string "1".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChnacesListingActivity2.class).putExtra("selectedPos", roundId).putExtra("position", "1");
        ChnacesListingActivity2 shots = Robolectric.buildActivity(ChnacesListingActivity2.class, intent).setup().get();
        int[] fields = {R.id.et_score1, R.id.et_score2, R.id.et_score3, R.id.et_score4, R.id.et_score5,
                R.id.et_score6, R.id.et_score7, R.id.et_score8, R.id.et_score9, R.id.et_score10};
        // The shots get 9 down to 0, and 9 + 8 + ... + 0 = 45.
        for (int shot = 0; shot < 10; shot++) {
            ((EditText) shots.findViewById(fields[shot])).setText(String.valueOf(9 - shot));
        }
        click(shots, R.id.btn_start);
        waitFor(shots::isFinishing);
        // The toast reports the series total once it is saved.
        assertEquals("Series score: 45", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withNoMatchTheListsShowTheirEmptyStateAndTheSettingsSaveRoundsAndShots() throws Exception {
        CompanyNavigationActivity home = home();
        pick(home, R.id.nav_live);
        // With no match, the live list shows its error text.
        waitFor(() -> home.findViewById(R.id.tv_error_text).getVisibility() == View.VISIBLE);
        TestSupport.waitForLoaded();
        pick(home, R.id.nav_settings);
        home.findViewById(R.id.comletedmatch).performClick();
        CompleteMatchesActivity completed = start(home, CompleteMatchesActivity.class).get();
        waitFor(() -> completed.findViewById(R.id.tv_error_text).getVisibility() == View.VISIBLE);
        home.findViewById(R.id.tv_final_mat_comleted).performClick();
        FinalCompleteMatchesActivity finals = start(home, FinalCompleteMatchesActivity.class).get();
        waitFor(() -> finals.findViewById(R.id.tv_error_text).getVisibility() == View.VISIBLE);
        home.findViewById(R.id.cardTotalmatches).performClick();
        start(home, TotalMatchesActivity.class);
        // The total list reports the empty state with an alert instead of error text.
        waitFor(() -> "No match available right now !".equals(TestSupport.alertMessage()));

        home.findViewById(R.id.edit_Rounds).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The edit dialog shows the rounds field.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.et_round).getVisibility());
        dialog.findViewById(R.id.submitButton).performClick();
        // An empty rounds field is refused with the same message as too many rounds.
        assertEquals("Rounds can not be more than 10", TestSupport.alertMessage());
        AlertDialog refused = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.et_round)).setText("99999999999");
        dialog.findViewById(R.id.submitButton).performClick();
        // Eleven nines, beyond the int range, bring up a second alert rather than leaving the
        // first one showing.
        assertNotSame(refused, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("Rounds can not be more than 10", TestSupport.alertMessage());
        ((EditText) dialog.findViewById(R.id.et_round)).setText("3");
        ((EditText) dialog.findViewById(R.id.et_chances)).setText("4");
        dialog.findViewById(R.id.submitButton).performClick();
        waitFor(() -> "Rounds and shoots saved".equals(ShadowToast.getTextOfLatestToast()));
        // Saving closes the dialog.
        assertFalse(dialog.isShowing());
        JsonObject saved = get("Settings/PreviousSaveRoundsAndShoots?user_id=" + session.get("UserID")).getAsJsonArray("result").get(0).getAsJsonObject();
        // Read back from the server: 3 rounds and 4 shots.
        assertEquals("3 4", saved.get("rounds").getAsString() + " " + saved.get("shoots").getAsString());
    }

    private CompanyNavigationActivity home() {
        return Robolectric.buildActivity(CompanyNavigationActivity.class, homeIntent).setup().get();
    }

    /** Picks a drawer item as a tap on it does. */
    static void pick(CompanyNavigationActivity home, int itemId) {
        MenuItem item = ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().findItem(itemId);
        // Calls the home's own listener as a tap would, then runs the fragment transactions it
        // queued, so the new page's views exist at once.
        home.onNavigationItemSelected(item);
        home.getSupportFragmentManager().executePendingTransactions();
    }

    /** Waits until the given screen starts the next one, then builds that with its intent. */
    static <T extends Activity> ActivityController<T> start(Activity from, Class<T> type) throws Exception {
        // A one-element array lets the lambda hand out the intent it found.
        Intent[] started = new Intent[1];
        // Waits up to 15 s; nextStarted skips intents without a component, such as permission
        // requests.
        waitFor(() -> (started[0] = nextStarted(from)) != null);
        assertEquals(type.getName(), started[0].getComponent().getClassName());
        // Builds the new screen with the exact intent, so its extras arrive, and runs it up to
        // resumed.
        return Robolectric.buildActivity(type, started[0]).setup();
    }

    private static Dialog fillMatch(String name, String location, String date, String time) {
        // The sheet is taken as the newest dialog, so it must be the one just opened.
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.et_matchtype)).setText(name);
        ((EditText) sheet.findViewById(R.id.et_location)).setText(location);
        ((EditText) sheet.findViewById(R.id.et_date)).setText(date);
        ((EditText) sheet.findViewById(R.id.et_time)).setText(time);
        ((EditText) sheet.findViewById(R.id.et_message)).setText("Be on time");
        // Fills every field, including a fixed message, and presses save.
        sheet.findViewById(R.id.btn_start).performClick();
        return sheet;
    }

    /** The screen's list once its rows are laid out. */
    static RecyclerView list(Activity activity) {
        return list(activity, R.id.recycler);
    }

    static RecyclerView list(Activity activity, int listId) {
        RecyclerView list = activity.findViewById(listId);
        try {
            // A list that stays empty makes this fail after 15 s, so empty lists are checked
            // through their error view instead.
            waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        } catch (InterruptedException e) {
            // list is called inside waitFor lambdas, which can't throw checked exceptions.
            throw new IllegalStateException(e);
        }
        // A fixed 1080 × 4000 measure and layout makes the RecyclerView create holders for the
        // rows that fit; findViewHolderForAdapterPosition gives null for any row not laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    static View rowView(Activity activity, int position, int id) {
        // Always reads the list with id recycler.
        return list(activity).findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** Calls the server as the coach: a GET, or a POST of the JSON body. */
    JsonObject get(String path, String... json) throws Exception {
        return get(path, session, json);
    }

    public static JsonObject get(String path, Map<String, String> session, String... json) throws Exception {
        // The same base address as TestSupport.API.
        Request.Builder request = new Request.Builder().url("https://api.example/index.php/api/" + path);
        session.forEach(request::header);
        // With a JSON body the call becomes a POST; otherwise it stays a GET.
        if (json.length > 0) {
            request.post(RequestBody.create(MediaType.get("application/json"), json[0]));
        }
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            // The reply must be a JSON object, or getAsJsonObject throws.
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }
}
