/*
 * Loads the finalists with the toplplayer call and keeps the reply in players, which the row
 * callback and the Next button read. A tapped row starts Player_Final_Score_Add with request code
 * ADD_SCORE. When that returns RESULT_OK, the list is fetched again so the new total shows. The
 * user, session and final match ids are read from the preferences once in onCreate and reused for
 * every request and extra.
 */
package com.syrefen.shootinghelper.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.syrefen.shootinghelper.Interface.APIInterface;
import com.syrefen.shootinghelper.R;
import com.syrefen.shootinghelper.activities.my_matches.Base_Activity;
import com.syrefen.shootinghelper.activities.my_matches.Player_Final_Score_Add;
import com.syrefen.shootinghelper.adapters.Top4PlayerAdapter;
import com.syrefen.shootinghelper.finalMatchResponseParser.FinalMatchTopPlayerListingRespnseParser;
import com.syrefen.shootinghelper.finalMatchResponseParser.TopPlayerResult;
import com.syrefen.shootinghelper.utils.CommonMethods;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The finalists of the final saved under "Final_Match_ID", each with the total of the first ten
 * shots. A row opens Player_Final_Score_Add for that player; Next starts the elimination steps
 * (Step2PalyerActivity) with the number of finalists.
 */
public class Top4PalyerActivity extends Base_Activity {

    /**
     * Shared by every instance of this class; each load builds a new client from it.
     */
    public static OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
    /**
     * The request code onActivityResult matches, so the list reloads only after a score entry
     * returns.
     */
    private static final int ADD_SCORE = 1;
    private RecyclerView mRecyclerView;
    private ProgressDialog mProgressDialog;
    private String UserId, SessionID, FinalMatchID;
    private FinalMatchTopPlayerListingRespnseParser players;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top_four_players);
        UserId = CommonMethods.getID(this);
        SessionID = CommonMethods.Sessionid(this);
        FinalMatchID = CommonMethods.Final_Match_ID(this);
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage("Please wait...");
        mRecyclerView = findViewById(R.id.recycler);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        findViewById(R.id.next).setOnClickListener(v -> {
            // Before the first successful load there is nothing to check, so Next does nothing.
            if (players == null) {
                return;
            }
            for (TopPlayerResult player : players.getResult()) {
                // Appending "" turns the total into text whatever its type, so only a total that
                // prints as 0 blocks the next step.
                if ((player.getTs() + "").equals("0")) {
                    Toast.makeText(this, "Please add the score of every player", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            Intent intent = new Intent(this, Step2PalyerActivity.class);
            // Step2PalyerActivity gets the finalist count (4 for four rows) and the final's id
            // under "Match_ID".
            intent.putExtra("Size", players.getResult().size());
            intent.putExtra("Match_ID", FinalMatchID);
            startActivity(intent);
        });
        topPlayer_API();
    }

    public void topPlayer_API() {
        mProgressDialog.show();
        // Lenient Gson also accepts slightly malformed JSON in the reply.
        Gson gson = new GsonBuilder().setLenient().create();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://scoreboard.example/index.php/api/")
                .client(httpClient.build())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        APIInterface service = retrofit.create(APIInterface.class);
        Call<FinalMatchTopPlayerListingRespnseParser> call = service.toplplayer(FinalMatchID, "frontend-client", "AUTH_KEY_PLACEHOLDER", SessionID, "application/json", UserId);
        call.enqueue(new Callback<FinalMatchTopPlayerListingRespnseParser>() {
            @Override
            public void onResponse(Call<FinalMatchTopPlayerListingRespnseParser> call, Response<FinalMatchTopPlayerListingRespnseParser> response) {
                // The reply can arrive after the screen has closed, and then the dialog and views
                // are left alone.
                if (isDestroyed()) return;
                mProgressDialog.dismiss();
                // Only a 200 reply with a result list replaces players and the adapter. Otherwise
                // the previous list stays on screen.
                if (response.code() == 200 && response.body().getResult() != null) {
                    players = response.body();
                    // A tapped row's player enters the first ten shots; the list reloads when they are saved.
                    mRecyclerView.setAdapter(new Top4PlayerAdapter(Top4PalyerActivity.this, players, FinalMatchID, position -> {
                        // The position indexes the same players object the adapter was built from,
                        // so each row maps to its finalist.
                        TopPlayerResult player = players.getResult().get(position);
                        Intent intent = new Intent(Top4PalyerActivity.this, Player_Final_Score_Add.class);
                        intent.putExtra("playerId", player.getPlayerId());
                        intent.putExtra("UserId", UserId);
                        intent.putExtra("MatchID", FinalMatchID);
                        intent.putExtra("session", SessionID);
                        intent.putExtra("player_name", player.getPlayerName());
                        intent.putExtra("pics", player.getPlayerLogo());
                        startActivityForResult(intent, ADD_SCORE);
                    }));
                } else {
                    Toast.makeText(Top4PalyerActivity.this, "No player available ", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<FinalMatchTopPlayerListingRespnseParser> call, Throwable t) {
                if (isDestroyed()) return;
                mProgressDialog.dismiss();
                Toast.makeText(Top4PalyerActivity.this, "Something went wrong !", Toast.LENGTH_SHORT).show();
                Log.e("Error", String.valueOf(t.getMessage()));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A score entry that is cancelled returns without RESULT_OK, so no reload happens.
        if (requestCode == ADD_SCORE && resultCode == RESULT_OK) {
            topPlayer_API();
        }
    }
}
