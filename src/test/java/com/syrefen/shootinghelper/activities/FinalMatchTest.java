/*
 * Robolectric test of the final that follows a finished match. Set-up reuses MatchTest's coach,
 * schedules and scores a match straight through the server, marks it complete, and stores its id
 * and team in the app's preferences for the screens to read. The main test walks through asking
 * for the finalist count, the four finalists' first ten shots, the two-shot elimination steps, the
 * winner's screen and its save, and then the upcoming, completed and match-detail lists. A second
 * test checks the older winner screen's sheet. Helpers find a shooter's row by name and drive its
 * bottom sheet, while MatchTest's static helpers wait for lists to fill and for new screens to
 * start.
 */
package com.syrefen.shootinghelper.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syrefen.shootinghelper.CompanyNavigationActivity;
import com.syrefen.shootinghelper.R;
import com.syrefen.shootinghelper.activities.my_matches.FinalMatchPLayerAskingActivity;
import com.syrefen.shootinghelper.activities.my_matches.Match_detail_new;
import com.syrefen.shootinghelper.activities.my_matches.Player_Final_Score_Add;
import com.syrefen.shootinghelper.adapters.FinalMatchAdapter;
import com.syrefen.shootinghelper.finalMatchResponseParser.PlayerListingwithScoresRespnseParser;
import com.syrefen.shootinghelper.utils.CommonMethods;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import static com.syrefen.shootinghelper.TestSupport.alertMessage;
import static com.syrefen.shootinghelper.TestSupport.click;
import static com.syrefen.shootinghelper.TestSupport.nextStarted;
import static com.syrefen.shootinghelper.TestSupport.post;
import static com.syrefen.shootinghelper.TestSupport.type;
import static com.syrefen.shootinghelper.TestSupport.waitFor;
import static com.syrefen.shootinghelper.TestSupport.waitForLoaded;
import static com.syrefen.shootinghelper.activities.MatchTest.list;
import static com.syrefen.shootinghelper.activities.MatchTest.rowView;
import static com.syrefen.shootinghelper.activities.MatchTest.start;
import static com.syrefen.shootinghelper.activities.MatchTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The final of a finished match of four scored players: first ten shots, two-shot steps, the winner saved. */
@RunWith(RobolectricTestRunner.class)
public class FinalMatchTest {
    /**
     * A MatchTest used only for its set-up and its get helper, which sends the coach's session
     * headers; it is not run as a test here.
     */
    private final MatchTest coach = new MatchTest();

    /** MatchTest's coach and team of four; a match where Ann, Ben, Cid and Dee score 50, 45, 40 and 35 in a series, finished. */
    @Before
    public void setUp() throws Exception {
        coach.setUp();
        // The first team is the one coachWithTeam made, with Ann, Ben, Cid and Dee.
        JsonObject team = coach.get("teams/").getAsJsonArray("teams").get(0).getAsJsonObject();
        Map<String, String> form = new HashMap<>();
        form.put("team_id", team.get("team_id").getAsString());
        form.put("name", "Club trial");
        form.put("location", "Range 1");
        form.put("scheduled", "2030-05-01 10:00");
        // Scheduled through the form endpoint; the reply's match_id drives every later call.
        String matchId = JsonParser.parseString(post("matches/scheduleNewMatch", form, coach.session)).getAsJsonObject().get("match_id").getAsString();
        coach.get("players/notPlayList?player_id=&match_id=" + matchId);
        // score falls by one per shooter, in the order scheduleMatchStart lists them, so each
        // shooter's five shots share one score, one below the previous shooter's.
        int score = 10;
        for (JsonElement p : coach.get("players/scheduleMatchStart?match_id=" + matchId).getAsJsonArray("players")) {
            // Only each shooter's first series is scored; get(0) takes its round_id.
            String round = coach.get("rounds/playerRoundsInitiated", "{\"match_id\":\"" + matchId + "\",\"player_id\":\""
                    + p.getAsJsonObject().get("player_id").getAsString() + "\"}").getAsJsonArray("result").get(0).getAsJsonObject().get("round_id").getAsString();
            JsonArray shots = new JsonArray();
            for (int shot = 1; shot <= 5; shot++) {
                // shoot_type is the shot's number, 1 to 5, sent as a string like the score.
                shots.add(JsonParser.parseString("{\"round_id\":\"" + round + "\",\"shoot_type\":\"" + shot + "\",\"shoot_score\":\"" + score + "\"}"));
            }
            coach.get("shoots/addScoreOfShoots", "{\"shoots\":" + shots + "}");
            score--;
        }
        // The match must be complete before the final screens list it.
        coach.get("matches/matchOnComplete?match_id=" + matchId);
        Context app = RuntimeEnvironment.getApplication();
        // The final screens read the match and the team from these keys, the same ones that
        // CommonMethods.Match_ID and getTeamID return.
        CommonMethods.saveLoginPreferences(app, "Match_ID", matchId);
        CommonMethods.saveLoginPreferences(app, "team_id", team.get("team_id").getAsString());
    }

