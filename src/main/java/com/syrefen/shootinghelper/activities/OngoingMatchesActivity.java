/*
 * Hosts LiveMatchFragment in R.id.container beneath a back button that acts like the system back
 * key.
 */
package com.syrefen.shootinghelper.activities;

import android.os.Bundle;
import android.view.View;

import com.syrefen.shootinghelper.R;
import com.syrefen.shootinghelper.activities.my_matches.Base_Activity;
import com.syrefen.shootinghelper.fragments.LiveMatchFragment;

/**
 * The ongoing (live) matches opened from the settings menu: the home's LiveMatchFragment under a
 * back button.
 */
public class OngoingMatchesActivity extends Base_Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ongoing_matches);
        findViewById(R.id.back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // On recreation the fragment manager restores the existing fragment, so adding one only on
        // a fresh start avoids a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.container, new LiveMatchFragment()).commit();
        }
    }
}
