package com.syrefen.shootinghelper.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.syrefen.shootinghelper.utils.CommonMethods;
import com.syrefen.shootinghelper.R;

/** The same view of a match while it is being shot, with the match score the list saved ("Ongoing_Match_Score"). */
public class PlayerOngoingMatchDetailActivity extends PlayerUpcomingMatchDetailActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.tv_title)).setText("Ongoing match");
        TextView score = findViewById(R.id.tv_score);
        score.setText("Match Score: " + CommonMethods.Ongoing_Match_Score(this));
        score.setVisibility(View.VISIBLE);
    }
}
