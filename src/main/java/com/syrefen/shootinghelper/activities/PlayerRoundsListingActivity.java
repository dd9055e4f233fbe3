/*
 * Shows a player's rounds for the current match as a vertical list with a summed total, and lets
 * the user end the match. Match, player, session and user ids are read from CommonMethods in
 * onCreate and kept in fields that the network methods send. Each onResume calls roundListing_API,
 * which on a 200 reply with results fills the total and sets a new adapter. Tapping the score view
 * starts loading an interstitial ad and, without waiting for it, calls endMatch_API, which on
 * success opens CompanyNavigationActivity. Each API method builds its own Retrofit client from the
 * shared static OkHttpClient.Builder and keeps the one progress dialog up until its callback runs.
 */
package com.syrefen.shootinghelper.activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.syrefen.shootinghelper.CompanyNavigationActivity;
import com.syrefen.shootinghelper.Interface.APIInterface;
import com.syrefen.shootinghelper.R;
import com.syrefen.shootinghelper.activities.my_matches.Base_Activity;
import com.syrefen.shootinghelper.adapters.PlayerRoundsListingAdapter;
import com.syrefen.shootinghelper.model.RoundListingModelClass;
import com.syrefen.shootinghelper.requestParser.PlayerRoundsListingRequest;
import com.syrefen.shootinghelper.requestParser.Practice_round_parser;
import com.syrefen.shootinghelper.responseparser.Result;
import com.syrefen.shootinghelper.responseparser.SignupResponse;
import com.syrefen.shootinghelper.responseparser.TotalScoreREsponse;
import com.syrefen.shootinghelper.utils.CommonMethods;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class PlayerRoundsListingActivity extends Base_Activity {
    private String Chances, Rounds;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager linearLayoutManager;
    List<RoundListingModelClass> teamModelClasses;
    /**
     * Static, so every instance of this activity shares it; each API method calls build() on it,
     * producing a client from whatever settings the builder holds at that moment.
     */
    public static OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
    private ImageView imageViewSettings;
    private TextView textViewScore;
    /**
     * One dialog is shared by all three API methods; since it cannot be cancelled by touch or
     * back, only their callbacks close it.
     */
    private ProgressDialog mProgressDialog;
    private Spinner spinnerChances, spinnerFeet;
    private Dialog dialog;
    private Typeface typeface;
    /**
     * Set only when an ad load succeeds and reset to null when a load fails; endMatch_API shows it
     * only while it is non-null.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * RoundScore is read at the end of onCreate and split in onResume.
     */
    private String Match_ID, Player_ID, SessionID, UserId, RoundScore;
    TextView score_total;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player_round_listing);
        Chances = "5 Chances";
        Rounds = "1 Round";
        score_total = findViewById(R.id.score_total);

        // UserId and SessionID are sent only by totalScore_API.
        UserId = CommonMethods.getID(PlayerRoundsListingActivity.this);
        SessionID = CommonMethods.Sessionid(PlayerRoundsListingActivity.this);

        Intent intent = getIntent();

        // Both ids come from CommonMethods; Match_ID is sent by every API method and Player_ID by
        // the listing and total-score calls.
        Match_ID = CommonMethods.PlayerMatchID(PlayerRoundsListingActivity.this);
        Player_ID = CommonMethods.getPlayer_id(PlayerRoundsListingActivity.this);
        Log.e("RESPONSEEE", Match_ID + "========" + Player_ID);

        // Configured once here and reused for every request in this activity.
        mProgressDialog = new ProgressDialog(PlayerRoundsListingActivity.this);
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage("Please wait...");

        mRecyclerView = findViewById(R.id.recycler);
        // Lets RecyclerView skip remeasuring itself when the adapter's contents change.
        mRecyclerView.setHasFixedSize(true);
        linearLayoutManager = new LinearLayoutManager(PlayerRoundsListingActivity.this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        teamModelClasses = new ArrayList<>();

        imageViewSettings = findViewById(R.id.settings);
        imageViewSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });


        ImageView back = findViewById(R.id.back_button);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back icon behaves the same as the system back button.
                onBackPressed();
            }
        });

        textViewScore = findViewById(R.id.score);
        textViewScore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ad load and the end-match request run at the same time, so either callback
                // may arrive first.
                AdRequest adRequest = new AdRequest.Builder().build();

                InterstitialAd.load(PlayerRoundsListingActivity.this, getResources().getString(R.string.interecial), adRequest,
                        new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdLoaded(InterstitialAd interstitialAd) {
                                // The mInterstitialAd reference will be null until
                                // an ad is loaded.
                                mInterstitialAd = interstitialAd;
                                // The ad is shown as soon as it loads, whether or not the
                                // end-match reply has come back.
                                mInterstitialAd.show(PlayerRoundsListingActivity.this);
                                Log.i("", "onAdLoaded");
                            }

                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                // Handle the error
                                Log.i("loaderror", loadAdError.getMessage());
                                // Clearing the field makes the null check in endMatch_API skip
                                // showing an ad.
                                mInterstitialAd = null;
                            }
                        });

                // Called right after the ad load starts, not from its callback.
                endMatch_API();


            }
        });


        // Read here because onResume, which runs after onCreate, splits this value on ':'.
        RoundScore = CommonMethods.getRoundScore(PlayerRoundsListingActivity.this);


    }

    /**
     * Posts the match, player and round-setting ids and fills the list and total from the reply.
     */
    public void roundListing_API() {
        mProgressDialog.show();
        // Lenient parsing lets Gson accept JSON that strict mode rejects, such as unquoted names.
        final Gson gson = new GsonBuilder()
                .setLenient()
                .create();
        // Endpoint paths from APIInterface are resolved against this base URL, which Retrofit
        // requires to end in a slash.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://backend.example/index.php/api/")
                .client(httpClient.build())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        APIInterface apiInterface = retrofit.create(APIInterface.class);
        PlayerRoundsListingRequest playerRoundsListingRequest = new PlayerRoundsListingRequest();
        playerRoundsListingRequest.setMatchId(Match_ID);
        playerRoundsListingRequest.setPlayerId(Player_ID);
        // The round-setting id is read from CommonMethods on every call rather than cached in a
        // field.
        playerRoundsListingRequest.setRoundsSettingId(CommonMethods.roundSettingID(PlayerRoundsListingActivity.this));
        Log.e("alex", gson.toJson(playerRoundsListingRequest));
        Call<Practice_round_parser> call = apiInterface.PlayerroundInitiate("frontend-client", "YOUR_AUTH_KEY", playerRoundsListingRequest);
        call.enqueue(new Callback<Practice_round_parser>() {
            @Override
            public void onResponse(Call<Practice_round_parser> call, retrofit2.Response<Practice_round_parser> response) {
                // Returning here keeps the callback from touching the dialog or views of a
                // destroyed activity.
                if (isDestroyed()) return;
                mProgressDialog.dismiss();
                Practice_round_parser playerRoundListingResponse = response.body();
                Log.e("Rounds", gson.toJson(playerRoundListingResponse));
                // Any other case shows the HTTP status as the alert text, for example "500".
                if (response.code() == 200 && playerRoundListingResponse.getResult() != null) {

                    showSum(playerRoundListingResponse.getResult());
                    Toast.makeText(PlayerRoundsListingActivity.this, "Rounds Listing", Toast.LENGTH_SHORT).show();
                    // A new adapter is built for each reply, so every resume replaces the whole
                    // list.
                    PlayerRoundsListingAdapter playerRoundsListingAdapter = new PlayerRoundsListingAdapter(PlayerRoundsListingActivity.this, playerRoundListingResponse, Match_ID);
                    mRecyclerView.setAdapter(playerRoundsListingAdapter);

                } else {
                    CommonMethods.showAlert(response.code() + "", PlayerRoundsListingActivity.this);
                }
            }

            // Adds up the round scores as integers, skipping null ones; for "3", "5" and null the
            // total is 8.
            private void showSum(List<Result> result) {
                int sum = 0;
                try {
                    for (int i = 0; i < result.size(); i++) {
                        if (result.get(i).getRoundScore() != null) {
                            // A score that is not a whole number throws NumberFormatException,
                            // which the empty catch swallows, leaving the total text as it was.
                            sum = sum + Integer.parseInt(result.get(i).getRoundScore());

                        }
                    }
                    // An empty result list sets the total to "0".
                    score_total.setText(sum + "");
                } catch (Exception e) {
                }

            }

            @Override
            public void onFailure(Call<Practice_round_parser> call, Throwable t) {
                // On a network failure the dialog is dismissed and nothing is shown to the user.
                if (isDestroyed()) return;
                mProgressDialog.dismiss();
            }
        });
    }


    /**
     * Ends the current match on the server and, on success, leaves for the company navigation
     * screen.
     */
    public void endMatch_API() {

        mProgressDialog.show();

        final Gson gson = new GsonBuilder()
                .setLenient()
                .create();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://backend.example/index.php/api/")
                .client(httpClient.build())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        APIInterface apiService = retrofit.create(APIInterface.class);

        // Match_ID is the first argument, followed by the client name and key.
        Call<SignupResponse> call = apiService.PlayerendMatch(Match_ID, "frontend-client",
                "YOUR_AUTH_KEY");

        call.enqueue(new Callback<SignupResponse>() {
            @Override
            public void onResponse(Call<SignupResponse> call, retrofit2.Response<SignupResponse> response) {
                if (isDestroyed()) return;
                mProgressDialog.dismiss();
                SignupResponse endMatchResponse = response.body();
                Log.e("plyerListingResponse", gson.toJson(endMatchResponse));

                // Every non-200 status, such as 404 or 500, shows the same "No player found !"
                // message.
                if (response.code() == 200) {
                    Toast.makeText(PlayerRoundsListingActivity.this, "Match has been ended !", Toast.LENGTH_LONG).show();

                    // An ad is shown here only if it finished loading before this reply arrived.
                    if (mInterstitialAd != null) {
                        mInterstitialAd.show(PlayerRoundsListingActivity.this);
                    }

                    // This activity is not finished, so it stays on the back stack under the new
                    // screen.
                    Intent intent = new Intent(PlayerRoundsListingActivity.this, CompanyNavigationActivity.class);
                    startActivity(intent);
                } else if (response.code() != 200) {
                    Toast.makeText(PlayerRoundsListingActivity.this, "No player found !", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(retrofit2.Call<SignupResponse> call, Throwable t) {
                // onFailure covers network and parsing errors; HTTP error codes arrive in
                // onResponse instead.
                if (isDestroyed()) return;
                mProgressDialog.dismiss();
                Toast.makeText(PlayerRoundsListingActivity.this, "Something went wrong !", Toast.LENGTH_SHORT).show();
                Log.e("Error", String.valueOf(t.getMessage()));
            }
        });
    }


    ///// total Score
    public void totalScore_API() {
        // Fetches the player's total score for the match, sending match, session, user and player
        // ids, and shows it in the score view.
        mProgressDialog.show();

        final Gson gson = new GsonBuilder()
                .setLenient()
                .create();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://backend.example/index.php/api/")
                .client(httpClient.build())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        APIInterface apiService = retrofit.create(APIInterface.class);

        Call<TotalScoreREsponse> call = apiService.totalScore(Match_ID, "frontend-client",
                "YOUR_AUTH_KEY", SessionID, UserId, Player_ID);

        call.enqueue(new Callback<TotalScoreREsponse>() {
            @Override
            public void onResponse(Call<TotalScoreREsponse> call, retrofit2.Response<TotalScoreREsponse> response) {
                if (isDestroyed()) return;
                mProgressDialog.dismiss();
                TotalScoreREsponse totalScoreResponse = response.body();
                Log.e("Rounds", gson.toJson(response));
                // Success is judged by the status field in the body, not the HTTP code; a null
                // body is handled as an error.
                if (totalScoreResponse != null && totalScoreResponse.getStatus() == 200) {

                    // The label reads "Player Score: " followed by the SUM value, for example
                    // "Player Score: 42".
                    textViewScore.setText("Player Score: " + totalScoreResponse.getTotalScore().getSUM());

                } else {
                    CommonMethods.showAlert("Error", PlayerRoundsListingActivity.this);
                }


            }

            @Override
            public void onFailure(retrofit2.Call<TotalScoreREsponse> call, Throwable t) {
                if (isDestroyed()) return;
                mProgressDialog.dismiss();
                Toast.makeText(PlayerRoundsListingActivity.this, "Something went wrong !", Toast.LENGTH_SHORT).show();
                Log.e("Error", String.valueOf(t.getMessage()));
            }
        });
    }

    /**
     * Reloads the round list each time the activity comes to the foreground, including on return
     * from another screen.
     */
    @Override
    public void onResume() {
        Log.e("DEBUG", "onResume of LoginFragment");
        roundListing_API();
        // A value such as "2:5" splits into "2" and "5"; a value with no colon gives a one-element
        // array.
        String[] count = RoundScore.split(":");
        // The superclass call comes after the listing request has already been started.
        super.onResume();  // always call super's onResume()
    }


}
