/*
 * Builds one Retrofit service in onCreate and uses it for three calls: the player's teams,
 * removing the player from the stored team, and deleting the player. Remove and delete are built
 * as Call objects when tapped and are sent only after the dialog is confirmed. onResume refreshes
 * the profile text and picture from the player_* preferences, so returning from the edit screen
 * shows the values it stored. On the first creation, stats and awards fragments are added to one
 * container.
 */
package com.syrefen.shootinghelper.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.syrefen.shootinghelper.Interface.APIInterface;
import com.syrefen.shootinghelper.R;
import com.syrefen.shootinghelper.adapters.TeamofPlayerListAdapter;
import com.syrefen.shootinghelper.fragments.AwardsFragment;
import com.syrefen.shootinghelper.fragments.StatsFragment;
import com.syrefen.shootinghelper.fragments.TeamsFragment;
import com.syrefen.shootinghelper.responseparser.SignupResponse;
import com.syrefen.shootinghelper.responseparser.TeamsOfAPlayerResponseParser;
import com.syrefen.shootinghelper.utils.CommonMethods;

import de.hdodenhof.circleimageview.CircleImageView;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The coach's view of the player picked in the team's list (the player_* preferences): the profile, its edit screen,
 * taking the player out of the stored team, or deleting the player, above the player's teams, stats and awards.
 */
public class PlayerProfileActivity1 extends AppCompatActivity {
    private ProgressDialog mProgressDialog;
    /**
     * Created once per onCreate and shared by the teams request and both confirmed actions.
     */
    private APIInterface service;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player_profile);
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage("Please wait...");
        Gson gson = new GsonBuilder().setLenient().create();
        service = new Retrofit.Builder().baseUrl("https://api.example/index.php/api/").client(TeamsFragment.httpClient.build())
                .addConverterFactory(GsonConverterFactory.create(gson)).build().create(APIInterface.class);
        findViewById(R.id.back_button).setOnClickListener(v -> onBackPressed());
        // Edit passes no extras; the edit screen works on the same stored player values, which
        // onResume reads back.
        findViewById(R.id.btn_edit).setOnClickListener(v -> startActivity(new Intent(this, EditPlayerProfileActivity.class)));
        // The Call is built at tap time with the current team and player ids, but nothing is sent
        // until YES is pressed in confirm.
        findViewById(R.id.btn_remove).setOnClickListener(v -> confirm("Do you want to remove this player from this team ?",
                service.playerremove(CommonMethods.getTeamID(this), CommonMethods.getPlayerID(this))));
        // Delete also carries the client identifiers, session id and user id, while remove sends
        // only the team and player ids.
        findViewById(R.id.btn_delete).setOnClickListener(v -> confirm("Are you sure, you want to delete this player ?",
                service.playerdelete(CommonMethods.getPlayerID(this), "frontend-client", "shootinghelper",
                        CommonMethods.Sessionid(this), CommonMethods.getID(this))));
        RecyclerView teams = findViewById(R.id.teams);
        teams.setLayoutManager(new LinearLayoutManager(this));
        // Fetched once per creation. A null result or a non-200 status leaves the list empty with
        // no message.
        service.playerSummary(CommonMethods.getPlayerID(this), "frontend-client", "shootinghelper", CommonMethods.Sessionid(this),
                CommonMethods.getID(this)).enqueue(new Callback<TeamsOfAPlayerResponseParser>() {
            @Override
            public void onResponse(Call<TeamsOfAPlayerResponseParser> call, Response<TeamsOfAPlayerResponseParser> response) {
                if (response.code() == 200 && response.body().getResult() != null) {
                    teams.setAdapter(new TeamofPlayerListAdapter(PlayerProfileActivity1.this, response.body()));
                }
            }

            @Override
            public void onFailure(Call<TeamsOfAPlayerResponseParser> call, Throwable t) {
                Log.e("Error", String.valueOf(t.getMessage()));
            }
        });
        // Both fragments are added rather than replaced into the same container, so both stay. On
        // recreation the manager restores them, so nothing is added.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.stats_container, new StatsFragment())
                    .add(R.id.stats_container, new AwardsFragment()).commit();
        }
    }

    /**
     * Runs after onCreate and after every return to this screen, so the text and picture always
     * reflect the latest stored values.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ((TextView) findViewById(R.id.tv_name)).setText(CommonMethods.getPlayerName(this));
        ((TextView) findViewById(R.id.tv_details)).setText(CommonMethods.getPlayerEmail(this) + "\n" + CommonMethods.getPlayerPhone(this)
                + "\n" + CommonMethods.getPlayerAddress(this) + "\nAge: " + CommonMethods.getPlayerAge(this));
        showPicture(this);
    }

    /** The picked player's picture (the player_logo preference) in the screen's iv_profile. */
    static void showPicture(Activity activity) {
        // Static, and relies only on the given activity's stored values and views, so any activity
        // whose layout has an iv_profile view can call it.
        ImageLoader imageLoader = ImageLoader.getInstance();
        // Configures the shared singleton with defaults before the display call, which needs a
        // configured loader.
        imageLoader.init(ImageLoaderConfiguration.createDefault(activity));
        // The player drawable covers loading, an empty URI and a failed load; RGB_565 halves the
        // bitmap's memory.
        DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.player)
                .showImageForEmptyUri(R.drawable.player).showImageOnFail(R.drawable.player)
                .cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        // The stored player_logo file name is appended to the players' logo folder path, and the
        // image loads asynchronously.
        imageLoader.displayImage("https://api.example/assets/uploads/logo/players/" + CommonMethods.getPlayerLogo(activity),
                (CircleImageView) activity.findViewById(R.id.iv_profile), options);
    }

    /** Asks, then sends the call; on success a fresh list of the team's players. */
    private void confirm(String question, Call<SignupResponse> call) {
        // NO only closes the dialog, so the prepared Call is dropped without being sent.
        new AlertDialog.Builder(this).setTitle("Alert !").setMessage(question)
                .setNegativeButton("NO", (dialog, which) -> dialog.cancel())
                .setPositiveButton("YES", (dialog, which) -> {
                    mProgressDialog.show();
                    // A Retrofit Call runs once; each tap builds a new one, so confirming again
                    // after a later tap sends a fresh request.
                    call.enqueue(new Callback<SignupResponse>() {
                        @Override
                        public void onResponse(Call<SignupResponse> call, Response<SignupResponse> response) {
                            // The reply can arrive after the screen is gone; returning early
                            // avoids touching a destroyed activity's dialog.
                            if (isDestroyed()) return;
                            mProgressDialog.dismiss();
                            if (response.code() == 200) {
                                Toast.makeText(PlayerProfileActivity1.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                                startActivity(new Intent(PlayerProfileActivity1.this, PlayerListingActivity.class));
                                // finish() takes this profile off the back stack, so back does not
                                // return to a player who was just removed or deleted.
                                finish();
                            } else {
                                // Every non-200 status gives this same message for both remove and
                                // delete.
                                CommonMethods.showAlert("This player could not be changed !", PlayerProfileActivity1.this);
                            }
                        }

                        @Override
                        public void onFailure(Call<SignupResponse> call, Throwable t) {
                            if (isDestroyed()) return;
                            mProgressDialog.dismiss();
                            Toast.makeText(PlayerProfileActivity1.this, "Something went wrong !", Toast.LENGTH_SHORT).show();
                            // Network and conversion errors toast and log, and the screen stays as
                            // it was.
                            Log.e("Error", String.valueOf(t.getMessage()));
                        }
                    });
                }).show();
    }
}
