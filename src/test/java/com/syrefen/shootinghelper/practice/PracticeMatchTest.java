/*
 * Tests a player's practice match end to end under Robolectric, against a server started before
 * each test. playerHome signs up a coach over HTTP, adds a player with the coach's token, and logs
 * the player in through AccountTest.logIn, building the home CompanyNavigationActivity from the
 * returned intent. Robolectric starts no activity by itself, so each screen a click opens is built
 * again from the intent nextStarted hands back. row forces a layout pass so RecyclerView rows
 * exist before they are read, and open calls waitForLoaded before it picks a drawer item.
 */
package com.syrefen.shootinghelper.practice;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonParser;
import com.syrefen.shootinghelper.CompanyNavigationActivity;
import com.syrefen.shootinghelper.R;
import com.syrefen.shootinghelper.activities.PlayerChnacesListingActivity;
import com.syrefen.shootinghelper.activities.PlayerRoundsListingActivity;
import com.syrefen.shootinghelper.activities.my_matches.Practice_shoot_detail;
import com.syrefen.shootinghelper.auth.AccountTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import static com.syrefen.shootinghelper.TestSupport.click;
import static com.syrefen.shootinghelper.TestSupport.nextStarted;
import static com.syrefen.shootinghelper.TestSupport.post;
import static com.syrefen.shootinghelper.TestSupport.startServer;
import static com.syrefen.shootinghelper.TestSupport.text;
import static com.syrefen.shootinghelper.TestSupport.type;
import static com.syrefen.shootinghelper.TestSupport.unique;
import static com.syrefen.shootinghelper.TestSupport.waitFor;
import static com.syrefen.shootinghelper.TestSupport.waitForLoaded;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PracticeMatchTest {

    @Before
    public void setUp() throws Exception {
        // startServer runs before every test, ahead of the posts each test makes through
        // playerHome.
        startServer();
    }

    /** A coach signs up and adds a player; the player logs in through LoginActivity; returns the player's home. */
    private static CompanyNavigationActivity playerHome() throws Exception {
        // Each call to unique() gives a new phone, so every test signs up its own coach and
        // player.
        String coachPhone = unique();
        Map<String, String> form = new HashMap<>();
        form.put("name", "Coach");
        form.put("phone", coachPhone);
        form.put("code", "+1");
        form.put("password", "secret1");
        // The same form is posted to sign up and then to log in, and the login reply is parsed for
        // the token and details.id.
        post("users/create", form, new HashMap<>());
        String session = post("auth/login", form, new HashMap<>());
        Map<String, String> headers = new HashMap<>();
        // The coach's token and id go out as the Authorization and UserID headers, so
        // players/create runs for this coach.
        headers.put("Authorization", JsonParser.parseString(session).getAsJsonObject().get("token").getAsString());
        headers.put("UserID", JsonParser.parseString(session).getAsJsonObject().getAsJsonObject("details").get("id").getAsString());
        // The form is reused: name and code stay, phone and password are overwritten with the
        // player's, so form.get("phone") below is the player's phone, not the coach's.
        form.put("player_name", "Pat");
        form.put("phone", unique());
        form.put("password", "shoot1");
        post("players/create", form, headers);
        Intent home = AccountTest.logIn(true, form.get("phone"), "shoot1");
        return Robolectric.buildActivity(CompanyNavigationActivity.class, home).setup().get();
    }

    public static void open(CompanyNavigationActivity home, int item) throws Exception {
        waitForLoaded();
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        // Flushing the foreground scheduler runs the work the menu action posted, so callers can
        // read the new screen's views right away.
        Robolectric.flushForegroundThreadScheduler();
    }

    /** A row of a list after a layout pass of the whole window (320x470, as on the default screen). */
    public static View row(Activity activity, int recycler, int position) {
        // Nothing measures the window under Robolectric and a RecyclerView makes rows only during
        // layout. An exact 320x470 pass creates them, and getChildAt gives null for a position
        // that has no child laid out, which callers poll for.
        View window = activity.getWindow().getDecorView();
        window.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, 320, 470);
        return ((RecyclerView) activity.findViewById(recycler)).getChildAt(position);
    }

    /** Opens series N from the rounds screen, types the shots' scores and saves them. */
    private static void scoreSeries(PlayerRoundsListingActivity rounds, int position, String... scores) throws Exception {
        // Tapping play on row N asks for the shot screen, whose intent is then taken from
        // nextStarted and built here.
        row(rounds, R.id.recycler, position).findViewById(R.id.play).performClick();
        PlayerChnacesListingActivity shots = Robolectric.buildActivity(PlayerChnacesListingActivity.class, nextStarted(rounds)).setup().get();
        // scores.length must match the shots in the series: five in the test, from the 5 typed
        // into the dialog's chances field.
        waitFor(() -> row(shots, R.id.recycler, scores.length - 1) != null);
        // The title counts from 1: position 0 reads "Series 1".
        assertEquals("Add score for Series " + (position + 1), text(shots, R.id.toolbartext));
        for (int i = 0; i < scores.length; i++) {
            ((EditText) row(shots, R.id.recycler, i).findViewById(R.id.et_score)).setText(scores[i]);
        }
        click(shots, R.id.btn_start);
        // Waiting for the shot screen to finish makes sure the save is done before the caller
        // reloads the rounds screen.
        waitFor(shots::isFinishing);
    }

    @Test
    public void playerShootsAPracticeMatchAndSeesItInStatsAwardsAndHistory() throws Exception {
        CompanyNavigationActivity home = playerHome();
        // The player menu opens on "Start a match": style, location, then the series dialog.
        waitFor(() -> ((Spinner) home.findViewById(R.id.spinner)).getCount() > 0);
        type(home, R.id.et_location, "Range 1");
        click(home, R.id.btn_start);
        // Only a showing dialog that holds the feet spinner counts, so no earlier dialog is taken
        // for the series dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.feet) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((Spinner) dialog.findViewById(R.id.feet)).setSelection(1);
        ((EditText) dialog.findViewById(R.id.et_chances)).setText("5");
        dialog.findViewById(R.id.submitButton).performClick();
        waitFor(() -> !dialog.isShowing());

        ActivityController<PlayerRoundsListingActivity> controller =
                Robolectric.buildActivity(PlayerRoundsListingActivity.class, nextStarted(home)).setup();
        PlayerRoundsListingActivity rounds = controller.get();
        // A second row must exist before scoring starts, since both series are scored.
        waitFor(() -> row(rounds, R.id.recycler, 1) != null);
        scoreSeries(rounds, 0, "10", "10", "9", "8", "7");
        // The shot screen is a separate activity, so pausing and resuming the rounds screen makes
        // it reload the totals: 10+10+9+8+7 = 44.
        controller.pause().resume();
        waitFor(() -> "44".equals(text(rounds, R.id.score_total)));
        scoreSeries(rounds, 1, "10", "9", "9", "9", "9");
        controller.pause().resume();
        // The second series adds 10+9+9+9+9 = 46, so the total becomes 44 + 46 = 90.
        waitFor(() -> "90".equals(text(rounds, R.id.score_total)));
        // 2 matches the two 10s shot in series 1, and the total_X of 3 below matches the three 10s
        // over both series.
        assertEquals("X: 2", ((TextView) row(rounds, R.id.recycler, 0).findViewById(R.id.X)).getText().toString());
        click(rounds, R.id.score);
        // A one-slot array lets the lambda store the intent it polls for, since a lambda can only
        // capture effectively final locals.
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = nextStarted(rounds)) != null);
        Intent back = started[0];
        // The score button leads back to the home screen, not onward.
        assertEquals(CompanyNavigationActivity.class.getName(), back.getComponent().getClassName());

        CompanyNavigationActivity again = Robolectric.buildActivity(CompanyNavigationActivity.class, back).setup().get();
        open(again, R.id.nav_player_stats);
        // One match of two series totalling 90, so score and highest are both 90.
        waitFor(() -> "90".equals(text(again, R.id.score)) && "1".equals(text(again, R.id.match)) && "90".equals(text(again, R.id.highest)));
        assertEquals("3", text(again, R.id.total_X));
        assertEquals("2", text(again, R.id.rounds));
        assertEquals("90", text(again, R.id.highest));
        // total_team is polled on its own rather than read at once with the others.
        waitFor(() -> "0".equals(text(again, R.id.total_team)));

        open(again, R.id.nav_player_awards);
        waitFor(() -> "3".equals(text(again, R.id.total_X)) && "0".equals(text(again, R.id.rounds)));

        open(again, R.id.nav_practice_scores);
        waitFor(() -> "90.00".equals(text(again, R.id.highestscoreAverage)) && "2".equals(text(again, R.id.highestscoreX))
                && "90".equals(text(again, R.id.lastmatchScore)));
        assertEquals("Series: 1", text(again, R.id.seriesX));
        // The first history row is the match just played, and tapping it opens
        // Practice_shoot_detail.
        waitFor(() -> row(again, R.id.recycler, 0) != null);
        row(again, R.id.recycler, 0).performClick();
        Practice_shoot_detail detail = Robolectric.buildActivity(Practice_shoot_detail.class, nextStarted(again)).setup().get();
        assertEquals("Location - Range 1", text(detail, R.id.locations));
        waitFor(() -> row(detail, R.id.recycle, 1) != null);
        assertEquals("Series 2", ((TextView) row(detail, R.id.recycle, 1).findViewById(R.id.tv_rounds)).getText().toString());
        // The second series' shots are joined by two spaces each.
        assertEquals("10  9  9  9  9", ((TextView) row(detail, R.id.recycle, 1).findViewById(R.id.shots)).getText().toString());
    }

    @Test
    public void aPlayerWithNoEndedMatchSeesNoRecordInTheHistory() throws Exception {
        CompanyNavigationActivity home = playerHome();
        open(home, R.id.nav_practice_scores);
        // A new player has played no match, so the no-record view shows and the linear list stays
        // gone.
        waitFor(() -> home.findViewById(R.id.no_record).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, home.findViewById(R.id.linear).getVisibility());
    }
}
