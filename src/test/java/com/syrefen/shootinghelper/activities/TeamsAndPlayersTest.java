/*
 * Drives the coach's team and player screens end to end under Robolectric, building each activity
 * from the intent the previous one started and using nextStarted to pass control from screen to
 * screen. Each test makes a fresh coach through the AccountTest sign-up and login helpers. Some
 * set-up data is posted straight to the server with the stored session headers instead of going
 * through screens. Lists are read by forcing a layout of the screen's recycler and collecting one
 * TextView per row. The coach's phone is kept in a field so that a test can log the coach back in
 * after acting as a player.
 */
package com.syrefen.shootinghelper.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syrefen.shootinghelper.CompanyNavigationActivity;
import com.syrefen.shootinghelper.R;
import com.syrefen.shootinghelper.auth.AccountTest;
import com.syrefen.shootinghelper.utils.CommonMethods;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static com.syrefen.shootinghelper.TestSupport.alertMessage;
import static com.syrefen.shootinghelper.TestSupport.click;
import static com.syrefen.shootinghelper.TestSupport.nextStarted;
import static com.syrefen.shootinghelper.TestSupport.post;
import static com.syrefen.shootinghelper.TestSupport.startServer;
import static com.syrefen.shootinghelper.TestSupport.type;
import static com.syrefen.shootinghelper.TestSupport.unique;
import static com.syrefen.shootinghelper.TestSupport.waitFor;
import static com.syrefen.shootinghelper.TestSupport.waitForLoaded;
import static com.syrefen.shootinghelper.TestSupport.yes;
import static com.syrefen.shootinghelper.practice.PracticeMatchTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The coach's teams and players, from the home's teams item through the team, player and edit screens. */
@RunWith(RobolectricTestRunner.class)
public class TeamsAndPlayersTest {
    /**
     * Set by coach() and read by accept() to log the same coach in again, so accept() only works
     * after coach() has run in the same test; calling coach() twice keeps the second coach's
     * phone.
     */
    private String coachPhone;

    @Before
    public void setUp() throws Exception {
        // Runs before every test, including the validation-only test that never reaches the
        // server.
        startServer();
    }

    /** Signs a new coach up and logs in through the screens; returns the home intent. */
    private Intent coach() throws Exception {
        // The same unique value is the phone, the start of the email and the login, so each call
        // yields a separate account and the tests don't collide.
        coachPhone = unique();
        AccountTest.signUp(coachPhone, coachPhone + "@club.example", "secret1");
        return AccountTest.logIn(false, coachPhone, "secret1");
    }

    private static void createTeam(String name) throws Exception {
        CreateTeamActivity create = Robolectric.buildActivity(CreateTeamActivity.class).setup().get();
        type(create, R.id.et_team_name, name);
        click(create, R.id.btn_create);
        // The activity finishing is the only sign used that the team was saved, so a failed create
        // makes this wait run out instead of returning.
        waitFor(create::isFinishing);
    }

    /** A player made directly on the server (set-up only), in the given team. */
    private static void serverPlayer(String teamId, String name, String phone) throws Exception {
        Map<String, String> form = new HashMap<>();
        form.put("player_name", name);
        form.put("phone", phone);
        // Every field is filled, including address and age; the edit-screen test later checks for
        // "Range road" as proof the server kept the address.
        form.put("code", "+1");
        form.put("password", "shoot1");
        form.put("address", "Range road");
        form.put("age", "20");
        Map<String, String> headers = new HashMap<>();
        // The session id and user id come from whatever account last logged in through the
        // screens, so a coach must be logged in when this runs.
        headers.put("Authorization", CommonMethods.Sessionid(RuntimeEnvironment.getApplication()));
        headers.put("UserID", CommonMethods.getID(RuntimeEnvironment.getApplication()));
        // Success is judged by the raw response text containing a status of 200, not by the HTTP
        // code.
        assertTrue(post("players/create?team_id=" + teamId, form, headers).contains("\"status\":200"));
    }

