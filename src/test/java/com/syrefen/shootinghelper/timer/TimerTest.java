/*
 * Tests the interval timer: the guest set-up in the home drawer, the TimerTestFragment set-up, and
 * the TimerActivity, TimerActivity2 and TimerTestActivity countdown screens. Sound is checked
 * through stubbed media players, each recorded in the players list as it is created, which playing
 * and volumes read and some tests clear to count one screen's players. Time passes only as seconds
 * idles the main looper, so every phase change, tick and sound happens at a known point. Guest
 * mode and the stored set-up values are seeded through the "mypref" and "parameters" shared
 * preferences before a screen reads them.
 */
package com.syrefen.shootinghelper.timer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.navigation.NavigationView;
import com.syrefen.shootinghelper.CompanyNavigationActivity;
import com.syrefen.shootinghelper.R;
import com.syrefen.shootinghelper.activities.TimerActivity;
import com.syrefen.shootinghelper.activities.TimerActivity2;
import com.syrefen.shootinghelper.activities.TimerTestActivity;
import com.syrefen.shootinghelper.fragments.TimerTestFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static com.syrefen.shootinghelper.TestSupport.click;
import static com.syrefen.shootinghelper.TestSupport.nextStarted;
import static com.syrefen.shootinghelper.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TimerTest {
    /**
     * JUnit builds a new test instance per test, and setUp points the static create listener at
     * that instance, so the list starts empty in each test.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    @Before
    public void setUp() {
        // Robolectric plays no audio: every raw sound is a 200 ms clip here.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    /** The home as a guest, with the timer item picked from the drawer. */
    private static ActivityController<CompanyNavigationActivity> timerFromHome() {
        // is_login false puts the home in guest mode, where the timer item must be visible; commit
        // writes it before the activity reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("mypref", Context.MODE_PRIVATE)
                .edit().putBoolean("is_login", false).commit();
        ActivityController<CompanyNavigationActivity> home = Robolectric.buildActivity(CompanyNavigationActivity.class).setup();
        NavigationView nav = home.get().findViewById(R.id.nav_view);
        assertTrue(nav.getMenu().findItem(R.id.nav_timer).isVisible());
        nav.getMenu().performIdentifierAction(R.id.nav_timer, 0);
        // Idling runs the pending main-looper work, so the timer set-up views are in place before
        // callers click them.
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /** A timer screen for the given sets of work and rest seconds. */
    private static ActivityController<? extends Activity> openTimer(Class<? extends Activity> screen, int sets, int workSecs,
                                                                    int restSecs, int coolSecs) {
        // No prep time is passed here, so each screen opens on its own prep setting.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("sets", sets)
                .putExtra("workSecs", workSecs).putExtra("restSecs", restSecs).putExtra("coolSecs", coolSecs);
        return Robolectric.buildActivity(screen, intent).setup();
    }

    /**
     * Clicks the same view the given number of times, one click after another.
     */
    private static void clicks(Activity activity, int id, int times) {
        for (int i = 0; i < times; i++) {
            click(activity, id);
        }
    }

    /**
     * Clicks a button, then checks the text another view shows as a result.
     */
    private static void clickShows(Activity activity, int button, int value, String expected) {
        click(activity, button);
        assertEquals(expected, text(activity, value));
    }

    private static void seconds(double s) {
        // The main looper's clock moves by s seconds and runs every message due by then; 10.1 s
        // becomes 10100 ms, and half-second offsets put checks between ticks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (s * 1000)));
    }

    /**
     * With 200 ms clips a player leaves STARTED once its clip ends, so this is true only for a
     * sound started less than 200 ms of looper time before the check.
     */
    private boolean playing(int rawId) {
        for (ShadowMediaPlayer player : players) {
            if (player.getSourceResId() == rawId && player.getState() == ShadowMediaPlayer.State.STARTED) {
                return true;
            }
        }
        return false;
    }

    /** The volumes the sounds of the screens opened since the last clear are set to. */
    private Set<Float> volumes() {
        Set<Float> volumes = new HashSet<>();
        for (ShadowMediaPlayer player : players) {
            volumes.add(player.getLeftVolume());
            volumes.add(player.getRightVolume());
        }
        return volumes;
    }

    /** Lets the given seconds pass, then checks the phase, its time left and the set count shown. */
    private static void assertPhaseAfter(double s, Activity timer, String phase, int quantityId, String left, String set) {
        seconds(s);
        assertEquals(phase, text(timer, R.id.trainingMotivationalText));
        assertEquals(View.VISIBLE, timer.findViewById(quantityId).getVisibility());
        assertEquals(left, text(timer, quantityId));
        assertEquals(set, text(timer, R.id.rounds));
    }

    @Test
    public void guestRunsTwoSetsOfWorkAndRestToTheEnd() {
        Activity home = timerFromHome().get();
        clicks(home, R.id.btn_round_minus, 3);
        clicks(home, R.id.tv_minus_work, 7);
        clicks(home, R.id.btn_rest_minus, 8);
        // Three round, seven work and eight rest clicks bring the set-up to 2 sets, 3 s work and 2
        // s rest, as shown.
        assertEquals("  02   ", text(home, R.id.tv_round));
        assertEquals("00 : 03", text(home, R.id.tv_work));
        assertEquals("00 : 02", text(home, R.id.tv_rest));
        click(home, R.id.buttonStart);
        Intent intent = nextStarted(home);
        assertEquals(TimerActivity2.class.getName(), intent.getComponent().getClassName());

        Activity timer = Robolectric.buildActivity(TimerActivity2.class, intent).setup().get();
        assertEquals("/ 2", text(timer, R.id.totalRounds));
        // Each phase shows 00 : 00 for a second before the next begins, so a 10 s count down
        // reaches WORK 11 s in.
        assertPhaseAfter(0, timer, "COUNT DOWN", R.id.trainingPrepQuantity, "00 : 10", "02");
        assertPhaseAfter(10.1, timer, "COUNT DOWN", R.id.trainingPrepQuantity, "00 : 00", "02");
        assertTrue(playing(R.raw.tick));
        assertPhaseAfter(1, timer, "WORK", R.id.trainingWorkQuantity, "00 : 03", "02");
        assertTrue(playing(R.raw.work));
        assertPhaseAfter(3, timer, "WORK", R.id.trainingWorkQuantity, "00 : 00", "02");
        // The set count drops when rest begins: 02 in the first work, 01 in the first rest, 00 in
        // the last.
        assertPhaseAfter(1, timer, "REST", R.id.trainingRestQuantity, "00 : 02", "01");
        assertTrue(playing(R.raw.rest));
        assertPhaseAfter(3, timer, "WORK", R.id.trainingWorkQuantity, "00 : 03", "01");
        assertPhaseAfter(4, timer, "REST", R.id.trainingRestQuantity, "00 : 02", "00");
        assertFalse(timer.isFinishing());
        seconds(3);
        // The last rest ends 3 s after it began, closing the screen with the toast and the end
        // sound.
        assertTrue(timer.isFinishing());
        assertEquals("Timer done!", ShadowToast.getTextOfLatestToast());
        assertTrue(playing(R.raw.fullyend));
    }

    @Test
    public void pauseHoldsTheWorkPhaseAndContinueRunsItOut() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TimerActivity2.class)
                .putExtra("sets", 1).putExtra("workSecs", 3).putExtra("restSecs", 2).putExtra("prepSecs", 1);
        Activity timer = Robolectric.buildActivity(TimerActivity2.class, intent).setup().get();
        Vibrator vibrator = (Vibrator) timer.getSystemService(Context.VIBRATOR_SERVICE);
        click(timer, R.id.iv_vibrate_on);
        // Prep runs 0 to 2 s with its held second, so 3.5 s in, 1.5 s of work has gone and 00 : 02
        // shows.
        assertPhaseAfter(3.5, timer, "WORK", R.id.trainingWorkQuantity, "00 : 02", "01");
        assertEquals(500, shadowOf(vibrator).getMilliseconds());

        click(timer, R.id.iv_pause);
        assertTrue(playing(R.raw.pause));
        assertEquals(View.VISIBLE, timer.findViewById(R.id.iv_play).getVisibility());
        assertEquals(View.GONE, timer.findViewById(R.id.iv_pause).getVisibility());
        // While paused, 5 s of looper time leave the work time and set count unchanged.
        assertPhaseAfter(5, timer, "WORK", R.id.trainingWorkQuantity, "00 : 02", "01");

        // Vibration is turned off before continuing, which the cancelled vibrator checked after
        // the work phase bears out.
        click(timer, R.id.iv_vibrate_off);
        click(timer, R.id.iv_play);
        assertTrue(playing(R.raw.resume));
        assertEquals(View.VISIBLE, timer.findViewById(R.id.iv_pause).getVisibility());
        assertPhaseAfter(1, timer, "WORK", R.id.trainingWorkQuantity, "00 : 01", "01");
        assertPhaseAfter(2, timer, "REST", R.id.trainingRestQuantity, "00 : 02", "00");
        assertTrue(shadowOf(vibrator).isCancelled());
        seconds(3);
        assertTrue(timer.isFinishing());
        // The total ran on for the time left, so it is over a second after the last rest.
        seconds(2);
        assertEquals(View.GONE, timer.findViewById(R.id.tv_remaining_time).getVisibility());
    }

    @Test
    public void theOtherTimerScreensOpenOnWorkAndPause() {
        for (Class<? extends Activity> screen : Arrays.asList(TimerActivity.class, TimerTestActivity.class)) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
                    .putExtra("sets", 1).putExtra("workSecs", 3).putExtra("restSecs", 2);
            Activity timer = Robolectric.buildActivity(screen, intent).setup().get();
            // Given no prep extra, these screens open on WORK: 1 s in, 3 s of work shows 00 : 02.
            assertPhaseAfter(1, timer, "WORK", R.id.trainingWorkQuantity, "00 : 02", "01");
            click(timer, R.id.iv_pause);
            seconds(3);
            // Paused for 3 s, the time still reads 00 : 02.
            assertEquals("00 : 02", text(timer, R.id.trainingWorkQuantity));
        }
    }

    /** Three sets of 20 s work and 10 s rest, with the second each phase adds, are 1 min 36 s in all. */
    @Test
    public void aLongWorkoutShowsItsTotalInMinutesAndSeconds() {
        // Both screens run on the same main looper, so the 1.5 s below passes on each at once.
        Activity timer = openTimer(TimerActivity2.class, 3, 20, 10, 0).get();
        Activity testTimer = openTimer(TimerTestActivity.class, 3, 20, 10, 0).get();
        seconds(1.5);
        // TimerActivity2 starts its total after a second of prep.
        assertEquals("01 : 35", text(timer, R.id.tv_remaining_time));
        assertEquals("01 : 34", text(testTimer, R.id.tv_remaining_time));
    }

    /** A timer screen that is closed releases its sounds and stops its timers: nothing changes on it after. */
    @Test
    public void closedTimerScreensReleaseTheirSoundsAndStopTheirTimers() {
        for (Class<? extends Activity> screen : Arrays.asList(TimerActivity.class, TimerActivity2.class, TimerTestActivity.class)) {
            // Players are cleared per screen, so the count and states below are of this screen's
            // players alone.
            players.clear();
            ActivityController<? extends Activity> controller = openTimer(screen, 1, 3, 2, 0);
            seconds(1.5);
            Activity timer = controller.get();
            // The work time and the total are joined into one string so a single equality checks
            // that neither changed after the screen closed.
            String shown = text(timer, R.id.trainingWorkQuantity) + text(timer, R.id.tv_remaining_time);
            controller.pause().stop().destroy();
            seconds(20);
            assertEquals(screen.getName(), shown, text(timer, R.id.trainingWorkQuantity) + text(timer, R.id.tv_remaining_time));
            // Each timer screen creates seven players, and END is the state a released player is
            // left in.
            assertEquals(7, players.size());
            for (ShadowMediaPlayer player : players) {
                assertEquals(ShadowMediaPlayer.State.END, player.getState());
            }
        }
    }

    /** The sound-off icon mutes the timer's sounds, on that screen and the next, until the sound-on icon. */
    @Test
    public void soundOffMutesTheTimerSoundsUntilSoundOn() {
        Activity timer = openTimer(TimerActivity2.class, 1, 3, 2, 0).get();
        assertEquals(Collections.singleton(1f), volumes());
        click(timer, R.id.iv_sound_off);
        // Sound off sets every player of this screen to 0 on both channels.
        assertEquals(Collections.singleton(0f), volumes());
        players.clear();
        Activity testTimer = openTimer(TimerTestActivity.class, 1, 3, 2, 0).get();
        // The new screen's players start at 0, so the muted setting carries over to the next
        // screen.
        assertEquals(Collections.singleton(0f), volumes());
        click(testTimer, R.id.iv_sound_on);
        assertEquals(Collections.singleton(1f), volumes());
        click(testTimer, R.id.iv_sound_off);
        assertEquals(Collections.singleton(0f), volumes());
    }

    /** The interval set-up screen shows each phase its own value and adds the phases' seconds, not the rounds. */
    @Test
    public void intervalSetUpShowsEachPhaseAndTheirSum() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow adds the fragment at once, so its views can be read right after.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new TimerTestFragment()).commitNow();
        assertEquals("00.10", text(host, R.id.tv_prep));
        clickShows(host, R.id.tv_plus_work, R.id.tv_work, "0.11");
        clickShows(host, R.id.btn_rest_plus, R.id.tv_rest, "0.11");
        clickShows(host, R.id.btn_cool_plus, R.id.tv_coold, "0.11");
        assertEquals("00.10", text(host, R.id.tv_prep));
        clicks(host, R.id.btn_round_plus, 3);
        // After one plus on prep, work, rest and cool, each phase is 11, and 0.44 is 4 × 11 with
        // the three extra rounds left out of the sum.
        clickShows(host, R.id.tv_plus, R.id.tv_total, "0.44");
    }

    /** The first timer screen holds a paused rest, counts it down when continued, and counts each set off once. */
    @Test
    public void firstScreenPausesRestAndCountsEachSetOnce() {
        Activity timer = openTimer(TimerActivity.class, 2, 2, 3, 0).get();
        // This screen opens on work, so 2 s work plus its held second puts rest at 3 s, and 4.5 s
        // in it reads 00 : 02; the set count stays 02 through this rest.
        assertPhaseAfter(4.5, timer, "REST", R.id.trainingRestQuantity, "00 : 02", "02");
        click(timer, R.id.iv_pause);
        assertPhaseAfter(5, timer, "REST", R.id.trainingRestQuantity, "00 : 02", "02");
        click(timer, R.id.iv_play);
        assertPhaseAfter(1, timer, "REST", R.id.trainingRestQuantity, "00 : 01", "02");
        // Then cool down, prep and the second set's work and rest at full length.
        assertPhaseAfter(12.5, timer, "Cool down", R.id.trainingCoolQuantity, "00 : 00", "01");
        seconds(2);
        assertTrue(timer.isFinishing());
        // Once the last set ends, the set count reads 00.
        assertEquals("00", text(timer, R.id.rounds));
    }

    /**
     * The test screen paused in work or in the last rest: its total runs on for the time left, so the cool-down
     * label takes its place a second into cool down; paused in cool down, that holds its time. Cool down then runs out.
     */
    @Test
    public void testScreenShowsTheCoolDownLeftAfterAPause() {
        // Seconds until the pause, seconds paused, seconds from continuing to the check.
        double[][] pauses = {{1.5, 5, 7.5}, {5.5, 3, 3.5}, {8.5, 5, 0.5}};
        for (double[] pause : pauses) {
            Activity timer = openTimer(TimerTestActivity.class, 1, 3, 2, 3).get();
            seconds(pause[0]);
            click(timer, R.id.iv_pause);
            seconds(pause[1]);
            click(timer, R.id.iv_play);
            // Pausing in a different phase each run must still leave 00 : 02 of cool down at the
            // check.
            assertPhaseAfter(pause[2], timer, "COOL DOWN", R.id.trainingCoolQuantity, "00 : 02", "00");
            assertEquals(View.GONE, timer.findViewById(R.id.tv_remaining_time).getVisibility());
            assertEquals(View.VISIBLE, timer.findViewById(R.id.tv_remaining_time_cooldown).getVisibility());
            // The cool-down label shows the same time left as the cool-down phase.
            assertEquals("00 : 02", text(timer, R.id.tv_remaining_time_cooldown));
            seconds(3);
            assertTrue(timer.isFinishing());
        }
    }

    @Test
    public void plusAndMinusKeepTheirLimitsAndTheValuesAreKept() {
        // Stored values are seeded at the set-up limits: 99 sets, 59 s work, 1 s rest and 59:59
        // prep.
        RuntimeEnvironment.getApplication().getSharedPreferences("parameters", Context.MODE_PRIVATE).edit()
                .putInt("sets", 99).putInt("workSecs", 59).putInt("restSecs", 1)
                .putInt("prepMins", 59).putInt("prepSecs", 59).commit();
        ActivityController<CompanyNavigationActivity> controller = timerFromHome();
        Activity home = controller.get();
        assertEquals(" 99  ", text(home, R.id.tv_round));
        assertEquals("60:59", text(home, R.id.tv_total));
        // Work at 59 s rolls into a minute on plus, and minus brings it back.
        clickShows(home, R.id.tv_plus_work, R.id.tv_work, "01 : 00");
        clickShows(home, R.id.tv_minus_work, R.id.tv_work, "00 : 59");
        // Rest stays at 1 s on minus, its lower limit.
        clickShows(home, R.id.btn_rest_minus, R.id.tv_rest, "00 : 01");
        // Prep wraps from 59:59 to 00:00 on plus.
        clickShows(home, R.id.tv_plus, R.id.tv_prep, "00 : 00");
        // Sets wrap from 99 to 01 on plus, and minus at 01 stays at 01.
        clickShows(home, R.id.btn_round_plus, R.id.tv_round, "  01   ");
        clickShows(home, R.id.btn_round_minus, R.id.tv_round, "  01   ");

        // Pausing the home stores the set-up, so the sets value of 1 is read back from
        // "parameters".
        controller.pause();
        assertEquals(1, RuntimeEnvironment.getApplication().getSharedPreferences("parameters", Context.MODE_PRIVATE).getInt("sets", 0));
    }
}