    @Test
    public void fourFinalistsShootToTheWinnerWhoIsSaved() throws Exception {
        FinalMatchPLayerAskingActivity ask = Robolectric.buildActivity(FinalMatchPLayerAskingActivity.class).setup().get();
        // Eleven nines are larger than Integer.MAX_VALUE (2147483647), and the screen answers with
        // its count toast instead of starting the finalists' list.
        type(ask, R.id.top_player, "99999999999");
        click(ask, R.id.btn_start);
        assertEquals("Please enter Top Players count.!", ShadowToast.getTextOfLatestToast());
        type(ask, R.id.top_player, "4");
        click(ask, R.id.btn_start);
        // With a count of 4, every shooter of the match is a finalist, so the list has four rows.
        Top4PalyerActivity top = start(ask, Top4PalyerActivity.class).get();
        assertEquals(4, list(top).getAdapter().getItemCount());

        // The upcoming finals list it, and its detail goes on to the finalists.
        FinalUpComingMatchesActivity upcoming = Robolectric.buildActivity(FinalUpComingMatchesActivity.class).setup().get();
        assertEquals("Club trial", text(rowView(upcoming, 0, R.id.tv_team_name)));
        rowView(upcoming, 0, R.id.view_score).performClick();
        FinalUpcomingMatchDetailActivity detail = start(upcoming, FinalUpcomingMatchDetailActivity.class).get();
        click(detail, R.id.btn_start);
        // Only checks that the detail's start button opens the finalists; the built screen isn't
        // used further.
        start(detail, Top4PalyerActivity.class);
        waitForLoaded();

        // A shooter outside the final has no shots to enter.
        Robolectric.buildActivity(Player_Final_Score_Add.class, new Intent().putExtra("playerId", "0").putExtra("MatchID", CommonMethods.Final_Match_ID(top))
                .putExtra("UserId", CommonMethods.getID(top)).putExtra("session", CommonMethods.Sessionid(top))).setup();
        // The toast text ends with a space and must match exactly.
        waitFor(() -> "No data available ".equals(ShadowToast.getTextOfLatestToast()));

        // First ten shots, by seed Ann, Ben, Cid, Dee; Ann's first try leaves a shot empty.
        String[] firstTen = {"9", "10", "9.5", "8"};
        // Ann's ten shots come to 90 once her tenth is filled with 9, Ben's to 100, Cid's to 95
        // (ten times 9.5) and Dee's to 80.
        for (int i = 0; i < 4; i++) {
            rowView(top, i, R.id.add_score).performClick();
            // Robolectric doesn't start or answer the screen by itself, so the test builds it from
            // the intent the row tap produced and hands the result back later.
            Intent intent = nextStarted(top);
            Player_Final_Score_Add shots = Robolectric.buildActivity(Player_Final_Score_Add.class, intent).setup().get();
            // The next button shows only once the shot rows have loaded.
            waitFor(() -> shots.findViewById(R.id.next).getVisibility() == View.VISIBLE);
            if (i == 0) {
                // "|9": the row bound to shot 4 shows an empty field, and when bound back to shot
                // 1 it shows the 9 again, not the 7 typed meanwhile, so a typed score follows its
                // shot and not the reused view.
                assertEquals("|9", MatchTest.rebound(list(shots, R.id.recycler_), "9", 3, "7"));
            }
            for (int shot = 0; shot < 10; shot++) {
                (shotField(shots, shot)).setText(i == 0 && shot == 9 ? "" : firstTen[i]);
            }
            // Ann's first save has shot 10 empty; an alert names that shot and the range 0 to
            // 10.9, and the screen stays open until the shot is filled.
            if (i == 0) {
                click(shots, R.id.next);
                waitFor(() -> "Please enter the score of shot 10 (0 to 10.9)".equals(alertMessage()));
                assertFalse(shots.isFinishing());
                (shotField(shots, 9)).setText("9");
            }
            click(shots, R.id.next);
            waitFor(shots::isFinishing);
            // Hands the top screen the OK result the closed score screen would deliver; the test
            // then waits for the row to show a score.
            Shadows.shadowOf(top).receiveResult(intent, Activity.RESULT_OK, new Intent());
            // A final copy of i for the lambda below.
            final int row = i;
            waitFor(() -> text(rowView(top, row, R.id.add_score)).startsWith("Score: "));
        }
        // Cid's ten shots of 9.5 give 95.
        assertEquals("Score: 95", text(rowView(top, 2, R.id.add_score)));

        // Two shots a step; Dee (100), then Cid (125), then Ben (148) leave.
        click(top, R.id.next);
        Step2PalyerActivity steps = start(top, Step2PalyerActivity.class).get();
        // The title counts the ten shots already scored.
        assertEquals("Shots complete 10", text(steps.findViewById(R.id.toolbar_title)));
        // Each listed score is shot twice per step. After step 2: Ann 110, Ben 120, Cid 105, Dee
        // 100. After step 3: Ann 130, Ben 130, Cid 125. After step 4: Ann 150, Ben 148.
        String[][] step2 = {{"Ann", "10"}, {"Ben", "10"}, {"Cid", "5"}, {"Dee", "10"}};
        String[][] step3 = {{"Ann", "10"}, {"Ben", "5"}, {"Cid", "10"}};
        String[][] step4 = {{"Ann", "10"}, {"Ben", "9"}};
        for (String[][] step : new String[][][]{step2, step3, step4}) {
            // The rows drop by one per step, so waiting for step.length rows waits for the
            // previous step's lowest shooter to leave.
            waitFor(() -> list(steps).getAdapter().getItemCount() == step.length);
            // An identity check, which works because the loop walks the same array objects.
            if (step == step2) {
                // A sheet closed unsaved leaves nothing in the next shooter's: Ben's shots of the step are blank.
                Dialog sheet = open(steps, "Ann");
                ((EditText) sheet.findViewById(R.id.shoot1)).setText("7");
                // cancel closes the sheet without saving.
                sheet.cancel();
                assertEquals("", text(open(steps, "Ben").findViewById(R.id.shoot1)));
                // Closes Ben's sheet unsaved before the real shots are entered.
                ShadowDialog.getLatestDialog().cancel();
            }
            for (String[] shooter : step) {
                shoot(steps, shooter[0], shooter[1]);
            }
            click(steps, R.id.next);
        }
        ThankYouActivity winner = start(steps, ThankYouActivity.class).get();
        assertEquals("Congratulations Ann !", text(winner.findViewById(R.id.names)));
        assertEquals("Total Score: 150", text(winner.findViewById(R.id.final_score)));
        // Six, one for each of Ann's six step shots of 10; her first ten shots were 9s.
        assertEquals("Total X: 6", text(winner.findViewById(R.id.X)));

        click(winner, R.id.save);
        waitFor(winner::isFinishing);
        assertEquals("Winner have been saved !", ShadowToast.getTextOfLatestToast());
        // Saving closes the winner screen and opens the home.
        assertEquals(CompanyNavigationActivity.class.getName(), nextStarted(winner).getComponent().getClassName());
        // Posts to the save endpoint with the final id and the winner id the app stored under PID,
        // to read the places from the reply's message array.
        JsonArray places = coach.get("matches/saveFinalMatchWinner", "{\"final_match_id\":\"" + CommonMethods.Final_Match_ID(winner)
                + "\",\"player_id\":\"" + CommonMethods.getPID(winner) + "\"}").getAsJsonArray("message");
        String order = "";
        for (JsonElement p : places) {
            order += p.getAsJsonObject().get("player_name").getAsString() + p.getAsJsonObject().get("place").getAsString() + " ";
        }
        // The places follow the elimination in reverse: Dee left first, so she is fourth.
        assertEquals("Ann1 Ben2 Cid3 Dee4 ", order);
        FinalUpComingMatchesActivity none = Robolectric.buildActivity(FinalUpComingMatchesActivity.class).setup().get();
        // After the save no final is upcoming, so the list shows its error text.
        waitFor(() -> none.findViewById(R.id.tv_error_text).getVisibility() == View.VISIBLE);

        // The completed finals list it with the finalists' total; its final tab ranks them by place.
        FinalCompleteMatchesActivity completed = Robolectric.buildActivity(FinalCompleteMatchesActivity.class).setup().get();
        // 523 is the finalists' sum: 150 + 148 + 125 + 100.
        assertEquals("Your Total Match Score is:  523", text(rowView(completed, 0, R.id.match_schdeule)));
        rowView(completed, 0, R.id.footer).performClick();
        Match_detail_new match = start(completed, Match_detail_new.class).get();
        waitForLoaded();
        click(match, R.id.final_);
        // The final tab's first row is the winner with her final score of 150.
        waitFor(() -> text(rowView(match, 0, R.id.tv_score)).equals("Final: 150"));
        assertEquals("2. Ben", text(rowView(match, 1, R.id.tv_rounds)));
    }

