/*
 * Fills a player statistics screen from six requests that all start when the view is created:
 * total X count, rounds, matches, score, number of teams, and all-time highest score with its
 * date. The player id, user id and session id are read from preferences first and passed into the
 * requests. Each request builds its own Retrofit client, and each callback writes one or two text
 * views, shows an alert when the body has no result, and returns early if the fragment is
 * detached. Only three of the requests use the shared progress dialog, and the first of their
 * replies to arrive hides it.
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
import com.syrefen.shootinghelper.Interface.High;
import com.syrefen.shootinghelper.R;
import com.syrefen.shootinghelper.responseparser.PlayerTotalScoreREsponse;
import com.syrefen.shootinghelper.responseparser.TeamListingResponse;
import com.syrefen.shootinghelper.responseparser.TotalMatchREsponse;
import com.syrefen.shootinghelper.responseparser.TotalRoundsREsponse;
import com.syrefen.shootinghelper.responseparser.TotalXRespnse;
import com.syrefen.shootinghelper.utils.CommonMethods;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class PlayerStatsFragment extends Fragment {
/**
 * Read once in onCreateView and passed to the five per-player requests.
 */
private String Player_ID;

    /**
     * One view per statistic; date shows the creation time that comes with the highest score.
     */
    TextView textViewTotalX, textViewRound, textViewScore, textViewMatches, total_team, highest, date;
    private ProgressDialog mProgressDialog;

/**
 * Used only by the team listing request.
 */
