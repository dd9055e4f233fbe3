/*
 * Shows four totals for one player (X count, rounds, matches and score) by firing four independent
 * Retrofit requests as soon as the view is built. onCreateView reads the player id once and binds
 * the four TextViews. Each *_API method then builds its own Gson and Retrofit instance, enqueues
 * one call keyed by that id and writes a single field of the reply into its TextView. The calls
 * run concurrently and may complete in any order. Only totalX_API shows and dismisses the progress
 * dialog, so the dialog closes when the X reply arrives whether or not the other three have.
 */
package com.syrefen.shootinghelper.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.syrefen.shootinghelper.Interface.APIInterface;
import com.syrefen.shootinghelper.R;
import com.syrefen.shootinghelper.responseparser.PlayerTotalScoreREsponse;
import com.syrefen.shootinghelper.responseparser.TotalMatchREsponse;
import com.syrefen.shootinghelper.responseparser.TotalRoundsREsponse;
import com.syrefen.shootinghelper.responseparser.TotalXRespnse;
import com.syrefen.shootinghelper.utils.CommonMethods;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class PlayerStatsFragmentForUser extends Fragment {
    /**
     * Player_ID is set in onCreateView before any request is made and is read by all four request
     * methods as the first argument of their calls.
     */
    private String Player_ID,SessionID,UserId;
    private ProgressDialog mProgressDialog;
    TextView textViewTotalX,textViewRound,textViewScore,textViewMatches;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_stats, container, false);

        // The dialog cannot be dismissed by the user (not cancelable, not on an outside touch), so
        // it stays up until a callback of totalX_API dismisses it.
        mProgressDialog = new ProgressDialog(getActivity());
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage("Loading...");

        // Must be read before the four calls below, because each of them sends Player_ID with its
        // request.
        Player_ID = CommonMethods.getPlayerID(getActivity());

        textViewTotalX=rootView.findViewById(R.id.total_X);
        textViewRound=rootView.findViewById(R.id.rounds);
        textViewScore=rootView.findViewById(R.id.score);
        textViewMatches=rootView.findViewById(R.id.match);

        // All four calls are enqueued without waiting, so this order fixes only the order of
        // sending, not the order in which replies arrive and fill the views.
        totalRounds_API();
        totalX_API();
        totalMatch_API();
        totalScore_API();

        return rootView;
    }

    /**
     * Requests the player's total X count and is the only method in this class that drives the
     * progress dialog.
     */
    public void totalX_API()
    {

        mProgressDialog.show();
        // setLenient lets Gson accept loosely formed JSON; the same instance is reused in the
        // callback to log the parsed body.
        final Gson gson = new GsonBuilder()
                .setLenient()
                .create();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://backend.example/index.php/api/")
                .client(TeamsFragment.httpClient.build())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        APIInterface service = retrofit.create(APIInterface.class);
        Call<TotalXRespnse> call = service.PlayerstotalX(Player_ID, "frontend-client", "YOUR_AUTH_KEY");
        call.enqueue(new Callback<TotalXRespnse>() {
            @Override
            public void onResponse(Call<TotalXRespnse> call, Response<TotalXRespnse> response) {
                // Retrofit delivers Android callbacks on the main thread, possibly after the
                // fragment has been detached; returning here avoids touching views or
                // getActivity() once it is gone.
                if (!isAdded()) return;
                mProgressDialog.dismiss();
                TotalXRespnse totalXResponse = response.body();
                Log.e("X", gson.toJson(totalXResponse));
                // The status is tested first because Retrofit gives a null body for non-2xx codes,
                // and the short-circuit keeps getResult from being called on it. A 200 reply with
                // a null result leaves the TextView unchanged.
                if (response.code() == 200 && totalXResponse.getResult() != null) {
                    textViewTotalX.setText(totalXResponse.getResult().getTotalX());
                    }
                }

                @Override
                public void onFailure(Call<TotalXRespnse> call, Throwable t) {
                    if (!isAdded()) return;
                    mProgressDialog.dismiss();
                    Toast.makeText(getActivity(), "Something went wrong !", Toast.LENGTH_SHORT).show();
                    Log.e("Error", String.valueOf(t.getMessage()));
                }
            });
    }
    /**
     * Requests the player's total rounds and writes the total_rounds field of the result into
     * textViewRound; it neither shows nor dismisses the progress dialog.
     */
    public void totalRounds_API()
    {
        final Gson gson = new GsonBuilder()
                .setLenient()
                .create();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://backend.example/index.php/api/")
                .client(TeamsFragment.httpClient.build())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        APIInterface service = retrofit.create(APIInterface.class);
        Call<TotalRoundsREsponse> call = service.roundsPlayers(Player_ID, "frontend-client", "YOUR_AUTH_KEY");
        call.enqueue(new Callback<TotalRoundsREsponse>() {
            @Override
            public void onResponse(Call<TotalRoundsREsponse> call, Response<TotalRoundsREsponse> response) {
                TotalRoundsREsponse totalRoundsResponse = response.body();
                Log.e("R", gson.toJson(totalRoundsResponse));
                if (response.code() == 200 && totalRoundsResponse.getResult() != null) {
                    textViewRound.setText(totalRoundsResponse.getResult().getTotal_rounds());
                }
            }

            @Override
            public void onFailure(Call<TotalRoundsREsponse> call, Throwable t) {
                if (!isAdded()) return;
                // Each of the four methods shows its own toast on failure, so one outage can raise
                // up to four toasts while the fragment is attached.
                Toast.makeText(getActivity(), "Something went wrong !", Toast.LENGTH_SHORT).show();
                Log.e("Error", String.valueOf(t.getMessage()));
            }
        });
    }
    /**
     * Same flow as totalRounds_API for the match count, filling textViewMatches from the
     * total_matches field.
     */
    public void totalMatch_API()
    {
        final Gson gson = new GsonBuilder()
                .setLenient()
                .create();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://backend.example/index.php/api/")
                .client(TeamsFragment.httpClient.build())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        APIInterface service = retrofit.create(APIInterface.class);
        Call<TotalMatchREsponse> call = service.Playermatches(Player_ID, "frontend-client", "YOUR_AUTH_KEY");
        call.enqueue(new Callback<TotalMatchREsponse>() {
            @Override
            public void onResponse(Call<TotalMatchREsponse> call, Response<TotalMatchREsponse> response) {
                TotalMatchREsponse totalMatchResponse = response.body();
                Log.e("M", gson.toJson(totalMatchResponse));
                if (response.code() == 200 && totalMatchResponse.getResult() != null) {
                    textViewMatches.setText(totalMatchResponse.getResult().getTotal_matches());
                }
            }

            @Override
            public void onFailure(Call<TotalMatchREsponse> call, Throwable t) {
                if (!isAdded()) return;
                Toast.makeText(getActivity(), "Something went wrong !", Toast.LENGTH_SHORT).show();
                Log.e("Error", String.valueOf(t.getMessage()));
            }
        });
    }
    /**
     * Same flow for the score; the value shown is the total_rounds_score field of the result.
     */
    public void totalScore_API()
    {
        final Gson gson = new GsonBuilder()
                .setLenient()
                .create();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://backend.example/index.php/api/")
                .client(TeamsFragment.httpClient.build())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        APIInterface service = retrofit.create(APIInterface.class);
        Call<PlayerTotalScoreREsponse> call = service.Playesrscore(Player_ID, "frontend-client", "YOUR_AUTH_KEY");
        call.enqueue(new Callback<PlayerTotalScoreREsponse>() {
            @Override
            public void onResponse(Call<PlayerTotalScoreREsponse> call, Response<PlayerTotalScoreREsponse> response) {
                PlayerTotalScoreREsponse totalScoreResponse = response.body();
                Log.e("S", gson.toJson(totalScoreResponse));
                if (response.code() == 200 && totalScoreResponse.getResult() != null) {
                    textViewScore.setText(totalScoreResponse.getResult().getTotal_rounds_score());
                }
            }

            @Override
            public void onFailure(Call<PlayerTotalScoreREsponse> call, Throwable t) {
                if (!isAdded()) return;
                Toast.makeText(getActivity(), "Something went wrong !", Toast.LENGTH_SHORT).show();
                Log.e("Error", String.valueOf(t.getMessage()));
            }
        });
    }
}
