/*
 * Checks that the app's launcher entry opens LoginActivity in its initial layout, then drives it
 * like a user: picking Germany in the country-code picker dialog and tapping the player control.
 * Both parts are verified only through view visibility and text. The first layout shows btn_login
 * and hides ll2. The player tap swaps that: ll2 and btn_login2 appear, while btn_login and ll1 go.
 */
package com.syrefen.shootinghelper.auth;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.syrefen.shootinghelper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.syrefen.shootinghelper.TestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void launcherOpensLoginFormWhosePickerAndRadioButtonsWork() {
        // The intent comes from the package manager, so the assertion below checks the manifest's
        // launcher declaration rather than a hand-built intent.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_login).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll2).getVisibility());

        click(activity, R.id.country_code);
        // The picker is shown through a fragment transaction; idling the main looper lets it
        // commit so findFragmentByTag can return it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        DialogFragment picker = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("COUNTRY_PICKER");
        ListView list = (ListView) picker.getView();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each adapter item is a String array whose index 1 holds a two-letter code; only the
            // "DE" row is clicked, and the field must then read "+49".
            if (((String[]) adapter.getItem(i))[1].equals("DE")) {
                list.performItemClick(null, i, i);
            }
        }
        assertEquals("+49", ((TextView) activity.findViewById(R.id.country_code)).getText().toString());

        click(activity, R.id.player);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll2).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_login2).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.btn_login).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll1).getVisibility());
    }
}
