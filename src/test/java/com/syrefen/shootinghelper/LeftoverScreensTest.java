/*
 * Robolectric checks on screens that the app's navigation never starts. Each listed activity is
 * built through create, start and resume with no extras and must not finish itself. The badge
 * fragment must produce a view inside a host screen. The two older shot screens must stay open for
 * a series once the server has answered.
 */
package com.syrefen.shootinghelper;

import android.app.Activity;
import android.content.Intent;

import com.syrefen.shootinghelper.NewActivities.ChnacesListingActivity2;
import com.syrefen.shootinghelper.NewActivities.HighestSocresOfPlayerActivity;
import com.syrefen.shootinghelper.activities.ChnacesListingActivity;
import com.syrefen.shootinghelper.activities.FinalMatchActivity;
import com.syrefen.shootinghelper.activities.Step2AddScoreActivity;
import com.syrefen.shootinghelper.activities.Step3PalyerActivity;
import com.syrefen.shootinghelper.activities.TestActivity;
import com.syrefen.shootinghelper.activities.WinnerMatchActivity;
import com.syrefen.shootinghelper.activities.keyboards.Dum;
import com.syrefen.shootinghelper.auth.OTPActivity;
import com.syrefen.shootinghelper.auth.ResetPaswordActivity;
import com.syrefen.shootinghelper.diary.Editor_Edit;
import com.syrefen.shootinghelper.fragments.BadgeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

/** Screens that no navigation reaches: each opens when started. */
@RunWith(RobolectricTestRunner.class)
public class LeftoverScreensTest {

    @Test
    public void eachOpensWhenStarted() throws Exception {
        for (Class<? extends Activity> screen : java.util.Arrays.asList(OTPActivity.class, ResetPaswordActivity.class,
                TestActivity.class, Dum.class, HighestSocresOfPlayerActivity.class, Editor_Edit.class,
                Step3PalyerActivity.class, FinalMatchActivity.class, WinnerMatchActivity.class, Step2AddScoreActivity.class)) {
            // setup() runs onCreate, onStart and onResume; the class name in the message tells
            // which screen finished.
            assertFalse(screen.getName(), Robolectric.buildActivity(screen).setup().get().isFinishing());
            // Lets this screen's requests settle before the next screen is built, so a late
            // progress dialog isn't taken for the next screen's.
            TestSupport.waitForLoaded();
        }
        OTPActivity host = Robolectric.buildActivity(OTPActivity.class).setup().get();
        BadgeFragment badge = new BadgeFragment();
        // commitNow runs the transaction at once, so the fragment's onCreateView has run before
        // the check; OTPActivity serves only as an AppCompat host here.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, badge).commitNow();
        assertNotNull(badge.getView());
    }

    @Test
    public void olderShotScreensOpenForASeries() throws Exception {
        TestSupport.startServer();
        for (Class<? extends Activity> screen : java.util.Arrays.asList(ChnacesListingActivity.class, ChnacesListingActivity2.class)) {
            // Both extras are strings: "1" for selectedPos and "0" for position.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("selectedPos", "1").putExtra("position", "0");
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            // Waiting first means that a screen which finishes in reply to the server's answer is
            // caught as well.
            TestSupport.waitForLoaded();
            assertFalse(screen.getName(), activity.isFinishing());
        }
    }
}
