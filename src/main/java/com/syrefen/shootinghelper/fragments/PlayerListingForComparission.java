/*
 * Shows the players of the current team for comparison and lets the user go and add a player.
 * onCreateView reads the user id, session id, team id and team name through CommonMethods, wires
 * the back button and two add buttons, and sets up the list, but it loads nothing itself. Loading
 * happens in onResume, so the list is fetched on first display and again each time the screen
 * returns, for example after AddPlayerActivity closes. A reply with players fills the list through
 * PlayerListingAdapter and hides the error layout. Any other reply shows the error layout and
 * hides the first add button.
 */
package com.syrefen.shootinghelper.fragments;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.syrefen.shootinghelper.Interface.APIInterface;
import com.syrefen.shootinghelper.R;
import com.syrefen.shootinghelper.activities.AddPlayerActivity;
import com.syrefen.shootinghelper.adapters.PlayerListingAdapter;
import com.syrefen.shootinghelper.responseparser.PlyerListingResponse;
import com.syrefen.shootinghelper.utils.CommonMethods;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class PlayerListingForComparission extends Fragment {
    /**
     * All three are read in onCreateView and sent with every listing request; onResume always
     * follows onCreateView, so they are set before the first request.
     */
    private String SessionID, TeamID,UserId;
    private ProgressDialog mProgressDialog;
    private RecyclerView mRecyclerView;
    /**
     * Both buttons open the same screen. Only btn_addPlayer is shown or hidden by the reply;
     * btn_addPlayer2 is never toggled here.
     */
    private Button btn_addPlayer2,btn_addPlayer;
    private LinearLayoutManager linearLayoutManager;
    /**
     * This is made visible whenever the listing comes back empty or with a non-200 status.
     */
    LinearLayout linearLayoutError;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootview = inflater.inflate(R.layout.activity_player_listing_for_comparrion, container, false);
        mProgressDialog = new ProgressDialog((getActivity()));
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage("Please wait...");
        UserId = CommonMethods.getID(getActivity());
        SessionID = CommonMethods.Sessionid(getActivity());
        linearLayoutError = rootview.findViewById(R.id.error_ll);
        TeamID = CommonMethods.getTeamID(getActivity());
        // The team name is only displayed; the request identifies the team by TeamID.
        String teamName = CommonMethods.getTeamName(getActivity());
        TextView textViewTeamName = rootview.findViewById(R.id.team_name);
        textViewTeamName.setText(teamName);
        ImageView imageViewBackButton = rootview.findViewById(R.id.back_button);

        imageViewBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This delegates to the host activity's back handling instead of managing the
                // fragment stack itself.
                getActivity().onBackPressed();
            }
        });
        mRecyclerView = rootview.findViewById(R.id.recycler);
        btn_addPlayer = rootview.findViewById(R.id.btn_add);
        btn_addPlayer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Nothing is passed to AddPlayerActivity; the list is reloaded by onResume when
                // this screen is shown again.
                Intent i = new Intent(getActivity(), AddPlayerActivity.class);
                startActivity(i);

            }
        });
        btn_addPlayer2 = rootview.findViewById(R.id.btn_add2);
        btn_addPlayer2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent i = new Intent(getActivity(), AddPlayerActivity.class);
                startActivity(i);

            }
        });
        linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        return rootview;
    }


    /**
     * Queries the player listing for the team, sending the session and user ids, and rebuilds the
     * adapter from the reply each time it runs.
     */
    public void allPlayer_API() {
        // The user cannot dismiss this dialog, so it stays up until one of the callbacks closes
        // it.
        mProgressDialog.show();
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.example/index.php/api/")
                .client(TeamsFragment.httpClient.build())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        APIInterface apiInterface = retrofit.create(APIInterface.class);
        // Arguments follow the APIInterface method's order: team id, the two fixed strings,
        // session id, then user id.
        Call<PlyerListingResponse> call = apiInterface.playerListing(TeamID, "frontend-client", "shootinghelper", SessionID, UserId);
        call.enqueue(new Callback<PlyerListingResponse>() {
            @Override
            public void onResponse(Call<PlyerListingResponse> call, Response<PlyerListingResponse> response) {
                // If the fragment has been detached, the reply is dropped without touching the
                // dialog or views.
                if (!isAdded()) return;
                mProgressDialog.dismiss();
                PlyerListingResponse playerListingResponse = response.body();

                // The body is re-serialized with the same lenient Gson only so that it can be
                // logged.
                Log.e("RESPONSEPlayer", gson.toJson(playerListingResponse));
                // An HTTP 200 with a null players list is handled like any other failure: a toast
                // plus the error layout.
                if (response.code() == 200 && playerListingResponse.getPlayers() != null) {
                    PlayerListingAdapter ad = new PlayerListingAdapter(getActivity(), playerListingResponse);
                    mRecyclerView.setAdapter(ad);
                    linearLayoutError.setVisibility(View.GONE);
                    btn_addPlayer.setVisibility(View.VISIBLE);

                } else {
                    Toast.makeText(getActivity(), "No player found !", Toast.LENGTH_SHORT).show();
                    linearLayoutError.setVisibility(View.VISIBLE);
                    btn_addPlayer.setVisibility(View.GONE);
                }
            }
            @Override
            public void onFailure(Call<PlyerListingResponse> call, Throwable t) {
                // A failure after detachment is ignored, because the toast needs the activity as
                // its context.
                if (!isAdded()) return;
                mProgressDialog.dismiss();
                Toast.makeText(getActivity(), "Something went wrong !", Toast.LENGTH_SHORT).show();
                Log.e("Error", String.valueOf(t.getMessage()));
            }
        });
    }
    @Override
    public void onResume() {
        // This runs on every resume, so each return to the screen issues a new request and
        // replaces the adapter.
        Log.e("DEBUG", "onResume of LoginFragment");
        allPlayer_API();
        super.onResume();
    }
}
