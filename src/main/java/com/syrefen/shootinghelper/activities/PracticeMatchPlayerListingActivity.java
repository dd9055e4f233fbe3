/*
 * Lists the match's players from the filterPlayer call and decides whether the match can be
 * finished. allPlayer_API fills the players field, and the long-press handler reads that field by
 * row position. After a confirmed notplay call returns 200, notPlaying reloads through
 * allPlayer_API, so the rows, the match total and the finish button are rebuilt from a fresh
 * reply. Match and team ids come from the preferences through CommonMethods on each call.
 */
package com.syrefen.shootinghelper.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.syrefen.shootinghelper.Interface.APIInterface;
import com.syrefen.shootinghelper.R;
import com.syrefen.shootinghelper.activities.my_matches.add_score.PracticeMatchPlayerListingActivity_selection;
import com.syrefen.shootinghelper.adapters.FilterPlayerListingAdapter;
import com.syrefen.shootinghelper.responseparser.FilterPlayerData;
import com.syrefen.shootinghelper.responseparser.FilterPlayerListingResponse;
import com.syrefen.shootinghelper.responseparser.SignupResponse;
import com.syrefen.shootinghelper.utils.CommonMethods;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The players who shoot in the started match, each with "Add Score" or their total
 * (FilterPlayerListingAdapter); a long press marks a player as not playing. When every player has
 * a total, "Finish Match" asks through the selection screen's confirmEndMatch() and ends the match.
 */
public class PracticeMatchPlayerListingActivity extends PracticeMatchPlayerListingActivity_selection {

    private ProgressDialog mProgressDialog;
    private RecyclerView mRecyclerView;
    /**
     * btn_addPlayer is only handed to each new FilterPlayerListingAdapter. buttonEndMatch stays
     * hidden until a load finds every player scored.
     */
    private Button btn_addPlayer, buttonEndMatch;
    private TextView textViewTotal;
    /**
     * Set from each filterPlayer reply before its status is checked. The long-press handler picks
     * players from it by row position.
     */
    private FilterPlayerListingResponse players;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practice_match_player_listing);
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage("Please wait...");
        ((TextView) findViewById(R.id.toolbartext)).setText(CommonMethods.Match_Name(this));
        textViewTotal = findViewById(R.id.tv_total);
        btn_addPlayer = findViewById(R.id.btn_add);
        mRecyclerView = findViewById(R.id.recycler);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        buttonEndMatch = findViewById(R.id.finish);
        buttonEndMatch.setVisibility(View.GONE);
        buttonEndMatch.setOnClickListener(v -> confirmEndMatch());
        findViewById(R.id.back_button).setOnClickListener(v -> onBackPressed());
        // A long press on a player's row takes the player out of the match (players/notPlay).
        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                // The listener is set on each attach, so recycled rows get it again. The row's
                // current adapter position picks its player from players.
                view.setOnLongClickListener(v -> {
                    notPlaying(players.getPlayers().get(mRecyclerView.getChildAdapterPosition(v)));
                    return true;
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
    }

    /**
     * Asks first, and only YES posts notplay for the saved match id and this player. A 200 reply
     * shows the server's message and reloads through allPlayer_API, so the rows, total and finish
     * button reflect the change.
     */
    private void notPlaying(final FilterPlayerData player) {
        new AlertDialog.Builder(this).setTitle("Not playing")
                .setMessage(player.getPlayerName() + " does not shoot the rest of this match ?")
                .setNegativeButton("NO", null)
                .setPositiveButton("YES", (dialog, which) -> {
                    // A new Retrofit is built on each confirmation, with lenient Gson and the
                    // OkHttp builder shared through FilterPlayerListingAdapter.
                    Retrofit retrofit = new Retrofit.Builder().baseUrl("https://scores.example/index.php/api/").client(FilterPlayerListingAdapter.httpClient.build())
                            .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().setLenient().create())).build();
                    retrofit.create(APIInterface.class).notplay(CommonMethods.Match_ID(this), player.getPlayerId()).enqueue(new Callback<SignupResponse>() {
                        @Override
                        public void onResponse(Call<SignupResponse> call, Response<SignupResponse> response) {
                            // Any other status code does nothing: no message and no reload.
                            if (response.code() == 200) {
                                Toast.makeText(PracticeMatchPlayerListingActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                                allPlayer_API();
                            }
                        }

                        @Override
                        public void onFailure(Call<SignupResponse> call, Throwable t) {
                            // A failed call leaves the list as it was and only shows a toast and
                            // writes a log entry.
                            Toast.makeText(PracticeMatchPlayerListingActivity.this, "Something went wrong !", Toast.LENGTH_SHORT).show();
                            Log.e("Error", String.valueOf(t.getMessage()));
                        }
                    });
                }).show();
    }

    /** Runs from onResume, so totals show again after each series is saved. */
    @Override
    public void allPlayer_API() {
        // The dialog cannot be cancelled, so the screen waits until onResponse or onFailure
        // dismisses it.
        mProgressDialog.show();
        Gson gson = new GsonBuilder().setLenient().create();
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://scores.example/index.php/api/").client(FilterPlayerListingAdapter.httpClient.build())
                .addConverterFactory(GsonConverterFactory.create(gson)).build();
        APIInterface service = retrofit.create(APIInterface.class);
        service.filterPlayer(CommonMethods.getTeamID(this), CommonMethods.Match_ID(this), "frontend-client", "YOUR_AUTH_KEY",
                CommonMethods.Sessionid(this), CommonMethods.getID(this)).enqueue(new Callback<FilterPlayerListingResponse>() {
            @Override
            public void onResponse(Call<FilterPlayerListingResponse> call, Response<FilterPlayerListingResponse> response) {
                mProgressDialog.dismiss();
                players = response.body();
                // Only a 200 reply with a player list builds a new adapter and sets the match
                // total from the reply's Ts.
                if (response.code() == 200 && players.getPlayers() != null) {
                    mRecyclerView.setAdapter(new FilterPlayerListingAdapter(PracticeMatchPlayerListingActivity.this, players, btn_addPlayer));
                    textViewTotal.setText("Match total: " + players.getTs());
                    // An empty list starts the flag at false, so a match with no players never
                    // offers Finish. Each player then needs a total that is non-null and not the
                    // string "0". Totals "45", "0", "38" give false and keep the button hidden,
                    // while "45", "52" give true.
                    boolean allScored = !players.getPlayers().isEmpty();
                    for (FilterPlayerData player : players.getPlayers()) {
                        allScored &= player.getTs() != null && !player.getTs().equals("0");
                    }
                    // A later reload hides the button again if any player's total is missing or
                    // "0".
                    buttonEndMatch.setVisibility(allScored ? View.VISIBLE : View.GONE);
                } else {
                    Toast.makeText(PracticeMatchPlayerListingActivity.this, "No player found !", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<FilterPlayerListingResponse> call, Throwable t) {
                mProgressDialog.dismiss();
                Toast.makeText(PracticeMatchPlayerListingActivity.this, "Something went wrong !", Toast.LENGTH_SHORT).show();
                Log.e("Error", String.valueOf(t.getMessage()));
            }
        });
    }
}
