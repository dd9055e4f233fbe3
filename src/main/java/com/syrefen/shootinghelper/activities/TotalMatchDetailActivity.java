/*
 * Builds the screen only from intent extras, so no network call is made for the text. A missing
 * extra leaves its view empty, except the score line, which then reads "Match Score:null". The
 * team logo is the one remote load: the Logo extra is appended to the logo folder path.
 */
package com.syrefen.shootinghelper.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.syrefen.shootinghelper.R;
import com.syrefen.shootinghelper.activities.my_matches.Base_Activity;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * One match of the total-matches list: its team, name, place, time, message and match score, all
 * from the extras TotalMatchesListAdapter puts.
 */
public class TotalMatchDetailActivity extends Base_Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_completed_match_details);
        findViewById(R.id.back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        Intent intent = getIntent();
        ((TextView) findViewById(R.id.match_name)).setText(intent.getStringExtra("Match_Name"));
        ((TextView) findViewById(R.id.match_location)).setText(intent.getStringExtra("Match_Location"));
        ((TextView) findViewById(R.id.match_schdeule)).setText(intent.getStringExtra("Match_Schedule"));
        ((TextView) findViewById(R.id.message)).setText(intent.getStringExtra("Match_Message"));
        ((TextView) findViewById(R.id.teamname)).setText(intent.getStringExtra("Team_Name"));
        ((TextView) findViewById(R.id.match_score)).setText("Match Score:" + intent.getStringExtra("Match_Score"));
        // The shared loader is initialised before displayImage. No display options are passed, so
        // the loader's defaults apply.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        ImageLoader.getInstance().displayImage("https://scoreboard.example/assets/uploads/logo/team/" + intent.getStringExtra("Logo"),
                (CircleImageView) findViewById(R.id.team_logo));
    }
}
