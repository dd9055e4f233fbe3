/*
 * Reads one match back from the preferences through CommonMethods and fills the team name, match
 * name, place, start time and message into text views. It also loads the team logo over the
 * network into the round picture. The intent carries nothing, so the screen shows whichever match
 * values are saved there when it opens.
 */
package com.syrefen.shootinghelper.activities;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.syrefen.shootinghelper.R;
import com.syrefen.shootinghelper.utils.CommonMethods;

import de.hdodenhof.circleimageview.CircleImageView;

/** A player's view of a match of the team, as the list saved it in the preferences (Match_*, Logo, Team_Name). */
public class PlayerUpcomingMatchDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player_match_detail);
        findViewById(R.id.back_button).setOnClickListener(v -> onBackPressed());
        ((TextView) findViewById(R.id.tv_team_name)).setText(CommonMethods.getTeamName(this));
        ((TextView) findViewById(R.id.tv_match_name)).setText(CommonMethods.Match_Name(this));
        ((TextView) findViewById(R.id.tv_location)).setText(CommonMethods.Match_Location(this));
        ((TextView) findViewById(R.id.tv_schedule)).setText("Match scheduled to begin at: " + CommonMethods.Match_Schedule(this));
        ((TextView) findViewById(R.id.tv_message)).setText(CommonMethods.Match_Message(this));
        // A placeholder stands in while loading, for an empty path and on failure. RGB_565 drops
        // the alpha channel and uses two bytes a pixel instead of four.
        DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.placeholder)
                .showImageForEmptyUri(R.mipmap.placeholder).showImageOnFail(R.mipmap.placeholder)
                .cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        // The shared loader must be initialised before displayImage is called on it.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        ImageLoader.getInstance().displayImage("https://scores.example/assets/uploads/logo/team/" + CommonMethods.Logo(this), (CircleImageView) findViewById(R.id.pic), options);
    }
}
