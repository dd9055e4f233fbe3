/*
 * Shows one upcoming final entirely from values stored earlier and read through CommonMethods:
 * team, match name, location, schedule, message and the team logo. Only the logo goes over the
 * network, and it loads asynchronously. The start button opens Top4PalyerActivity without extras,
 * so whatever final is currently stored is the one that continues there.
 */
package com.syrefen.shootinghelper.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.syrefen.shootinghelper.R;
import com.syrefen.shootinghelper.activities.my_matches.Base_Activity;
import com.syrefen.shootinghelper.utils.CommonMethods;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * One upcoming final, as the final-match list saved it in the preferences; the coach goes on with
 * it on the finalists' screen (Top4PalyerActivity reads "Final_Match_ID").
 */
public class FinalUpcomingMatchDetailActivity extends Base_Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_final_upcoming_match_detail);
        ((TextView) findViewById(R.id.tv_team_name)).setText(CommonMethods.Final_Match_Team(this));
        ((TextView) findViewById(R.id.tv_match_name)).setText(CommonMethods.Final_Match_Name(this));
        ((TextView) findViewById(R.id.tv_location)).setText(CommonMethods.Final_Match_Location(this));
        ((TextView) findViewById(R.id.tv_schedule)).setText("Final scheduled on: " + CommonMethods.Final_Match_Schedule(this));
        ((TextView) findViewById(R.id.tv_message)).setText(CommonMethods.Match_Message(this));
        // The placeholder covers loading, an empty URI and a failed load. RGB_565 uses two bytes
        // per pixel instead of four, which halves the logo bitmap's memory. Memory caching lets a
        // reopened screen reuse the decoded image.
        DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.placeholder)
                .showImageForEmptyUri(R.mipmap.placeholder).showImageOnFail(R.mipmap.placeholder)
                .cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        // ImageLoader is a process-wide singleton that must be configured before displayImage is
        // called, so it is initialised here with the default configuration before the display
        // call.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        // The stored logo file name is appended to the team-logo folder path and loaded into the
        // circular view with the options above.
        ImageLoader.getInstance().displayImage("https://scores.example/assets/uploads/logo/team/" + CommonMethods.Final_Match_Logo(this), (CircleImageView) findViewById(R.id.pic), options);

        findViewById(R.id.back_button).setOnClickListener(v -> onBackPressed());
        // The intent carries no extras, so everything the next screen needs must already be in the
        // stored preferences.
        findViewById(R.id.btn_start).setOnClickListener(v -> startActivity(new Intent(this, Top4PalyerActivity.class)));
    }
}
