/*
 * Tests coach sign-up, coach and player login, guest entry, logout and password reset through the
 * real screens under Robolectric, with setUp calling startServer before each test. The static
 * signUp and logIn helpers are also used by other tests to create and log in accounts. logIn
 * returns the intent that LoginActivity started, or null when login failed, and tests build the
 * home screen from it. menuItemShown reads the home's navigation menu to check which items a
 * coach, player or guest gets.
 */
package com.syrefen.shootinghelper.auth;

import android.content.Intent;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syrefen.shootinghelper.CompanyNavigationActivity;
import com.syrefen.shootinghelper.R;
import com.syrefen.shootinghelper.activities.EditPlayerProfileActivity;
import com.syrefen.shootinghelper.utils.CommonMethods;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import static com.syrefen.shootinghelper.TestSupport.alertMessage;
import static com.syrefen.shootinghelper.TestSupport.click;
import static com.syrefen.shootinghelper.TestSupport.nextStarted;
import static com.syrefen.shootinghelper.TestSupport.post;
import static com.syrefen.shootinghelper.TestSupport.postJson;
import static com.syrefen.shootinghelper.TestSupport.startServer;
import static com.syrefen.shootinghelper.TestSupport.type;
import static com.syrefen.shootinghelper.TestSupport.unique;
import static com.syrefen.shootinghelper.TestSupport.waitFor;
import static com.syrefen.shootinghelper.TestSupport.waitForLoaded;
import static com.syrefen.shootinghelper.TestSupport.yes;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test so that each one starts from startServer's set-up.
        startServer();
    }

    /** Signs a coach up through SignupActivity. */
    public static void signUp(String phone, String email, String password) throws Exception {
        SignupActivity signup = Robolectric.buildActivity(SignupActivity.class).setup().get();
        // The display name is built from the phone, so it is unique whenever the phone is.
        type(signup, R.id.et_name, "Coach " + phone);
        type(signup, R.id.et_email, email);
        type(signup, R.id.et_mobile, phone);
        type(signup, R.id.password, password);
        click(signup, R.id.btn_signup);
        // The sign-up screen finishing is the only sign of success; a rejected form makes this
        // wait run out.
        waitFor(signup::isFinishing);
    }

    /** Logs in through LoginActivity; returns what it started, or null. */
    public static Intent logIn(boolean asPlayer, String phone, String password) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        if (asPlayer) {
            // The player toggle switches the screen to player login, which uses btn_login2 instead
            // of btn_login.
            click(login, R.id.player);
        }
        type(login, R.id.et_mobile, phone);
        type(login, R.id.password, password);
        click(login, asPlayer ? R.id.btn_login2 : R.id.btn_login);
        // Stops waiting on either outcome: a finished screen on success or an alert on failure.
        // After a failure nextStarted gives null, as the wrong-password test relies on.
        waitFor(() -> login.isFinishing() || alertMessage() != null);
        return nextStarted(login);
    }

    /** Whether the home that the intent starts shows the menu item (once its first screen has loaded). */
    static boolean menuItemShown(Intent home, int itemId) throws Exception {
        CompanyNavigationActivity activity = Robolectric.buildActivity(CompanyNavigationActivity.class, home).setup().get();
        // Visibility is read only after the first screen has loaded, once the menu items have been
        // shown or hidden for the account.
        waitForLoaded();
        return ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().findItem(itemId).isVisible();
    }

    @Test
    public void coachSignsUpThenLogsInToTheCoachHome() throws Exception {
        String phone = unique();
        signUp(phone, phone + "@club.example", "secret1");
        Intent home = logIn(false, phone, "secret1");
        assertEquals(CompanyNavigationActivity.class.getName(), home.getComponent().getClassName());
        // A coach login stores a non-empty session id, which the other tests then send as the
        // Authorization header.
        assertFalse(CommonMethods.Sessionid(RuntimeEnvironment.getApplication()).isEmpty());
        assertTrue(menuItemShown(home, R.id.nav_teams));

        // Logout is started from the edit profile screen's logout button and confirmed with YES.
        click(Robolectric.buildActivity(EditPlayerProfileActivity.class).setup().get(), R.id.logout);
        yes();
        // Logout is taken as done once the stored user id is empty.
        waitFor(() -> CommonMethods.getID(RuntimeEnvironment.getApplication()).isEmpty());
        // The home built from the same intent after logout hides the player stats item.
        assertFalse(menuItemShown(home, R.id.nav_player_stats));
    }

    @Test
    public void wrongPasswordOrEmptyMobileShowsTheAlert() throws Exception {
        String phone = unique();
        signUp(phone, phone + "@club.example", "secret1");
        // A wrong password starts no screen and shows an alert about an invalid phone number.
        assertNull(logIn(false, phone, "wrong-password"));
        assertEquals("Invalid phone number !", alertMessage());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Pressing login with nothing typed fails the mobile check first.
        click(login, R.id.btn_login);
        assertEquals("Please enter your valid mobile !", alertMessage());
    }

    @Test
    public void playerAddedByACoachLogsInToThePlayerHome() throws Exception {
        String coachPhone = unique();
        signUp(coachPhone, coachPhone + "@club.example", "secret1");
        Map<String, String> form = new HashMap<>();
        form.put("phone", coachPhone);
        form.put("code", "+1");
        form.put("password", "secret1");
        // The login form sends an empty fcm_token field.
        form.put("fcm_token", "");
        JsonObject session = JsonParser.parseString(post("auth/login", form, new HashMap<>())).getAsJsonObject();
        Map<String, String> headers = new HashMap<>();
        // The token and details.id from the login reply become the Authorization and UserID
        // headers, the same pair that serverPlayer reads from stored settings.
        headers.put("Authorization", session.get("token").getAsString());
        headers.put("UserID", session.getAsJsonObject("details").get("id").getAsString());
        String playerPhone = unique();
        form.clear();
        form.put("player_name", "Pat");
        form.put("phone", playerPhone);
        form.put("code", "+1");
        form.put("password", "shoot1");
        // The player is created without a team_id, unlike serverPlayer, and still gets a login.
        assertTrue(post("players/create", form, headers).contains("\"status\":200"));

        Intent home = logIn(true, playerPhone, "shoot1");
        assertEquals(CompanyNavigationActivity.class.getName(), home.getComponent().getClassName());
        // A player login leaves the coach session id empty and stores a player id instead, so
        // coach-only requests can't be made after it.
        assertTrue(CommonMethods.Sessionid(RuntimeEnvironment.getApplication()).isEmpty());
        assertFalse(CommonMethods.getPlayer_id(RuntimeEnvironment.getApplication()).isEmpty());
        assertFalse(menuItemShown(home, R.id.nav_teams));
    }

    @Test
    public void skipOpensTheGuestHome() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.skip);
        Intent home = nextStarted(login);
        assertEquals(CompanyNavigationActivity.class.getName(), home.getComponent().getClassName());
        // Skipping stores is_login as false; the default of true makes this fail if nothing was
        // stored.
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("mypref", 0).getBoolean("is_login", true));
        assertFalse(menuItemShown(home, R.id.nav_teams));
        // A guest gets the timer item but not the teams item.
        assertTrue(menuItemShown(home, R.id.nav_timer));
        // A second home built from the skip intent starts no other screen.
        assertNull(nextStarted(Robolectric.buildActivity(CompanyNavigationActivity.class, home).setup().get()));
    }

    @Test
    public void forgottenPasswordIsResetAndTheNewOneLogsIn() throws Exception {
        String phone = unique();
        String email = phone + "@club.example";
        signUp(phone, email, "secret1");
        ForgottPaswordActivity forgot = Robolectric.buildActivity(ForgottPaswordActivity.class).setup().get();
        type(forgot, R.id.et_email, email);
        type(forgot, R.id.et_password, "newsecret");
        click(forgot, R.id.btn_add);
        // Waits until the reset screen has started another screen, which marks the reset as done.
        waitFor(() -> nextStarted(forgot) != null);
        // After the reset the old password no longer logs in and the new one does.
        assertNull(logIn(false, phone, "secret1"));
        assertEquals(CompanyNavigationActivity.class.getName(), logIn(false, phone, "newsecret").getComponent().getClassName());
    }
}
