/*
 * Sets up the app's home screen: a toolbar, a drawer and one container that shows the screen
 * picked from the drawer. On first creation, onCreate reads the stored login flag, user id and
 * session id to decide which role group of the menu is visible (coach, player, or neither for a
 * guest). It then opens the first visible item that yields a fragment. Both that start-up pick and
 * later taps go through onNavigationItemSelected, which either starts the diary activity or swaps
 * a new fragment into the container and sets the title.
 */
package com.syrefen.shootinghelper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;
import com.syrefen.shootinghelper.diary.Diary_List;
import com.syrefen.shootinghelper.fragments.TimerFragment;
import com.syrefen.shootinghelper.fragments.TeamsFragment;
import com.syrefen.shootinghelper.fragments.TeamsFragmentForComparission;
import com.syrefen.shootinghelper.NewActivities.PracticeMatchScoreFragment;
import com.syrefen.shootinghelper.fragments.PlayerAwardsFragment;
import com.syrefen.shootinghelper.fragments.PlayerStartaMatchFragment;
import com.syrefen.shootinghelper.fragments.PlayerStatsFragment;
import com.syrefen.shootinghelper.fragments.StartAMatchFragment;
import com.syrefen.shootinghelper.activities.my_matches.AllMatchesFragment;
import com.syrefen.shootinghelper.fragments.LiveMatchFragment;
import com.syrefen.shootinghelper.fragments.ProfileFragment;
import com.syrefen.shootinghelper.fragments.MeditationSoundFragment;
import com.syrefen.shootinghelper.fragments.PlayerCompletedFragment;
import com.syrefen.shootinghelper.fragments.PlayerOngoingMatchFragment;
import com.syrefen.shootinghelper.fragments.PlayerTeamsssFragment;
import com.syrefen.shootinghelper.fragments.PlayerUpcomingMatchListingFragment;
import com.syrefen.shootinghelper.fragments.TeamRequestFragment;
import com.syrefen.shootinghelper.utils.CommonMethods;

/**
 * The home: a drawer whose menu is the signed-in role's (coach, player, or guest after "skip"),
 * hosting the chosen screen in one container.
 */
public class CompanyNavigationActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Kept as a field so onNavigationItemSelected can close the drawer after every pick.
     */
    private DrawerLayout drawer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_navigation);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        drawer = findViewById(R.id.drawer_layout);
        // The toggle ties the toolbar's drawer icon to the drawer; syncState makes the icon match
        // the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.app_name, R.string.app_name);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Logout blanks the id but leaves "is_login" as it was.
        boolean loggedIn = getSharedPreferences("mypref", Context.MODE_PRIVATE).getBoolean("is_login", false)
                && !CommonMethods.getID(this).isEmpty();
        // A coach is a logged-in user who also has a non-empty session id, for example is_login
        // true, id "17", session "" gives a player, while the same with a session gives a coach.
        boolean coach = loggedIn && !CommonMethods.Sessionid(this).isEmpty();
        Menu menu = navigationView.getMenu();
        // Exactly one role group is shown when logged in; a guest sees neither group, only items
        // outside them.
        menu.setGroupVisible(R.id.group_coach, coach);
        menu.setGroupVisible(R.id.group_player, loggedIn && !coach);
        // Skipped on re-creation because the fragment manager restores the container's fragment,
        // and picking again would replace it.
        if (savedInstanceState == null) {
            // Opens the first visible item, in menu order, for which onNavigationItemSelected
            // returns true; items that produce no fragment return false, so the loop moves on to
            // the next one.
            for (int i = 0; i < menu.size(); i++) {
                // The diary is an activity of its own, started only when picked.
                if (menu.getItem(i).isVisible() && menu.getItem(i).getItemId() != R.id.nav_diary
                        && onNavigationItemSelected(menu.getItem(i))) {
                    // The start screen is marked as checked by hand, because calling the listener
                    // directly does not update the menu's selection.
                    navigationView.setCheckedItem(menu.getItem(i));
                    break;
                }
            }
        }
    }

    /**
     * Makes a new fragment instance on every pick. Returning true tells NavigationView to show the
     * item as selected; the diary and unknown ids return false, so the previous screen stays
     * checked.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        Fragment fragment = null;
        switch (item.getItemId()) {
            case R.id.nav_diary: startActivity(new Intent(this, Diary_List.class)); break;
            case R.id.nav_timer: fragment = new TimerFragment(); break;
            case R.id.nav_teams: fragment = new TeamsFragment(); break;
            case R.id.nav_player_start_match: fragment = new PlayerStartaMatchFragment(); break;
            case R.id.nav_player_stats: fragment = new PlayerStatsFragment(); break;
            case R.id.nav_player_awards: fragment = new PlayerAwardsFragment(); break;
            case R.id.nav_practice_scores: fragment = new PracticeMatchScoreFragment(); break;
            case R.id.nav_start_match: fragment = new StartAMatchFragment(); break;
            case R.id.nav_matches: fragment = new AllMatchesFragment(); break;
            case R.id.nav_live: fragment = new LiveMatchFragment(); break;
            case R.id.nav_settings: fragment = new ProfileFragment(); break;
            case R.id.nav_meditation: fragment = new MeditationSoundFragment(); break;
            case R.id.nav_player_teams: fragment = new PlayerTeamsssFragment(); break;
            case R.id.nav_player_upcoming: fragment = new PlayerUpcomingMatchListingFragment(); break;
            case R.id.nav_player_ongoing: fragment = new PlayerOngoingMatchFragment(); break;
            case R.id.nav_player_completed: fragment = new PlayerCompletedFragment(); break;
            case R.id.nav_team_requests: fragment = new TeamRequestFragment(); break;
            case R.id.nav_compare: fragment = new TeamsFragmentForComparission(); break;
            default:
                break;
        }
        // Runs before the null check, so the drawer also closes when the diary is started or the
        // id is unknown.
        drawer.closeDrawers();
        if (fragment == null) {
            return false;
        }
        // Replace leaves only the new screen in the container; the transaction is not added to the
        // back stack.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
        // The action bar shows the menu item's own title.
        setTitle(item.getTitle());
        return true;
    }
}