private String UserId, SessionID;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_stats, container, false);
        mProgressDialog = new ProgressDialog(getActivity());
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage("Loading...");
        // The ids must be read before the requests below start, because each request reads these
        // fields when it builds its call.
        Player_ID = CommonMethods.getPlayer_id(getActivity());
        System.out.println("Pid"+Player_ID);
        date = view.findViewById(R.id.date);
        textViewTotalX = view.findViewById(R.id.total_X);
        total_team = view.findViewById(R.id.total_team);
        highest = view.findViewById(R.id.highest);
        textViewRound = view.findViewById(R.id.rounds);
        textViewScore = view.findViewById(R.id.score);
        textViewMatches = view.findViewById(R.id.match);


        UserId = CommonMethods.getID(getActivity());
        SessionID = CommonMethods.Sessionid(getActivity());
        // The six calls are queued back to back without waiting for one another. Replies can
        // arrive in any order, and each one updates only its own views.
        totalRounds_API();
        totalX_API();
        totalMatch_API();
        totalScore_API();
        allTeams_API();
        playerAlltimehghestScore();
        return view;
    }

    /**
     * Fetches the player's total X count and writes it into textViewTotalX.
     */
    public void totalX_API() {
        // Showing an already visible dialog again does not stack a second one, so the three
        // methods that call show share a single spinner.
        mProgressDialog.show();
        APIInterface apiInterface;
        Gson gson = new GsonBuilder().setLenient().create();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://scores-api.example/index.php/api/")
                .client(TeamsFragment.httpClient.build())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        apiInterface = retrofit.create(APIInterface.class);
        Call<TotalXRespnse> call = apiInterface.PlayerstotalX(Player_ID, "frontend-client", "shootinghelper");
        call.enqueue(new Callback<TotalXRespnse>() {
            @Override
            public void onResponse(Call<TotalXRespnse> call, Response<TotalXRespnse> response) {
                if (!isAdded()) return;
                mProgressDialog.dismiss();
                TotalXRespnse totalXRespnse = response.body();
                // Logged before the checks; Gson writes a null body as "null".
                Log.e("X", gson.toJson(totalXRespnse));
                // Only a 200 status with a successful response reaches the result check; anything
                // else shows "No data found !".
                if (response.code() == 200 && response.isSuccessful()) {
                    if (totalXRespnse.getResult() != null) {
                        textViewTotalX.setText(totalXRespnse.getResult().getTotalX());
                    } else {
                        CommonMethods.showAlert("No data found !", getActivity());
                    }
                } else {
                    CommonMethods.showAlert("No data found !", getActivity());

                }
            }

            @Override
            public void onFailure(Call<TotalXRespnse> call, Throwable t) {
                if (!isAdded()) return;
                mProgressDialog.dismiss();
                // The number in the toast tells which request failed; this request and the highest
                // score request both use 1.
                Toast.makeText(getActivity(), "Something went wrong 1!", Toast.LENGTH_SHORT).show();
                Log.e("Error 1", String.valueOf(t.getMessage()));

            }
        });

    }
    /**
     * Fetches the player's all-time highest score and the time it was recorded.
     */
    public void playerAlltimehghestScore() {
        mProgressDialog.show();
        APIInterface apiInterface;
        Gson gson = new GsonBuilder().setLenient().create();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://scores-api.example/index.php/api/")
                .client(TeamsFragment.httpClient.build())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        apiInterface = retrofit.create(APIInterface.class);
        Call<High> call = apiInterface.playerAlltimehghestScore(Player_ID, "frontend-client", "shootinghelper");
        call.enqueue(new Callback<High>() {
            @Override
            public void onResponse(Call<High> call, Response<High> response) {
                if (!isAdded()) return;
                mProgressDialog.dismiss();
                High totalHigh = response.body();
                Log.e("X", gson.toJson(totalHigh));
                if (response.code() == 200 && response.isSuccessful()) {
                    if (totalHigh.getResult() != null) {
                        // Joining with "" turns the value into text before setText, so a score of
                        // 95 is shown as "95".
                        highest.setText(""+totalHigh.getResult().getHs());
                        date.setText(""+totalHigh.getResult().getCreatedAt());
                    } else {
                        CommonMethods.showAlert("No data found !", getActivity());
                    }
                } else {
                    CommonMethods.showAlert("No data found !", getActivity());

                }
            }

            @Override
            public void onFailure(Call<High> call, Throwable t) {
                if (!isAdded()) return;
                mProgressDialog.dismiss();
                Toast.makeText(getActivity(), "Something went wrong 1!", Toast.LENGTH_SHORT).show();
                Log.e("Error 1", String.valueOf(t.getMessage()));

            }
        });

    }

    /**
     * Fetches the player's total number of rounds; this request does not show or hide the progress
     * dialog.
     */
    public void totalRounds_API() {
    APIInterface apiInterface;
    Gson gson = new GsonBuilder().setLenient().create();
    Retrofit retrofit = new Retrofit.Builder()
            .baseUrl("https://scores-api.example/index.php/api/")
            .client(TeamsFragment.httpClient.build())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build();

    apiInterface = retrofit.create(APIInterface.class);
    Call<TotalRoundsREsponse> call = apiInterface.roundsPlayers(Player_ID, "frontend-client", "shootinghelper");
    call.enqueue(new Callback<TotalRoundsREsponse>() {
        @Override
        public void onResponse(Call<TotalRoundsREsponse> call, Response<TotalRoundsREsponse> response) {
            if (!isAdded()) return;
            TotalRoundsREsponse totalRoundsREsponse = response.body();
            Log.e("R", gson.toJson(totalRoundsREsponse));
            if (response.code() == 200 && response.isSuccessful()) {
                if (totalRoundsREsponse.getResult() != null) {
                    // The server's value goes straight into the view without conversion.
                    textViewRound.setText(totalRoundsREsponse.getResult().getTotal_rounds());
                } else {
                    CommonMethods.showAlert("No data found !", getActivity());

                }
            } else {
                CommonMethods.showAlert("No data found !", getActivity());

            }
        }

        @Override
        public void onFailure(Call<TotalRoundsREsponse> call, Throwable t) {
            if (!isAdded()) return;
            Toast.makeText(getActivity(), "Something went wrong 2!", Toast.LENGTH_SHORT).show();
            Log.e("Error 2", String.valueOf(t.getMessage()));

        }
    });

}

    /**
     * Fetches the player's total number of matches, again without touching the progress dialog.
     */
    public void totalMatch_API() {
        APIInterface apiInterface;
        Gson gson = new GsonBuilder().setLenient().create();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://scores-api.example/index.php/api/")
                .client(TeamsFragment.httpClient.build())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        apiInterface = retrofit.create(APIInterface.class);
        Call<TotalMatchREsponse> call = apiInterface.Playermatches(Player_ID, "frontend-client", "shootinghelper");
        call.enqueue(new Callback<TotalMatchREsponse>() {
            @Override
            public void onResponse(Call<TotalMatchREsponse> call, Response<TotalMatchREsponse> response) {
                if (!isAdded()) return;
                TotalMatchREsponse totalMatchResponse = response.body();
                Log.e("M", gson.toJson(totalMatchResponse));
                if (response.code() == 200 && response.isSuccessful()) {
                    if (totalMatchResponse.getResult() != null) {
                        textViewMatches.setText(totalMatchResponse.getResult().getTotal_matches());
                    } else {
                        CommonMethods.showAlert("No data found !", getActivity());

                    }
                } else {
                    CommonMethods.showAlert("No data found !", getActivity());

                }
            }

            @Override
            public void onFailure(Call<TotalMatchREsponse> call, Throwable t) {
                if (!isAdded()) return;
                Toast.makeText(getActivity(), "Something went wrong 3!", Toast.LENGTH_SHORT).show();
                Log.e("Error 3", String.valueOf(t.getMessage()));

            }
        });

    }

    /**
     * Fetches the player's total rounds score and shows it in textViewScore, without touching the
     * progress dialog.
     */
    public void totalScore_API() {
        APIInterface apiInterface;
        Gson gson = new GsonBuilder().setLenient().create();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://scores-api.example/index.php/api/")
                .client(TeamsFragment.httpClient.build())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        apiInterface = retrofit.create(APIInterface.class);
        Call<PlayerTotalScoreREsponse> call = apiInterface.Playesrscore(Player_ID, "frontend-client", "shootinghelper");
        call.enqueue(new Callback<PlayerTotalScoreREsponse>() {
            @Override
            public void onResponse(Call<PlayerTotalScoreREsponse> call, Response<PlayerTotalScoreREsponse> response) {
                if (!isAdded()) return;
                PlayerTotalScoreREsponse playerTotalScoreREsponse = response.body();
                Log.e("S", gson.toJson(playerTotalScoreREsponse));
                if (response.code() == 200 && response.isSuccessful()) {
                    if (playerTotalScoreREsponse.getResult() != null) {
                        textViewScore.setText(playerTotalScoreREsponse.getResult().getTotal_rounds_score());
                    } else {
                        CommonMethods.showAlert("No data found !", getActivity());

                    }
                } else {
                    CommonMethods.showAlert("No data found !", getActivity());

                }
            }

            @Override
            public void onFailure(Call<PlayerTotalScoreREsponse> call, Throwable t) {
                if (!isAdded()) return;
                Toast.makeText(getActivity(), "Something went wrong 4!", Toast.LENGTH_SHORT).show();
                Log.e("Error 4", String.valueOf(t.getMessage()));

            }
        });

    }
    /**
     * Counts the user's teams; unlike the player requests, it sends the session id and user id
     * instead of the player id.
     */
    private void allTeams_API() {
        mProgressDialog.show();

        APIInterface apiInterface;

        Gson gson = new GsonBuilder().setLenient().create();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://scores-api.example/index.php/api/")
                .client(TeamsFragment.httpClient.build())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        apiInterface = retrofit.create(APIInterface.class);
        Call<TeamListingResponse> call = apiInterface.teams("frontend-client", "shootinghelper", SessionID, UserId);
        call.enqueue(new Callback<TeamListingResponse>() {

            @Override
            public void onResponse(Call<TeamListingResponse> call, Response<TeamListingResponse> response) {
                if (!isAdded()) return;
                mProgressDialog.dismiss();
                Gson gson = new Gson();
                TeamListingResponse teamListingResponse = response.body();
                Log.e("RESPO", gson.toJson(response));
                // An exception thrown here, such as from a null body, is caught and printed, so
                // the count stays unchanged and no alert is shown.
                try
                {
                    if (response.code() == 200 && teamListingResponse.getTeams() != null) {
                        // The view shows the length of the team list, so three teams show "3".
                        total_team.setText(""+teamListingResponse.getTeams().size());
                    } else {
                        // Any other status leaves the team count text as it was.
                        int statusCode = teamListingResponse.getStatus();
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<TeamListingResponse> call, Throwable t) {
                if (!isAdded()) return;
                mProgressDialog.dismiss();
                Toast.makeText(getActivity(), "Something went wrong !", Toast.LENGTH_SHORT).show();
                // The failure message is logged under the generic "Error" tag, which the
                // start-match screen also uses.
                Log.e("Error", String.valueOf(t.getMessage()));
            }
        });

    }

}
