/*
 * Exercises meditation sounds against the local test server: the built-in list and its streaming
 * player, the SoundFragment player's lifecycle, a coach's upload, play and delete of own sounds, a
 * failed upload, the ten-sound limit, and leaving the screen before its list arrives.
 * Robolectric's ShadowMediaPlayer stands in for playback. A data source plays only after media
 * info is registered for its URL. A create listener records each MediaPlayer in order so a test
 * can check it reached State.END, meaning it was released. Lists are counted by forcing a
 * RecyclerView layout, and served files are read back through fetch at SITE joined with the app's
 * relative paths.
 */
package com.syrefen.shootinghelper.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.syrefen.shootinghelper.CompanyNavigationActivity;
import com.syrefen.shootinghelper.R;
import com.syrefen.shootinghelper.activities.SoundActivity;
import com.syrefen.shootinghelper.auth.AccountTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static com.syrefen.shootinghelper.TestSupport.click;
import static com.syrefen.shootinghelper.TestSupport.nextStarted;
import static com.syrefen.shootinghelper.TestSupport.startServer;
import static com.syrefen.shootinghelper.TestSupport.unique;
import static com.syrefen.shootinghelper.TestSupport.waitFor;
import static com.syrefen.shootinghelper.TestSupport.waitForLoaded;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MeditationSoundTest {
    /**
     * Base address joined with the relative "url" extras the app passes to its player, both to
     * fetch bytes and to register fake media for the exact URL the player will open.
     */
    private static final String SITE = "https://shooting-app.example/";

    @Before
    public void setUp() throws Exception {
        // The server is started before every test. Storage-read permission is granted up front so
        // reading a picked file never stops at a permission request.
        startServer();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Test
    public void builtInSoundOpensThePlayerWhichStreamsItFromTheServer() throws Exception {
        Activity login = Robolectric.buildActivity(com.syrefen.shootinghelper.auth.LoginActivity.class).setup().get();
        // Skip leaves the log-in without an account; nextStarted yields the home intent it
        // launched.
        click(login, R.id.skip);
        CompanyNavigationActivity home = meditation(nextStarted(login));
        RecyclerView builtIn = home.findViewById(R.id.recycler1);
        // Waits until all five built-in sounds are laid out; the third row is expected to be "Sea
        // Birds".
        waitFor(() -> rows(builtIn) == 5);
        builtIn.getChildAt(2).performClick();
        Intent player = nextStarted(home);
        assertEquals("Sea Birds", player.getStringExtra("name"));
        assertEquals("assets/uploads/medLib/default/birdscreepingg.mp3", player.getStringExtra("url"));
        // The served file must begin with the bytes "RIFF", proving the relative url resolves to
        // real content under SITE.
        assertEquals("RIFF", new String(Arrays.copyOf(fetch(player.getStringExtra("url")), 4)));
        List<MediaPlayer> players = new ArrayList<>();
        // players.get(0) is the player from the first play tap, and get(1) the one created by the
        // replay.
        ShadowMediaPlayer.setCreateListener((created, shadow) -> players.add(created));
        ActivityController<SoundActivity> screen = play(player);
        // Pausing and then playing again must release the first player (END), so the replay builds
        // a new one rather than reusing it.
        click(screen.get(), R.id.pause);
        click(screen.get(), R.id.play);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
        // 100 ms of looper time covers the 100 ms preparation delay registered in play, so the
        // second stream finishes preparing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Taking the screen through pause, stop and destroy must release the second player and
        // stop its elapsed-time ticker.
        screen.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(1)).getState());
        assertTickerStopped(screen.get().findViewById(R.id.textView2));
    }

    @Test
    public void soundFragmentPlaysOnlyAStreamItOpenedAndReleasesItWithItsView() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SoundFragment offline = new SoundFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, offline).commitNow();
        // No media info is registered yet for this fragment's stream, so the fake player cannot
        // open it and the fragment must say so instead of playing.
        offline.getView().findViewById(R.id.play).performClick();
        assertEquals("Cannot play sound", ShadowToast.getTextOfLatestToast());

        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((created, shadow) -> players.add(created));
        // MediaInfo(60000, 0) is a 60000 ms stream with no preparation delay, so the seek bar's
        // max must equal 60000 right after the tap.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(offline.AudioURL), new ShadowMediaPlayer.MediaInfo(60000, 0));
        SoundFragment sound = null;
        // Two fragments in turn: replacing the first must release its player, and each new
        // fragment sets up its own.
        for (int i = 0; i < 2; i++) {
            sound = new SoundFragment();
            host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, sound).commitNow();
            sound.getView().findViewById(R.id.play).performClick();
            assertEquals(60000, ((SeekBar) sound.getView().findViewById(R.id.seekBar)).getMax());
        }
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
        // The elapsed-time view is kept before removal because the fragment's view is no longer
        // reachable through getView afterwards.
        TextView elapsed = sound.getView().findViewById(R.id.textView2);
        host.getSupportFragmentManager().beginTransaction().remove(sound).commitNow();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(1)).getState());
        assertTickerStopped(elapsed);
    }

    /** A player screen gone: its 100 ms ticker no longer writes the elapsed time. */
    private static void assertTickerStopped(TextView elapsed) {
        // A marker is written and the main looper is run for 1 s, ten ticks of 100 ms; any ticker
        // still posting would overwrite the marker.
        elapsed.setText("gone");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("gone", elapsed.getText().toString());
    }

    @Test
    public void coachUploadsPlaysAndDeletesAnOwnSound() throws Exception {
        CompanyNavigationActivity home = coachHome();
        // calm.wav must show up as the name "calm", and the player's url must serve exactly the
        // uploaded bytes.
        byte[] tone = upload(home, "calm.wav");
        RecyclerView own = home.findViewById(R.id.recycler);
        assertEquals("File Uploaded..!!", ShadowToast.getTextOfLatestToast());
        assertEquals(1, rows(own));
        own.getChildAt(0).performClick();
        Intent player = nextStarted(home);
        assertEquals("calm", player.getStringExtra("name"));
        assertArrayEquals(tone, fetch(player.getStringExtra("url")));
        play(player);

        // A long press on the sound's picture asks for confirmation. After yes, the row goes, and
        // fetch must return null because the server no longer serves a 200 for the file.
        own.getChildAt(0).findViewById(R.id.pic).performLongClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to delete?", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> rows(own) == 0);
        assertNull(fetch(player.getStringExtra("url")));
    }

    @Test
    public void aShortNamedFileUploadsAndAFailedUploadSaysSo() throws Exception {
        CompanyNavigationActivity home = coachHome();
        upload(home, "om.wav");
        assertEquals("File Uploaded..!!", ShadowToast.getTextOfLatestToast());
        // Clears the recorded toasts so the showedToast checks below see only the second attempt.
        ShadowToast.reset();
        click(home, R.id.add_music);
        ShadowActivity.IntentForResult picker = shadowOf(home).getNextStartedActivityForResult();
        File file = new File(Files.createTempDirectory("picked").toFile(), "rain.wav");
        Files.copy(new File("stubs/server/assets/uploads/medLib/default/lakee.mp3").toPath(), file.toPath());
        // Points the default HTTPS proxy at a local port during the upload. Clients using the
        // default proxy selector then fail to connect, and the upload fails.
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", "9");
        try {
            shadowOf(home).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
            waitForLoaded();
        } finally {
            // Cleared in finally so later requests, including fetch and other tests, connect
            // directly even if the wait above throws.
            System.clearProperty("https.proxyHost");
            System.clearProperty("https.proxyPort");
        }
        assertFalse(ShadowToast.showedToast("File Uploaded..!!"));
        assertTrue(ShadowToast.showedToast("Something went wrong !"));
        // The failed upload must leave only the earlier sound in the list.
        assertEquals(1, rows(home.findViewById(R.id.recycler)));
    }

    @Test
    public void leavingBeforeTheListArrivesKeepsTheHomeRunning() throws Exception {
        // A fresh account per run, so nothing from earlier tests on the shared server shows up.
        String phone = unique();
        AccountTest.signUp(phone, phone + "@club.example", "secret1");
        CompanyNavigationActivity home = Robolectric.buildActivity(CompanyNavigationActivity.class,
                AccountTest.logIn(false, phone, "secret1")).setup().get();
        waitForLoaded();
        Menu drawer = ((NavigationView) home.findViewById(R.id.nav_view)).getMenu();
        drawer.performIdentifierAction(R.id.nav_meditation, 0);
        home.getSupportFragmentManager().executePendingTransactions();
        // Cancels the dialog shown while the meditation list loads, then switches to the timer so
        // the list request is abandoned in flight.
        ShadowDialog.getLatestDialog().cancel();
        drawer.performIdentifierAction(R.id.nav_timer, 0);
        home.getSupportFragmentManager().executePendingTransactions();
        // OkHttpClient.Builder passes its one Dispatcher to every client it builds, so this counts
        // calls made through TeamsFragment's builder. Once it reaches zero, the idle below runs
        // their callbacks, and the late response must not finish the home.
        waitFor(() -> TeamsFragment.httpClient.build().dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(home.isFinishing());
    }

    @Test
    public void theEleventhUploadIsRefused() throws Exception {
        CompanyNavigationActivity home = coachHome();
        for (int i = 1; i <= 10; i++) {
            upload(home, "tone" + i + ".wav");
        }
        click(home, R.id.add_music);
        assertEquals("You Can upload max 10 Sounds only.! .You can delete old sounds by long press on sound icon.",
                ShadowToast.getTextOfLatestToast());
        // Drains every activity started for a result. Each upload already took its own picker, so
        // any GET_CONTENT left would have come from the refused tap.
        for (ShadowActivity.IntentForResult started; (started = shadowOf(home).getNextStartedActivityForResult()) != null; ) {
            assertNotEquals(Intent.ACTION_GET_CONTENT, started.intent.getAction());
        }
        assertEquals(10, rows(home.findViewById(R.id.recycler)));
    }

    /** A new coach signs up and logs in; the home opens on the meditation screen. */
    private static CompanyNavigationActivity coachHome() throws Exception {
        // A unique phone keeps each coach account new. logIn is passed false here, and true where
        // a player logs in elsewhere.
        String phone = unique();
        AccountTest.signUp(phone, phone + "@club.example", "secret1");
        Intent intent = AccountTest.logIn(false, phone, "secret1");
        CompanyNavigationActivity home = meditation(intent);
        RecyclerView own = home.findViewById(R.id.recycler);
        // A non-null adapter signals that the coach's own-sound list has been answered and bound.
        waitFor(() -> own.getAdapter() != null);
        return home;
    }

    /** Opens the home the log-in started and picks the meditation item of its drawer. */
    private static CompanyNavigationActivity meditation(Intent homeIntent) {
        CompanyNavigationActivity home = Robolectric.buildActivity(CompanyNavigationActivity.class, homeIntent).setup().get();
        NavigationView drawer = home.findViewById(R.id.nav_view);
        // The meditation item must be visible to this user before it is tapped.
        assertTrue(drawer.getMenu().findItem(R.id.nav_meditation).isVisible());
        drawer.getMenu().performIdentifierAction(R.id.nav_meditation, 0);
        // Idling lets the fragment transaction started by the drawer commit.
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /** Taps the upload button and answers the audio picker with a small tone file; returns the file's bytes. */
    private static byte[] upload(CompanyNavigationActivity home, String name) throws Exception {
        RecyclerView own = home.findViewById(R.id.recycler);
        // The row count is taken first so the wait below needs exactly one more row; that also
        // works for the tenth upload when nine rows exist.
        int before = rows(own);
        click(home, R.id.add_music);
        ShadowActivity.IntentForResult picker = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        assertEquals("audio/*", picker.intent.getType());
        File file = new File(Files.createTempDirectory("picked").toFile(), name);
        // The stub server's default sound is copied under the requested name. The file name, not
        // the content, decides the sound's listed name.
        Files.copy(new File("stubs/server/assets/uploads/medLib/default/lakee.mp3").toPath(), file.toPath());
        // Answers the picker with the file's Uri, as if the user had chosen it.
        shadowOf(home).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        waitFor(() -> rows(own) == before + 1);
        return Files.readAllBytes(file.toPath());
    }

    /** Plays the sound in SoundActivity, as the play button does: the tap returns while the stream is prepared. */
    private static ActivityController<SoundActivity> play(Intent intent) {
        // MediaInfo(500, 100) is a 500 ms stream whose preparation takes 100 ms of looper time. So
        // right after the tap the play button is still visible, and only after idling 100 ms do
        // pause and the start toast appear.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(SITE + intent.getStringExtra("url")),
                new ShadowMediaPlayer.MediaInfo(500, 100));
        ActivityController<SoundActivity> screen = Robolectric.buildActivity(SoundActivity.class, intent).setup();
        SoundActivity player = screen.get();
        click(player, R.id.play);
        assertEquals(View.VISIBLE, player.findViewById(R.id.play).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(View.VISIBLE, player.findViewById(R.id.pause).getVisibility());
        assertEquals("Audio started playing..", ShadowToast.getTextOfLatestToast());
        return screen;
    }

    /** Lays the list out and counts its rows. */
    private static int rows(RecyclerView list) {
        // A RecyclerView creates children only during layout. Measuring and laying out at 320 ×
        // 2000 makes the rows that fit into children, and those children are what the count
        // returns.
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 2000);
        return list.getChildCount();
    }

    /** The file the server serves at the app's URL, or null when none. */
    private static byte[] fetch(String url) throws Exception {
        // A new client per call; try-with-resources closes the response. Any status other than 200
        // yields null, which the delete test relies on.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(SITE + url).build()).execute()) {
            return response.code() == 200 ? response.body().bytes() : null;
        }
    }
}