    @Test
    public void theOlderWinnerScreensSheetAsksForBothShots() throws Exception {
        WinnerMatchActivity winner = Robolectric.buildActivity(WinnerMatchActivity.class).setup().get();
        waitForLoaded();
        RecyclerView rows = winner.findViewById(R.id.recycler);
        // The screen's adapter is replaced by one fed a single parsed row, so the sheet opens
        // without final data from the server.
        rows.setAdapter(new FinalMatchAdapter(winner, new Gson().fromJson("{\"results\":[{\"player_id\":\"1\",\"score\":\"9\",\"X\":\"0\"}]}",
                PlayerListingwithScoresRespnseParser.class)));
        list(winner).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.add_score).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.shoot1)).setText("9");
        sheet.findViewById(R.id.save).performClick();
        // Only shoot1 is filled, so the sheet refuses to save.
        assertEquals("Please enter the score of both shots", ShadowToast.getTextOfLatestToast());
    }

    /** Gives the named shooter's two shots of the current step through the row's sheet, and waits for the new total. */
    private static void shoot(Step2PalyerActivity steps, String name, String score) throws Exception {
        RecyclerView rows = list(steps);
        // The screen sets a new adapter once the step's save is answered; comparing against this
        // one tells when that has happened.
        RecyclerView.Adapter<?> before = rows.getAdapter();
        Dialog sheet = open(steps, name);
        ((EditText) sheet.findViewById(R.id.shoot1)).setText(score);
        ((EditText) sheet.findViewById(R.id.shoot2)).setText(score);
        sheet.findViewById(R.id.save).performClick();
        waitFor(() -> rows.getAdapter() != before);
        // Then waits for any progress dialog of the reload to close.
        waitForLoaded();
    }

    /** Opens the named shooter's sheet of the current step. */
    private static Dialog open(Step2PalyerActivity steps, String name) throws Exception {
        RecyclerView rows = list(steps);
        int row = 0;
        // Walks the rows until the name matches. A name that isn't in the list runs past the last
        // row, where findViewHolderForAdapterPosition gives null, and the test stops with an
        // exception.
        while (!text(rows.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.name)).equals(name)) {
            row++;
        }
        rows.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.add_score).performClick();
        // The test waits until a BottomSheetDialog is both the newest dialog and showing before
        // returning it.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof BottomSheetDialog && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static EditText shotField(Player_Final_Score_Add shots, int position) {
        // Shot rows live in the recycler_ list, with one et_score per shot; position counts from
        // 0.
        return (EditText) list(shots, R.id.recycler_).findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.et_score);
    }
}
