package com.syrefen.shootinghelper.activities;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.syrefen.shootinghelper.R;
import com.syrefen.shootinghelper.fragments.PlayerAwardsFragmentForUser;
import com.syrefen.shootinghelper.fragments.PlayerStatsFragmentForUser;
import com.syrefen.shootinghelper.utils.CommonMethods;

import de.hdodenhof.circleimageview.CircleImageView;

/** A player's view of a teammate picked in the team's list (the player_* preferences): the profile, stats and awards. */
public class PlayerProfileActivityForUser extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player_profile_for_user);
        findViewById(R.id.back_button).setOnClickListener(v -> onBackPressed());
        ((TextView) findViewById(R.id.tv_name)).setText(CommonMethods.getPlayerName(this));
        ((TextView) findViewById(R.id.tv_details)).setText(CommonMethods.getPlayerAddress(this) + "\nAge: " + CommonMethods.getPlayerAge(this));
        ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.player)
                .showImageForEmptyUri(R.drawable.player).showImageOnFail(R.drawable.player)
                .cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        imageLoader.displayImage("https://api.example/assets/uploads/logo/players/" + CommonMethods.getPlayerLogo(this),
                (CircleImageView) findViewById(R.id.iv_profile), options);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.stats_container, new PlayerStatsFragmentForUser())
                    .replace(R.id.awards_container, new PlayerAwardsFragmentForUser()).commit();
        }
    }
}
