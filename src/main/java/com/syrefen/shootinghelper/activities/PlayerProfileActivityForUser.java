/*
 * Reads the teammate's name, address and age from the saved player preferences through
 * CommonMethods and loads the picture through PlayerProfileActivity1. It then places the stats and
 * awards fragments in their containers. The texts are filled on every creation, but the fragments
 * are added only on the first one.
 */
package com.syrefen.shootinghelper.activities;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.syrefen.shootinghelper.R;
import com.syrefen.shootinghelper.fragments.PlayerAwardsFragmentForUser;
import com.syrefen.shootinghelper.fragments.PlayerStatsFragmentForUser;
import com.syrefen.shootinghelper.utils.CommonMethods;

/** A player's view of a teammate picked in the team's list (the player_* preferences): the profile, stats and awards. */
public class PlayerProfileActivityForUser extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player_profile_for_user);
        findViewById(R.id.back_button).setOnClickListener(v -> onBackPressed());
        ((TextView) findViewById(R.id.tv_name)).setText(CommonMethods.getPlayerName(this));
        ((TextView) findViewById(R.id.tv_details)).setText(CommonMethods.getPlayerAddress(this) + "\nAge: " + CommonMethods.getPlayerAge(this));
        PlayerProfileActivity1.showPicture(this);
        // After a configuration change the fragment manager restores both fragments by itself, so
        // replacing them again would rebuild them and drop their restored state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.stats_container, new PlayerStatsFragmentForUser())
                    .replace(R.id.awards_container, new PlayerAwardsFragmentForUser()).commit();
        }
    }
}
