/*
 * Runs the round-by-round scoring of a final match. It asks the API for the match's players with
 * scores at the current step and rem, shows them in a vertical list through Step2Adapter, and
 * posts a score through add_score when an adapter item reports one. A successful post reloads the
 * list with the same step and rem. The Next button advances step, rem and the shot-range label and
 * counts down size, the number of rounds from the "Size" extra; at 0 the title turns to "Winner
 * is: " and no further list is requested. A response holding exactly one player opens
 * ThankYouActivity with that player's details.
 */
package com.syrefen.shootinghelper.activities;

import android.app.ProgressDialog;
import android.content.Intent;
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
import com.syrefen.shootinghelper.activities.my_matches.Base_Activity;
import com.syrefen.shootinghelper.adapters.Step2Adapter;
import com.syrefen.shootinghelper.finalMatchResponseParser.PlayerListingwithScoresRespnseParser;
import com.syrefen.shootinghelper.model.Step2ModelClass;
import com.syrefen.shootinghelper.requestParser.AddScoreFInalMatchRequest;
import com.syrefen.shootinghelper.responseparser.SignupResponse;
import com.syrefen.shootinghelper.utils.CommonMethods;

import java.util.List;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Step2PalyerActivity extends Base_Activity {

    /**
     * Static, so every instance of this screen shares one builder; each request calls build() on
     * it for a new client with the same settings.
     */
    public static OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
    private String flag = "0";

    private RecyclerView mRecyclerView;

    private LinearLayoutManager linearLayoutManager;
    List<Step2ModelClass> teamModelClasses;

    private ProgressDialog mProgressDialog;

    /**
     * Read once in onCreate and sent with every request, so a session that changes while this
     * screen is open is not picked up.
     */
    private String UserId, SessionID;
    private Button buttonNext;

    private TextView textViewToolbar;
    private int size;
    private String MatchID;
    /**
     * Request counters sent to the API as strings: step starts at 2 and rem at 0, and each Next
     * adds one to both, so the first Next sends step 3 and rem 1.
     */
    private int step = 2;
    private int rem = 0;

    TextView toolbar_title;
    /**
     * These drive the toolbar label. The first Next gives firstShot 11 and lastShot 12, shown as
     * "11-12"; the next gives "13-14".
     */
    int firstShot = 10;
    int lastShot = 10;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_step2_players);
        toolbar_title = findViewById(R.id.toolbar_title);
        // lastShot still holds its start value here, so the first label reads "Shots complete 10"
        // until Next sets a range.
        toolbar_title.setText("Shots complete "+lastShot);


        UserId = CommonMethods.getID(Step2PalyerActivity.this);
        SessionID = CommonMethods.Sessionid(this);

        mProgressDialog = new ProgressDialog(Step2PalyerActivity.this);
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage("Please wait...");
        mRecyclerView = findViewById(R.id.recycler);
        linearLayoutManager = new LinearLayoutManager(Step2PalyerActivity.this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        // Looks up the same view id as toolbar_title, so both fields point to one TextView and
        // "Winner is: " replaces the shot label.
        textViewToolbar=findViewById(R.id.toolbar_title);


        Intent i = getIntent();
        size = i.getIntExtra("Size", 0);
        MatchID = i.getStringExtra("Match_ID");



        buttonNext = findViewById(R.id.next);
        // Hidden until a list arrives; topPlayer_API shows it on a usable response and hides it
        // again when no players come back.
        buttonNext.setVisibility(View.GONE);

        buttonNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                firstShot=lastShot+1;
                lastShot=lastShot+2;

                toolbar_title.setText("Shots complete "+firstShot+"-"+lastShot);
                // The counters change before the request below, so topPlayer_API sends the new
                // step and rem.
                step=step+1;
                rem=rem+1;

                // Rounds count down from the "Size" extra: with Size 3, the first two taps leave 2
                // and 1 and load new lists, and the third tap reaches 0 and ends the rounds.
                if(size>=0){
                    size= size-1;

                }
                if (size == 0) {

                    textViewToolbar.setText("Winner is: ");
                    buttonNext.setVisibility(View.GONE);

                } else {

                    if (CommonMethods.isOnline(Step2PalyerActivity.this)) {
                        topPlayer_API();
                    } else {
                        Toast.makeText(Step2PalyerActivity.this, "Please check your internet connectivity and try again !", Toast.LENGTH_SHORT).show();
                    }


                }


            }
        });


        // The first load happens at creation, with step 2 and rem 0.
        if (CommonMethods.isOnline(Step2PalyerActivity.this)) {
            topPlayer_API();
        } else {
            Toast.makeText(Step2PalyerActivity.this, "Please check your internet connectivity and try again !", Toast.LENGTH_SHORT).show();
        }


    }

    public void topPlayer_API() {
        // The dialog cannot be cancelled by the user, so the screen is blocked until one of the
        // callbacks dismisses it.
        mProgressDialog.show();
        // Lenient parsing lets Gson accept loosely formed JSON from the server instead of failing
        // the call.
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://shooting-app.example/index.php/api/")
                .client(httpClient.build())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        APIInterface service = retrofit.create(APIInterface.class);
        // Arguments are positional: match id, step, rem, two fixed strings, session id, content
        // type, then user id.
        Call<PlayerListingwithScoresRespnseParser> call = service.playerwithScore3(MatchID, String.valueOf(step), String.valueOf(rem), "frontend-client", "shootinghelper", SessionID, "application/json", UserId);
        call.enqueue(new Callback<PlayerListingwithScoresRespnseParser>() {
            @Override
            public void onResponse(Call<PlayerListingwithScoresRespnseParser> call, Response<PlayerListingwithScoresRespnseParser> response) {
                // The reply can arrive after the screen is closed; returning early avoids touching
                // the dismissed dialog and its views.
                if (isDestroyed()) return;
                mProgressDialog.dismiss();
                PlayerListingwithScoresRespnseParser playersResponse = response.body();
                // Only an HTTP 200 is treated as data; any other code, or a null results list,
                // ends with the "No player available" toast and Next hidden.
                if (response.code() == 200) {
                    if (playersResponse.getResults() != null) {

                        // True only when exactly one result is left. This activity is not
                        // finished, so the list below is still built and stays underneath
                        // ThankYouActivity.
                        if (playersResponse.getResults().size()-1 == 0) {

                            Intent i = new Intent(Step2PalyerActivity.this, ThankYouActivity.class);
                            i.putExtra("Score", playersResponse.getResults().get(0).getScore());
                            i.putExtra("X", playersResponse.getResults().get(0).getX());
                            i.putExtra("PID", playersResponse.getResults().get(0).getPlayerId());
                            i.putExtra("name", playersResponse.getResults().get(0).getPlayer_name());
                            i.putExtra("logo", playersResponse.getResults().get(0).getPlayer_logo());
                            startActivity(i);

                        }

                        // Passes every value the adapter reports straight to add_score, unchanged
                        // and in the same order.
                        Step2Adapter.OnItemClickListener onItemClickListener = new Step2Adapter.OnItemClickListener() {

                            public void onItemClick(String playerId, String totalSum,String totalX,
                                                    String Match_ID,String step,String userId,String sessionId,
                                                    String final_match_ind_scores_id1,
                                                    String final_match_ind_scores_id2,
                                                    String ind_scores_sum1,
                                                    String ind_scores_sum2)
                            {
                                add_score(playerId,totalSum,totalX,Match_ID,step,userId,sessionId,final_match_ind_scores_id1,final_match_ind_scores_id2,ind_scores_sum1,ind_scores_sum2);

                            }

                        };


                        // A new adapter is set on each reply, replacing the previous list; it
                        // receives the current step and MatchID.
                        Step2Adapter step2Adapter = new Step2Adapter(Step2PalyerActivity.this, playersResponse,step,MatchID, onItemClickListener);

                        mRecyclerView.setAdapter(step2Adapter);
                        buttonNext.setVisibility(View.VISIBLE);

                    } else {
                        Toast.makeText(Step2PalyerActivity.this, "No player available ", Toast.LENGTH_SHORT).show();
                        buttonNext.setVisibility(View.GONE);
                    }

                } else {


                    Toast.makeText(Step2PalyerActivity.this, "No player available ", Toast.LENGTH_SHORT).show();
                    buttonNext.setVisibility(View.GONE);

                }
            }

            @Override
            public void onFailure(Call<PlayerListingwithScoresRespnseParser> call, Throwable t) {
                if (isDestroyed()) return;
                mProgressDialog.dismiss();
                Toast.makeText(Step2PalyerActivity.this, "Something went wrong !", Toast.LENGTH_SHORT).show();
                Log.e("Error", String.valueOf(t.getMessage()));
            }
        });
    }

    /**
     * Posts one player's score for a step, where step comes from the adapter's callback rather
     * than the step field. The pairs are joined with commas: ind_scores_sum1 "9" and
     * ind_scores_sum2 "10" become ind_scores "9,10", and the two score ids are joined the same
     * way.
     */
    private void add_score( String playerId, String totalSum,String totalX,
                            String Match_ID,
                            String step,
                            String userId,
                            String sessionId,
                            String final_match_ind_scores_id1,
                            String final_match_ind_scores_id2,
                            String ind_scores_sum1,
                            String ind_scores_sum2) {

        mProgressDialog.show();
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://shooting-app.example/index.php/api/")
                .client(httpClient.build())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();


        AddScoreFInalMatchRequest addScoreRequest = new AddScoreFInalMatchRequest();

        addScoreRequest.setPlayerId(playerId);
        addScoreRequest.setScores(totalSum);
        addScoreRequest.setX(totalX);
        addScoreRequest.setInd_scores(ind_scores_sum1+","+ind_scores_sum2);
        addScoreRequest.setFinal_match_ind_scores_id(final_match_ind_scores_id1+","+final_match_ind_scores_id2);



        Log.e("REQUESTGAURA", gson.toJson((addScoreRequest)));


        APIInterface service = retrofit.create(APIInterface.class);
        // Argument order differs from the playerwithScore3 call: here content type, user id and
        // session id come last, in that order.
        Call<SignupResponse> call = service.addscoreFinalMatch(Match_ID, step, addScoreRequest, "frontend-client", "shootinghelper", "application/json", userId, sessionId);
        call.enqueue(new Callback<SignupResponse>() {
            @Override
            public void onResponse(Call<SignupResponse> call, Response<SignupResponse> response) {
                if (isDestroyed()) return;
                mProgressDialog.dismiss();
                SignupResponse signupResponse = response.body();
                // Success is judged by the status field in the body, not by the HTTP code; a non-2xx
                // reply has no body and shows the HTTP message.
                if (signupResponse != null && signupResponse.getStatus() == 200) {
                    Log.e("response-success", response.body().toString());
                    Log.e("RESponse", gson.toJson(response));
                    Toast.makeText(Step2PalyerActivity.this, signupResponse.getMessage(), Toast.LENGTH_SHORT).show();
                    // After a saved score the list is fetched again with unchanged step and rem,
                    // so the totals refresh without advancing the round.
                    topPlayer_API();

                } else {
                    // The leading "" + turns the message into a string; a failed reply is shown as
                    // a dialog, unlike the toast used for success.
                    CommonMethods.showAlert("" + (signupResponse != null ? signupResponse.getMessage() : response.message()), Step2PalyerActivity.this);
                }
            }

            @Override
            public void onFailure(Call<SignupResponse> call, Throwable t) {
                if (isDestroyed()) return;
                mProgressDialog.dismiss();
                Toast.makeText(Step2PalyerActivity.this, "Something went wrong !", Toast.LENGTH_SHORT).show();
                Log.e("Error", String.valueOf(t.getMessage()));
            }
        });

    }

}
