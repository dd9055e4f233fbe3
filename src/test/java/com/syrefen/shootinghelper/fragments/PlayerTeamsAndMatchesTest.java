/*
 * Runs the player side of a coach's team against the test server. setUp creates the coach through
 * direct REST calls and keeps its token and user id as request headers in session. With those
 * headers it builds team Eagles with Pat, Ann and Ben and sets one round of two shots, then logs
 * Pat in through the app and builds Pat's home. Each test changes server state first through the
 * coach's session, with post or MatchTest.get, and only then opens the matching drawer item. The
 * player's screen therefore loads data that already reflects the coach's actions, and rowText
 * waits for rows that arrive asynchronously.
 */
package com.syrefen.shootinghelper.fragments;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syrefen.shootinghelper.CompanyNavigationActivity;
import com.syrefen.shootinghelper.R;
import com.syrefen.shootinghelper.activities.MatchTest;
import com.syrefen.shootinghelper.activities.PlayerCompleteMatchDetailActivity;
import com.syrefen.shootinghelper.activities.PlayerListingActivityForUser;
import com.syrefen.shootinghelper.activities.PlayerOngoingMatchDetailActivity;
import com.syrefen.shootinghelper.activities.PlayerProfileActivityForUser;
import com.syrefen.shootinghelper.activities.PlayerUpcomingMatchDetailActivity;
import com.syrefen.shootinghelper.activities.TeamsAndPlayersTest;
import com.syrefen.shootinghelper.auth.AccountTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import static com.syrefen.shootinghelper.TestSupport.nextStarted;
import static com.syrefen.shootinghelper.TestSupport.post;
import static com.syrefen.shootinghelper.TestSupport.startServer;
import static com.syrefen.shootinghelper.TestSupport.text;
import static com.syrefen.shootinghelper.TestSupport.unique;
import static com.syrefen.shootinghelper.TestSupport.waitFor;
import static com.syrefen.shootinghelper.TestSupport.waitForLoaded;
import static com.syrefen.shootinghelper.practice.PracticeMatchTest.open;
import static com.syrefen.shootinghelper.practice.PracticeMatchTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A player of a coach's team: the teams and a teammate's stats, the team's matches as the coach shoots them and ends them, team requests. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTeamsAndMatchesTest {
    /**
     * Headers sent with every coach request: Authorization holds the login token, UserID the
     * coach's id.
     */
    private final Map<String, String> session = new HashMap<>();
    private String eagles, patId, patPhone, coachPhone;
    private CompanyNavigationActivity home;

    /** A coach with team Eagles (Pat, Ann, Ben), series of 2 shots; Pat logs in through the log-in screen. */
    @Before
    public void setUp() throws Exception {
        startServer();
        Map<String, String> form = new HashMap<>();
        form.put("name", "Coach");
        coachPhone = unique();
        form.put("phone", coachPhone);
        form.put("code", "+1");
        form.put("password", "secret1");
        post("users/create", form, new HashMap<>());
        // The same form that created the coach is posted to auth/login; token and details.id from
        // the reply become the session headers.
        JsonObject login = JsonParser.parseString(post("auth/login", form, new HashMap<>())).getAsJsonObject();
        session.put("Authorization", login.get("token").getAsString());
        session.put("UserID", login.getAsJsonObject("details").get("id").getAsString());
        eagles = team("Eagles");
        patPhone = unique();
        for (String name : new String[]{"Pat", "Ann", "Ben"}) {
            form.clear();
            form.put("player_name", name);
            // Only Pat's phone is kept so Pat can log in later; Ann and Ben get fresh unique
            // phones.
            form.put("phone", name.equals("Pat") ? patPhone : unique());
            form.put("code", "+1");
            form.put("password", "shoot1");
            form.put("address", name + " Street");
            // The team id travels in the query string, and the player fields in the form.
            post("players/create?team_id=" + eagles, form, session);
        }
        form.clear();
        // One round of two shots, so Pat's two scores later fill the whole series.
        form.put("rounds", "1");
        form.put("shoots", "2");
        post("Settings/SaveRoundsAndShoots", form, session);
        Intent homeIntent = AccountTest.logIn(true, patPhone, "shoot1");
        // Pat's id is read from the "mypref" preferences the app's log-in wrote; an empty string
        // is the fallback.
        patId = RuntimeEnvironment.getApplication().getSharedPreferences("mypref", 0).getString("id", "");
        home = Robolectric.buildActivity(CompanyNavigationActivity.class, homeIntent).setup().get();
    }

    /**
     * Creates the team, then lists all teams and takes the id whose name matches; with repeated
     * names the last match wins, and null is returned if none matches.
     */
    private String team(String name) throws Exception {
        Map<String, String> form = new HashMap<>();
        form.put("team_name", name);
        post("teams/create", form, session);
        JsonObject teams = MatchTest.get("teams/", session);
        String id = null;
        for (com.google.gson.JsonElement t : teams.getAsJsonArray("teams")) {
            if (t.getAsJsonObject().get("team_name").getAsString().equals(name)) {
                id = t.getAsJsonObject().get("team_id").getAsString();
            }
        }
        return id;
    }

    /** The text of a view in row N of the home's list, once the list has it. */
    private String rowText(int position, int id) throws Exception {
        waitFor(() -> row(home, R.id.recycler, position) != null);
        return ((TextView) row(home, R.id.recycler, position).findViewById(id)).getText().toString();
    }

    @Test
    public void playerSeesTheTeamItsPlayersAndATeammatesStatsAndAwards() throws Exception {
        open(home, R.id.nav_player_teams);
        assertEquals("Eagles", rowText(0, R.id.tv_team_name));
        row(home, R.id.recycler, 0).findViewById(R.id.add_score).performClick();
        PlayerListingActivityForUser players = Robolectric.buildActivity(PlayerListingActivityForUser.class, nextStarted(home)).setup().get();
        assertEquals("Eagles", text(players, R.id.team_name));
        // Waiting for row 2 ensures all three players are listed; Ann is expected second,
        // following creation order.
        waitFor(() -> row(players, R.id.recycler, 2) != null);
        assertEquals("Ann", ((TextView) row(players, R.id.recycler, 1).findViewById(R.id.tv_team_name)).getText().toString());
        row(players, R.id.recycler, 1).findViewById(R.id.add_score).performClick();
        PlayerProfileActivityForUser ann = Robolectric.buildActivity(PlayerProfileActivityForUser.class, nextStarted(players)).setup().get();
        assertEquals("Ann", text(ann, R.id.tv_name));
        assertTrue(text(ann, R.id.tv_details).startsWith("Ann Street"));
        // Ann has played nothing yet, so match, score and thirdPositin must all read "0"; they are
        // polled because the stats load after the screen opens.
        waitFor(() -> text(ann, R.id.match).equals("0") && text(ann, R.id.score).equals("0") && text(ann, R.id.thirdPositin).equals("0"));
        waitForLoaded();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void playerFollowsTheCoachsMatchFromUpcomingToCompleted() throws Exception {
        // The coach schedules a match for Eagles; its id is read from match_id in the reply.
        String match = MatchTest.get("matches/scheduleNewMatch", session, "{\"team_id\":\"" + eagles
                + "\",\"name\":\"Club trial\",\"location\":\"Range 1\",\"scheduled\":\"2030-05-01 10:00\",\"message\":\"Bring ear plugs\"}")
                .get("match_id").getAsString();
        open(home, R.id.nav_player_upcoming);
        assertEquals("Club trial", rowText(0, R.id.tv_team_name));
        row(home, R.id.recycler, 0).findViewById(R.id.view_score).performClick();
        PlayerUpcomingMatchDetailActivity upcoming = Robolectric.buildActivity(PlayerUpcomingMatchDetailActivity.class, nextStarted(home)).setup().get();
        assertEquals("Range 1", text(upcoming, R.id.tv_location));
        assertEquals("Eagles", text(upcoming, R.id.tv_team_name));
        assertEquals("Bring ear plugs", text(upcoming, R.id.tv_message));

        // The coach starts the match with all three and scores Pat's series: 10 and 9.
        MatchTest.get("players/notPlayList?match_id=" + match + "&player_id=", session);
        // The round id is taken from the first round the server returns for Pat in this match.
        String round = MatchTest.get("rounds/playerRoundsInitiated", session, "{\"match_id\":\"" + match + "\",\"player_id\":\"" + patId + "\"}")
                .getAsJsonArray("result").get(0).getAsJsonObject().get("round_id").getAsString();
        // Shot scores 10 and 9 give the 19 expected on the ongoing, completed and stats screens.
        MatchTest.get("shoots/addScoreOfShoots", session, "{\"shoots\":[{\"round_id\":\"" + round + "\",\"shoot_type\":\"1\",\"shoot_score\":\"10\"},"
                + "{\"round_id\":\"" + round + "\",\"shoot_type\":\"2\",\"shoot_score\":\"9\"}]}");
        open(home, R.id.nav_player_upcoming);
        // Once the match has started it leaves the upcoming list, whose empty-state text must then
        // be shown.
        waitFor(() -> home.findViewById(R.id.tv_error_text) != null && home.findViewById(R.id.tv_error_text).isShown());
        open(home, R.id.nav_player_ongoing);
        // The ongoing row shows the match location in tv_count.
        assertEquals("Range 1", rowText(0, R.id.tv_count));
        row(home, R.id.recycler, 0).findViewById(R.id.view_score).performClick();
        PlayerOngoingMatchDetailActivity ongoing = Robolectric.buildActivity(PlayerOngoingMatchDetailActivity.class, nextStarted(home)).setup().get();
        assertEquals("Club trial", text(ongoing, R.id.tv_match_name));
        assertEquals("Match Score: 19", text(ongoing, R.id.tv_score));

        // The coach ends the match, moving it to Pat's completed list.
        MatchTest.get("matches/matchOnComplete?match_id=" + match, session);
        open(home, R.id.nav_player_completed);
        // The exact text has two spaces before the score, and it must fit in at most two lines.
        assertEquals("Your Total Match Score is:  19", rowText(0, R.id.match_schdeule));
        assertTrue(((TextView) row(home, R.id.recycler, 0).findViewById(R.id.match_schdeule)).getLayout().getLineCount() <= 2);
        row(home, R.id.recycler, 0).findViewById(R.id.footer).performClick();
        PlayerCompleteMatchDetailActivity completed = Robolectric.buildActivity(PlayerCompleteMatchDetailActivity.class, nextStarted(home)).setup().get();
        assertEquals("Club trial", text(completed, R.id.match_name));
        waitFor(() -> row(completed, R.id.recycler, 0) != null);
        // In the completed match's list, tv_rounds shows the player's name and play shows the
        // total of 19.
        assertEquals("Pat", ((TextView) row(completed, R.id.recycler, 0).findViewById(R.id.tv_rounds)).getText().toString());
        assertEquals("19", ((TextView) row(completed, R.id.recycler, 0).findViewById(R.id.play)).getText().toString());
        open(home, R.id.nav_player_stats);
        // After one match, one round and one X, Pat's totals read 1, 1, 1 and a score of 19.
        waitFor(() -> "1".equals(text(home, R.id.total_X)) && "1".equals(text(home, R.id.rounds)) && "1".equals(text(home, R.id.match)) && "19".equals(text(home, R.id.score)));
        waitForLoaded();
    }

    @Test
    public void playerRejectsOneTeamRequestAndAcceptsTheOther() throws Exception {
        team("Hawks");
        team("Owls");
        Intent coach = AccountTest.logIn(false, coachPhone, "secret1");
        for (String name : new String[]{"Hawks", "Owls"}) {
            assertEquals("Request sent to the player", TeamsAndPlayersTest.ask(coach, name, patPhone));
        }
        // Pat already belongs to Eagles, and asking again must answer "No data available" instead
        // of sending a request.
        assertEquals("No data available", TeamsAndPlayersTest.ask(coach, "Eagles", patPhone));
        // Pat logs in again so the home is built after both requests exist.
        home = Robolectric.buildActivity(CompanyNavigationActivity.class, AccountTest.logIn(true, patPhone, "shoot1")).setup().get();
        open(home, R.id.nav_team_requests);
        // Requests list as Hawks then Owls; Owls, in row 1, is rejected, then Hawks is accepted,
        // after which the list must be empty.
        assertEquals("Owls", rowText(1, R.id.tv_team_name));
        row(home, R.id.recycler, 1).findViewById(R.id.reject).performClick();
        waitFor(() -> "Team Request Rejected...!!!".equals(ShadowToast.getTextOfLatestToast()));
        row(home, R.id.recycler, 0).findViewById(R.id.accept).performClick();
        waitFor(() -> "Team Join Successfully...!!!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, row(home, R.id.recycler, 0));

        open(home, R.id.nav_player_teams);
        // Only the accepted Hawks joins Eagles in Pat's teams; no third row means the rejected
        // Owls was not added.
        assertEquals("Hawks", rowText(1, R.id.tv_team_name));
        assertEquals(null, row(home, R.id.recycler, 2));
        open(home, R.id.nav_team_requests);
        // With both requests handled, the requests screen must show its empty-state text.
        waitFor(() -> home.findViewById(R.id.tv_error_text) != null && home.findViewById(R.id.tv_error_text).isShown());
    }
}