    /** The texts of a list's rows (the given view of each row), once the list has rows. */
    private static List<String> rows(Activity activity, int rowViewId) throws Exception {
        RecyclerView recycler = activity.findViewById(R.id.recycler);
        // Waiting for an adapter makes this also wait for the list's data load, which is why
        // home() and ask() call it just to block until a screen has loaded.
        waitFor(() -> recycler.getAdapter() != null);
        // The recycler is measured and laid out at a fixed 320 by 4000 pixels so that it creates
        // child views to read; only rows that fit in that height become children, so a longer list
        // would come back short.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 320, 4000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            // Each child must contain a TextView with the given id, otherwise the cast or the
            // getText call fails.
            texts.add(((TextView) recycler.getChildAt(i).findViewById(rowViewId)).getText().toString());
        }
        return texts;
    }

    /** Clicks the given view of the row whose name is the given one. */
    private static void clickRow(Activity activity, String name, int viewId) throws Exception {
        RecyclerView recycler = activity.findViewById(R.id.recycler);
        // Rows are matched by their tv_team_name text, which player rows also use for the player's
        // name, so this helper serves both lists. The name must be on a laid-out row, because an
        // index of -1 gives no child to click.
        int i = rows(activity, R.id.tv_team_name).indexOf(name);
        recycler.getChildAt(i).findViewById(viewId).performClick();
    }

    /** The home on the teams tab, with its list loaded. */
    private static CompanyNavigationActivity home(Intent intent) throws Exception {
        CompanyNavigationActivity home = Robolectric.buildActivity(CompanyNavigationActivity.class, intent).setup().get();
        // The rows are read only to wait for the list, so this blocks until an adapter is set; a
        // coach with no teams would keep it waiting.
        rows(home, R.id.tv_team_name);
        return home;
    }

    /** Opens the named team of the home's list: its players' screen, loaded. */
    private static PlayerListingActivity openTeam(CompanyNavigationActivity home, String name) throws Exception {
        // The view_score view of a team row opens that team; as the other tests show, the same
        // click also stores the team's id and logo for CommonMethods to read.
        clickRow(home, name, R.id.view_score);
        return loaded(nextStarted(home));
    }

    /** The players' screen that the intent starts, loaded. */
    private static PlayerListingActivity loaded(Intent intent) throws Exception {
        // Checks that the intent targets the players' screen before building it, so a wrong screen
        // fails here rather than in a later wait.
        assertEquals(PlayerListingActivity.class.getName(), intent.getComponent().getClassName());
        PlayerListingActivity players = Robolectric.buildActivity(PlayerListingActivity.class, intent).setup().get();
        // An empty team shows error_ll instead of setting an adapter, so either one counts as
        // loaded; tests then read error_ll's visibility to prove a team has no players.
        waitFor(() -> ((RecyclerView) players.findViewById(R.id.recycler)).getAdapter() != null
                || players.findViewById(R.id.error_ll).getVisibility() == View.VISIBLE);
        return players;
    }

    /** The coach asks the player found by phone to join the team, on the add-existing-player screen (YES); returns the toast. */
    public static String ask(Intent coach, String team, String phone) throws Exception {
        PlayerListingActivity players = openTeam(home(coach), team);
        click(players, R.id.btn_add2);
        AddPlayerActivity add = Robolectric.buildActivity(AddPlayerActivity.class, nextStarted(players)).setup().get();
        // The first read waits for the add screen's own list to load, so that the search typed
        // below runs on a loaded screen.
        rows(add, R.id.tv_team_name);
        type(add, R.id.et_search, phone);
        click(add, R.id.search);
        // The search must find exactly one player for the phone; zero or several matches keep this
        // wait going.
        waitFor(() -> ((RecyclerView) add.findViewById(R.id.recycler)).getAdapter().getItemCount() == 1);
        // The rows are laid out again after the search so that the single result exists as child 0
        // before it is clicked.
        rows(add, R.id.tv_team_name);
        ((RecyclerView) add.findViewById(R.id.recycler)).getChildAt(0).findViewById(R.id.add_score).performClick();
        // Confirms the YES dialog that the add button opens.
        yes();
        waitForLoaded();
        // The started intent is not used; only the toast that the request left is returned.
        nextStarted(add);
        return ShadowToast.getTextOfLatestToast();
    }

    /** The player logs in and accepts the team's request on the Team requests screen; returns the coach's home, logged in again. */
    private Intent accept(String phone, String team) throws Exception {
        // Logging in as the player replaces the stored session, so the coach's headers and screens
        // can't be used again until the coach logs back in.
        CompanyNavigationActivity player = Robolectric.buildActivity(CompanyNavigationActivity.class, AccountTest.logIn(true, phone, "shoot1")).setup().get();
        // Opens the Team requests item of the player's navigation menu, where each pending team is
        // a row with an accept view.
        open(player, R.id.nav_team_requests);
        clickRow(player, team, R.id.accept);
        // This exact toast is the only sign used that the join went through.
        waitFor(() -> "Team Join Successfully...!!!".equals(ShadowToast.getTextOfLatestToast()));
        // Logs the coach back in with the kept phone and the password from coach(); callers must
        // use this new intent for later coach screens.
        return AccountTest.logIn(false, coachPhone, "secret1");
    }

    private static void pickImage(Activity activity) {
        // Takes the request the screen started for a result and checks that it is an image pick,
        // so it must run right after the click that asks for an image.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A fresh URI on each call keeps each registered image stream apart from earlier ones.
        Uri uri = Uri.parse("content://media/external/images/media/" + unique());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // An 8 by 8 bitmap is encoded as a real PNG, so the screen reading the URI gets decodable
        // image bytes.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        // Delivers RESULT_OK with the URI as data, as a gallery pick would, to the request taken
        // above.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
    }

    /**
     * Fetches an uploaded file over HTTP from the uploads folder; a length above zero is taken as
     * proof that the upload was stored and is served.
     */
    private static int served(String path) throws Exception {
        Request request = new Request.Builder().url("https://scores.example/assets/uploads/" + path).build();
        // try-with-resources closes the response once the body has been read.
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().bytes().length;
        }
    }

    @Test
    public void teamsTabListsMyTeamsThenOtherCoachesTeams() throws Exception {
        String other = "Rivals " + unique();
        // The first coach only creates a team that must show under the other coaches' tab; the
        // second coach() call replaces the session and coachPhone.
        coach();
        createTeam(other);
        Intent intent = coach();
        String a = "Eagles " + unique();
        String b = "Falcons " + unique();
        createTeam(a);
        createTeam(b);
        ActivityController<CompanyNavigationActivity> shown = Robolectric.buildActivity(CompanyNavigationActivity.class, intent).setup();
        CompanyNavigationActivity home = shown.get();
        // The coach's own tab lists exactly this coach's teams, in creation order, with the other
        // coach's team left out.
        assertEquals(List.of(a, b), rows(home, R.id.tv_team_name));
        // The other button switches the same recycler to other coaches' teams; the own team must
        // not appear there.
        click(home, R.id.other);
        waitFor(() -> home.findViewById(R.id.recycler).getVisibility() == View.VISIBLE);
        List<String> others = rows(home, R.id.tv_team_name);
        assertTrue(others.contains(other));
        assertFalse(others.contains(a));

        // Pausing and resuming reloads the screen; the list must stay on the other tab with the
        // same rows rather than fall back to the coach's own teams.
        shown.pause().resume();
        waitForLoaded();
        assertEquals(others, rows(home, R.id.tv_team_name));
    }

    @Test
    public void newTeamWithLogoFromTheTeamsTab() throws Exception {
        Intent intent = coach();
        CompanyNavigationActivity home = home(intent);
        click(home, R.id.new_team);
        CreateTeamActivity create = Robolectric.buildActivity(CreateTeamActivity.class, nextStarted(home)).setup().get();
        // Tapping the logo asks for an image, which pickImage answers before the name is typed.
        click(create, R.id.iv_logo);
        pickImage(create);
        String name = "Hawks " + unique();
        type(create, R.id.et_team_name, name);
        click(create, R.id.btn_create);
        waitFor(create::isFinishing);

        // The home is built again from the login intent so that it loads the list after the new
        // team was saved.
        home = home(intent);
        assertEquals(List.of(name), rows(home, R.id.tv_team_name));
        clickRow(home, name, R.id.view_score);
        // Clicking the team row stored its logo's file name under team_logo in mypref; it ends in
        // .jpg even though a PNG was picked.
        String file = home.getSharedPreferences("mypref", 0).getString("team_logo", "");
        assertTrue(file.endsWith(".jpg"));
        assertTrue(served("logo/team/" + file) > 0);
    }

    @Test
    public void teamOpensItsPlayersAndAPlayerProfile() throws Exception {
        Intent intent = coach();
        String name = "Owls " + unique();
        createTeam(name);
        CompanyNavigationActivity home = home(intent);
        // The click only stores the team id here; the players are then posted under that id before
        // the screen is opened.
        clickRow(home, name, R.id.view_score);
        String teamId = CommonMethods.getTeamID(home);
        serverPlayer(teamId, "Ann", unique());
        serverPlayer(teamId, "Bob", unique());
        PlayerListingActivity players = openTeam(home, name);
        assertEquals(name, ((TextView) players.findViewById(R.id.team_name)).getText().toString());
        // Players are listed in the order they were created.
        assertEquals(List.of("Ann", "Bob"), rows(players, R.id.tv_team_name));

        // The add_score view of a player row opens that player's profile.
        clickRow(players, "Bob", R.id.add_score);
        PlayerProfileActivity1 profile = Robolectric.buildActivity(PlayerProfileActivity1.class, nextStarted(players)).setup().get();
        assertEquals("Bob", ((TextView) profile.findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void newPlayerIsAddedToTheTeamAndLogsIn() throws Exception {
        Intent intent = coach();
        String name = "Kites " + unique();
        createTeam(name);
        PlayerListingActivity players = openTeam(home(intent), name);
        // A new team shows error_ll because it has no players yet.
        assertEquals(View.VISIBLE, players.findViewById(R.id.error_ll).getVisibility());
        click(players, R.id.btn_add2);
        AddPlayerActivity add = Robolectric.buildActivity(AddPlayerActivity.class, nextStarted(players)).setup().get();
        String phone = unique();
        type(add, R.id.et_name, "Cara");
        type(add, R.id.et_mobile, phone);
        type(add, R.id.password, "shoot1");
        type(add, R.id.et_age, "19");
        // Only name, mobile, password and age are typed; the activity finishing is the sign that
        // the player was created.
        click(add, R.id.btn_add);
        waitFor(add::isFinishing);

        players = openTeam(home(intent), name);
        assertEquals(List.of("Cara"), rows(players, R.id.tv_team_name));
        // The coach's chosen password works for a player login that reaches the home screen.
        assertEquals(CompanyNavigationActivity.class.getName(), AccountTest.logIn(true, phone, "shoot1").getComponent().getClassName());
    }

    @Test
    public void existingPlayerIsFoundAndAddedToASecondTeam() throws Exception {
        Intent intent = coach();
        String first = "Larks " + unique();
        String second = "Ravens " + unique();
        createTeam(first);
        createTeam(second);
        String player = "Dina " + unique();
        String phone = unique();
        // Opening the first team stores its id, so the server player is created in the first team
        // only.
        serverPlayer(CommonMethods.getTeamID(openTeam(home(intent), first)), player, phone);

        // Adding an existing player only sends a request, which this toast confirms.
        assertEquals("Request sent to the player", ask(intent, second, phone));
        // Until the player accepts, the second team still shows as empty.
        assertEquals(View.VISIBLE, openTeam(home(intent), second).findViewById(R.id.error_ll).getVisibility());
        // accept() logs the player in and then the coach back in, so the intent is replaced.
        intent = accept(phone, second);
        assertEquals(List.of(player), rows(openTeam(home(intent), second), R.id.tv_team_name));
        // Joining the second team leaves the player in the first one as well.
        assertEquals(List.of(player), rows(openTeam(home(intent), first), R.id.tv_team_name));
    }

    @Test
    public void editedPlayerAndPictureShowInTheTeamsList() throws Exception {
        Intent intent = coach();
        String name = "Swifts " + unique();
        createTeam(name);
        CompanyNavigationActivity home = home(intent);
        clickRow(home, name, R.id.view_score);
        // Consumes the intent this click started, so the later click in openTeam is the one that
        // gets read.
        nextStarted(home);
        serverPlayer(CommonMethods.getTeamID(home), "Eve", unique());
        PlayerListingActivity players = openTeam(home, name);
        clickRow(players, "Eve", R.id.add_score);
        // The row click stored the player's id, which must stay the same after the edit.
        String playerId = CommonMethods.getPlayerID(players);
        PlayerProfileActivity1 profile = Robolectric.buildActivity(PlayerProfileActivity1.class, nextStarted(players)).setup().get();
        click(profile, R.id.btn_edit);
        ActivityController<EditPlayerProfileActivity> editing = Robolectric.buildActivity(EditPlayerProfileActivity.class, nextStarted(profile)).setup();
        EditPlayerProfileActivity edit = editing.get();
        // The edit screen is filled from the player's server record, as set by serverPlayer.
        assertEquals("Range road", ((TextView) edit.findViewById(R.id.et_address)).getText().toString());
        type(edit, R.id.et_name, "Eve Marsh");
        click(edit, R.id.iv_profile);
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getListView().performItemClick(null, 1, 1);
        // The screen is stopped while the picker is open and restarted afterwards, as when another
        // app covers it; the typed name must still be there after the restart.
        editing.pause().stop();
        pickImage(edit);
        editing.restart().resume();
        assertEquals("Eve Marsh", ((TextView) edit.findViewById(R.id.et_name)).getText().toString());
        click(edit, R.id.btn_sign_up);
        // Saving starts another screen; waiting for that intent also consumes it.
        waitFor(() -> nextStarted(edit) != null);
        assertEquals(playerId, CommonMethods.getPlayerID(edit));
        // The stored player name is updated locally from the edit, not only on the server.
        assertEquals("Eve Marsh", CommonMethods.getPlayerName(edit));

        players = openTeam(home(intent), name);
        assertEquals(List.of("Eve Marsh"), rows(players, R.id.tv_team_name));
        clickRow(players, "Eve Marsh", R.id.add_score);
        // Clicking the edited row stored the player's logo name, which must point to a served
        // upload under logo/players.
        assertTrue(served("logo/players/" + CommonMethods.getPlayerLogo(players)) > 0);
    }

    @Test
    public void teamIsDeletedFromItsDetails() throws Exception {
        Intent intent = coach();
        String name = "Doves " + unique();
        createTeam(name);
        PlayerListingActivity players = openTeam(home(intent), name);
        // btn_team on the players' screen opens the team's details, where the delete button sits.
        click(players, R.id.btn_team);
        TeamDetailActivity detail = Robolectric.buildActivity(TeamDetailActivity.class, nextStarted(players)).setup().get();
        click(detail, R.id.delete);
        yes();
        waitFor(detail::isFinishing);
        CompanyNavigationActivity home = Robolectric.buildActivity(CompanyNavigationActivity.class, intent).setup().get();
        // After the delete the coach may have no teams left, so either an empty-state view or an
        // adapter counts as loaded.
        waitFor(() -> home.findViewById(R.id.error_ll).getVisibility() == View.VISIBLE
                || ((RecyclerView) home.findViewById(R.id.recycler)).getAdapter() != null);
        assertFalse(rows(home, R.id.tv_team_name).contains(name));
    }

    @Test
    public void playerRemovedFromOneTeamStaysInTheOtherUntilDeleted() throws Exception {
        Intent intent = coach();
        String first = "Terns " + unique();
        String second = "Gulls " + unique();
        createTeam(first);
        createTeam(second);
        String phone = unique();
        serverPlayer(CommonMethods.getTeamID(openTeam(home(intent), first)), "Finn", phone);
        // The toast that ask() returns is not checked here; accept() below is what makes Finn a
        // member of both teams.
        ask(intent, second, phone);
        intent = accept(phone, second);
        PlayerListingActivity players = openTeam(home(intent), first);
        // The player's profile is opened from the first team, which decides the team that
        // btn_remove acts on.
        clickRow(players, "Finn", R.id.add_score);

        PlayerProfileActivity1 profile = Robolectric.buildActivity(PlayerProfileActivity1.class, nextStarted(players)).setup().get();
        waitFor(() -> ((RecyclerView) profile.findViewById(R.id.teams)).getAdapter() != null);
        // The profile's teams list shows both teams the player belongs to.
        assertEquals(2, ((RecyclerView) profile.findViewById(R.id.teams)).getAdapter().getItemCount());
        click(profile, R.id.btn_remove);
        yes();
        waitFor(profile::isFinishing);
        // Removing the player finishes the profile and starts the first team's players' screen,
        // which is now empty.
        assertEquals(View.VISIBLE, loaded(nextStarted(profile)).findViewById(R.id.error_ll).getVisibility());
        assertEquals(View.VISIBLE, openTeam(home(intent), first).findViewById(R.id.error_ll).getVisibility());
        players = openTeam(home(intent), second);
        // Removing the player from one team leaves them in the other.
        assertEquals(List.of("Finn"), rows(players, R.id.tv_team_name));

        clickRow(players, "Finn", R.id.add_score);
        PlayerProfileActivity1 again = Robolectric.buildActivity(PlayerProfileActivity1.class, nextStarted(players)).setup().get();
        // btn_delete deletes the player outright, so the second team becomes empty too.
        click(again, R.id.btn_delete);
        yes();
        waitFor(again::isFinishing);
        assertEquals(View.VISIBLE, openTeam(home(intent), second).findViewById(R.id.error_ll).getVisibility());
    }

    @Test
    public void emptyTeamOrPlayerNameIsRefused() {
        CreateTeamActivity create = Robolectric.buildActivity(CreateTeamActivity.class).setup().get();
        // With no name typed, the create button shows an alert instead of finishing.
        click(create, R.id.btn_create);
        assertEquals("Please enter team name !", alertMessage());
        AddPlayerActivity add = Robolectric.buildActivity(AddPlayerActivity.class).setup().get();
        // Only the mobile is typed, so the player name check is the one that fails and the screen
        // stays open.
        type(add, R.id.et_mobile, unique());
        click(add, R.id.btn_add);
        assertEquals("Please enter player name !", alertMessage());
        assertFalse(add.isFinishing());
    }
}
