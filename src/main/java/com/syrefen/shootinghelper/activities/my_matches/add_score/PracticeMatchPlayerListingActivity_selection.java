/*
 * Lets the user choose which players of the current team take part in a practice match, then
 * submits the players left out. onResume checks connectivity and calls allPlayer_API, which stores
 * the team's player listing in plyerListingResponse and gives that same object to
 * SelectPlayerListingAdapter. The finish button appears only once a listing with players has
 * arrived. Tapping finish runs check_validation, which reads each player's is_checked flag from
 * that object and passes the unchecked ids to start_match. On HTTP 200, start_match opens
 * PracticeMatchPlayerListingActivity and closes this screen. confirmEndMatch asks for confirmation
 * before endMatch_API ends the match.
 */
package com.syrefen.shootinghelper.activities.my_matches.add_score;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.syrefen.shootinghelper.Interface.APIInterface;
import com.syrefen.shootinghelper.R;
import com.syrefen.shootinghelper.activities.PracticeMatchPlayerListingActivity;
import com.syrefen.shootinghelper.activities.my_matches.Base_Activity;
import com.syrefen.shootinghelper.activities.my_matches.FinalMatchPLayerAskingActivity;
import com.syrefen.shootinghelper.adapters.SelectPlayerListingAdapter;
import com.syrefen.shootinghelper.fragments.TeamsFragment;
import com.syrefen.shootinghelper.model.TeamListingModelClass;
import com.syrefen.shootinghelper.responseparser.FilterPlayerData;
import com.syrefen.shootinghelper.responseparser.FilterPlayerListingResponse;
import com.syrefen.shootinghelper.responseparser.PlyerListingResponse;
import com.syrefen.shootinghelper.responseparser.SignupResponse;
import com.syrefen.shootinghelper.utils.CommonMethods;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class PracticeMatchPlayerListingActivity_selection extends Base_Activity {

    /**
     * Read from CommonMethods once in onCreate and sent as parameters with every request below.
     */
    private String UserId, SessionID, TeamID, Match_ID;
    private Typeface typeface;
    private String Chancess = "5 Chances";
    private String Roundss = "1 Round";
    private Spinner spinnerChances, spinnerFeet;

    private Dialog dialog;
    private ProgressDialog mProgressDialog;

    private Button btn_addPlayer;
    private ImageView imageViewSettings;
    Button buttonCreateTeam, buttonEndMatch;
    Button finish;

    private RecyclerView mRecyclerView;
    private LinearLayoutManager linearLayoutManager;
    List<TeamListingModelClass> teamModelClasses;
    LinearLayout linearLayoutError;
    /**
     * Holds the last body received by allPlayer_API, and check_validation reads the players'
     * checked flags from it. The adapter is built on this same object, which is how its selections
     * reach check_validation.
     */
    PlyerListingResponse plyerListingResponse;
    boolean is_finish = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practice_match_player_listing_selection);

        // The button stays hidden until allPlayer_API receives a player list, so check_validation
        // cannot run before plyerListingResponse is set.
        finish = findViewById(R.id.finish);
        finish.setVisibility(View.GONE);

        finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                check_validation();
            }
        });

        Match_ID = CommonMethods.Match_ID(this);
        // One non-cancellable dialog is shared by all three requests. Each shows it before
        // enqueueing and dismisses it in both callbacks.
        mProgressDialog = new ProgressDialog(PracticeMatchPlayerListingActivity_selection.this);
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage("Please wait...");

        // Read once per creation. Every request in this screen uses these values.
        UserId = CommonMethods.getID(PracticeMatchPlayerListingActivity_selection.this);
        SessionID = CommonMethods.Sessionid(PracticeMatchPlayerListingActivity_selection.this);
        TeamID = CommonMethods.getTeamID(PracticeMatchPlayerListingActivity_selection.this);
        Match_ID = CommonMethods.Match_ID(PracticeMatchPlayerListingActivity_selection.this);

        btn_addPlayer = findViewById(R.id.btn_add);
        mRecyclerView = findViewById(R.id.recycler);
        // Vertical and not reversed, so players appear in the order the server returned them.
        linearLayoutManager = new LinearLayoutManager(PracticeMatchPlayerListingActivity_selection.this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        imageViewSettings = findViewById(R.id.settings);
        ImageView back_button = findViewById(R.id.back_button);

        back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    // Needs at least 3 selected players; the ids of the unselected ones are submitted
    private void check_validation() {
        List<String> unselectedIdList = new ArrayList<>();
        List<String> selectedIdList = new ArrayList<>();
        // Walks the players in listing order and splits their trimmed ids by the checked flag.
        for (int i = 0; i < plyerListingResponse.getPlayers().size(); i++) {
            if (plyerListingResponse.getPlayers().get(i).isIs_checked() == false) {
                unselectedIdList.add(plyerListingResponse.getPlayers().get(i).getPlayerId().trim());
            } else
                selectedIdList.add(plyerListingResponse.getPlayers().get(i).getPlayerId().trim());
        }

        // Three or more checked players are needed. With 5 players and 2 checked, the count is 2,
        // so only the toast is shown and nothing is sent.
        if (selectedIdList.size() >2) {
            if (unselectedIdList.size()>0) {
                // List.toString gives "[7, 12]"; stripping the brackets and every space leaves
                // "7,12", the comma-joined form sent to the server.
                String unselectedIds = unselectedIdList.toString().replaceAll("\\[", "").replaceAll("\\]", "").replaceAll(" ", "");
                Log.d("selected array", unselectedIds.toString());
                start_match(unselectedIds);
            } else {
                // When every player is checked, an empty string is sent as the list of left-out
                // ids.
                start_match("");

            }
        } else
            Toast.makeText(PracticeMatchPlayerListingActivity_selection.this, "Minimum 3 player required to start match", Toast.LENGTH_SHORT).show();

    }

    /**
     * Builds a new Retrofit instance for this call, using a lenient Gson converter and the HTTP
     * client builder shared through TeamsFragment.httpClient.
     */
    private void start_match(String unselectedIds) {
        mProgressDialog.show();
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://scorekeeper.example/index.php/api/")
                .client(TeamsFragment.httpClient.build())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        APIInterface service = retrofit.create(APIInterface.class);
        // Sends the match id, session id and the comma-joined ids of the players left out.
        Call<PlyerListingResponse> call = service.submit_player_selection(Match_ID, "frontend-client", "YOUR_AUTH_KEY", SessionID, unselectedIds);
        call.enqueue(new Callback<PlyerListingResponse>() {
            @Override
            public void onResponse(Call<PlyerListingResponse> call, Response<PlyerListingResponse> response) {
                // Once the activity is destroyed, the callback returns before touching the dialog,
                // toasts or activity launches.
                if (isDestroyed()) return;
                mProgressDialog.dismiss();
                // Only status 200 counts as success; any other code, including other 2xx codes,
                // shows the toast.
                if (response.code() == 200) {
                    Intent intent = new Intent(PracticeMatchPlayerListingActivity_selection.this, PracticeMatchPlayerListingActivity.class);
                    startActivity(intent);
                    // Closing this screen means Back from the next screen does not return to the
                    // selection.
                    finish();


                } else {
                    Toast.makeText(PracticeMatchPlayerListingActivity_selection.this, "No player found !", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<PlyerListingResponse> call, Throwable t) {
                if (isDestroyed()) return;
                mProgressDialog.dismiss();
                Toast.makeText(PracticeMatchPlayerListingActivity_selection.this, "Something went wrong !", Toast.LENGTH_SHORT).show();
                Log.e("Error", String.valueOf(t.getMessage()));
            }
        });

    }



    /**
     * Called from every onResume, so each return to the screen rebuilds the adapter from a fresh
     * listing and shows the checked state the server sends.
     */
    public void allPlayer_API() {

        mProgressDialog.show();
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://scorekeeper.example/index.php/api/")
                .client(TeamsFragment.httpClient.build())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        APIInterface service = retrofit.create(APIInterface.class);
        // Lists the players of the stored team for the stored user.
        Call<PlyerListingResponse> call = service.playerListing(TeamID, "frontend-client", "YOUR_AUTH_KEY", SessionID, UserId);
        call.enqueue(new Callback<PlyerListingResponse>() {
            @Override
            public void onResponse(Call<PlyerListingResponse> call, Response<PlyerListingResponse> response) {
                if (isDestroyed()) return;
                mProgressDialog.dismiss();
                // The body is stored before the status check, so a failed response also replaces
                // the previous listing.
                plyerListingResponse = response.body();
                Log.e("RESPONSEPlayer", gson.toJson(plyerListingResponse));
                // Both status 200 and a non-null player list are needed; otherwise the finish
                // button is hidden again.
                if (response.code() == 200&& plyerListingResponse.getPlayers() != null) {

                    // The adapter receives the same response object that check_validation later
                    // reads, along with btn_addPlayer.
                    SelectPlayerListingAdapter selectPlayerAdapter = new SelectPlayerListingAdapter(PracticeMatchPlayerListingActivity_selection.this, plyerListingResponse, btn_addPlayer);
                    mRecyclerView.setAdapter(selectPlayerAdapter);
                    finish.setVisibility(View.VISIBLE);

                } else {
                    Toast.makeText(PracticeMatchPlayerListingActivity_selection.this, "Minimum 3 player required..!!", Toast.LENGTH_SHORT).show();
                    finish.setVisibility(View.GONE);
                }


            }

            @Override
            public void onFailure(Call<PlyerListingResponse> call, Throwable t) {
                if (isDestroyed()) return;
                mProgressDialog.dismiss();
                Toast.makeText(PracticeMatchPlayerListingActivity_selection.this, "Something went wrong !", Toast.LENGTH_SHORT).show();
                Log.e("Error", String.valueOf(t.getMessage()));
            }
        });
    }


    /**
     * Shows the finish button only when no player has a null ts and none has a ts that prints as
     * "0". Streams are lazy and can be consumed once, so two separate streams are built. Because
     * of the && short-circuit, the "0" filter, which calls getTs().toString(), runs only after the
     * first count has found no null ts.
     */
    private void showFinishWhenAllScored(FilterPlayerListingResponse filterPlayerListingResponse) {
        Stream<FilterPlayerData> withoutTs = filterPlayerListingResponse.getPlayers().stream().filter(data -> data.getTs() == null);
        Stream<FilterPlayerData> withZeroTs = filterPlayerListingResponse.getPlayers().stream().filter(data -> data.getTs().toString().equals("0") );
        if (withoutTs.count()==0&&withZeroTs.count()==0){
            finish.setVisibility(View.VISIBLE);

        }

    }


    @Override
    public void onResume() {
        Log.e("DEBUG", "onResume of LoginFragment");
        // When offline, only a toast is shown and the list on screen is not refreshed.
        if (CommonMethods.isOnline(PracticeMatchPlayerListingActivity_selection.this)) {
            allPlayer_API();
        } else
            Toast.makeText(this, "Please check your internet connectivity !", Toast.LENGTH_SHORT).show();
        super.onResume();
    }

    /**
     * YES calls endMatch_API only when the device is online; otherwise the dialog closes and
     * nothing is sent. NO just cancels the dialog.
     */
    public void confirmEndMatch() {
        AlertDialog.Builder builder = new AlertDialog.Builder(PracticeMatchPlayerListingActivity_selection.this);
        builder.setTitle("Finish Match");
        builder.setMessage("Are you sure, you want to finish this match ?");
        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            //Cancel button
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            //OK Button
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (CommonMethods.isOnline(PracticeMatchPlayerListingActivity_selection.this)) {
                    endMatch_API();
                }
            }
        });
        builder.show();
    }

    /**
     * Posts the match id, session id and user id. On 200, it opens FinalMatchPLayerAskingActivity
     * without finishing this screen.
     */
    public void endMatch_API() {
        mProgressDialog.show();
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://scorekeeper.example/index.php/api/")
                .client(TeamsFragment.httpClient.build())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        APIInterface service = retrofit.create(APIInterface.class);
        Call<SignupResponse> call = service.endMatch(Match_ID, "frontend-client", "YOUR_AUTH_KEY", SessionID, UserId);
        call.enqueue(new Callback<SignupResponse>() {
            @Override
            public void onResponse(Call<SignupResponse> call, Response<SignupResponse> response) {
                if (isDestroyed()) return;
                mProgressDialog.dismiss();
                SignupResponse loginResponse = response.body();

                // Any status other than 200 shows the error toast and stays on this screen.
                if (response.code() == 200) {
                    Toast.makeText(PracticeMatchPlayerListingActivity_selection.this, "Match has been finished !", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(PracticeMatchPlayerListingActivity_selection.this, FinalMatchPLayerAskingActivity.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(PracticeMatchPlayerListingActivity_selection.this, "Error in match finishing", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<SignupResponse> call, Throwable t) {
                if (isDestroyed()) return;
                mProgressDialog.dismiss();
                Toast.makeText(PracticeMatchPlayerListingActivity_selection.this, "Something went wrong !", Toast.LENGTH_SHORT).show();
                Log.e("Error", String.valueOf(t.getMessage()));

            }
        });
    }


}
