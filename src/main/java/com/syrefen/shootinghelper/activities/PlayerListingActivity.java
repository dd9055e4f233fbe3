package com.syrefen.shootinghelper.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.syrefen.shootinghelper.R;
import com.syrefen.shootinghelper.fragments.PlayerListingForComparission;

/**
 * The players of the team stored in preferences ("team_id"), shown by PlayerListingForComparission. The team lists pass
 * "status" 1 for the coach's own team and 0 for another coach's; only an own team offers its details (delete).
 */
public class PlayerListingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player_listing);
        View team = findViewById(R.id.btn_team);
        team.setVisibility(getIntent().getIntExtra("status", 1) == 1 ? View.VISIBLE : View.GONE);
        team.setOnClickListener(v -> startActivity(new Intent(this, TeamDetailActivity.class)));
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.container, new PlayerListingForComparission()).commit();
        }
    }
}
