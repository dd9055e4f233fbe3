package com.syrefen.shootinghelper;

import android.app.Activity;

import com.syrefen.shootinghelper.NewActivities.HighestSocresOfPlayerActivity;
import com.syrefen.shootinghelper.activities.FinalMatchActivity;
import com.syrefen.shootinghelper.activities.Step2AddScoreActivity;
import com.syrefen.shootinghelper.activities.Step3PalyerActivity;
import com.syrefen.shootinghelper.activities.TestActivity;
import com.syrefen.shootinghelper.activities.WinnerMatchActivity;
import com.syrefen.shootinghelper.activities.keyboards.Dum;
import com.syrefen.shootinghelper.auth.OTPActivity;
import com.syrefen.shootinghelper.auth.ResetPaswordActivity;
import com.syrefen.shootinghelper.diary.Editor_Edit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;

/** Screens that no navigation reaches: each opens when started. */
@RunWith(RobolectricTestRunner.class)
public class LeftoverScreensTest {

    @Test
    public void eachOpensWhenStarted() throws Exception {
        for (Class<? extends Activity> screen : java.util.Arrays.asList(OTPActivity.class, ResetPaswordActivity.class,
                TestActivity.class, Dum.class, HighestSocresOfPlayerActivity.class, Editor_Edit.class,
                Step3PalyerActivity.class, FinalMatchActivity.class, WinnerMatchActivity.class, Step2AddScoreActivity.class)) {
            assertFalse(screen.getName(), Robolectric.buildActivity(screen).setup().get().isFinishing());
            TestSupport.waitForLoaded();
        }
    }
}
