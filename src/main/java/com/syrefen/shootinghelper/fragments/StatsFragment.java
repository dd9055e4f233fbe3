/*
 * Fetches a player's statistics from a REST backend and shows one figure per text view: total X
 * count, rounds, matches, total score, number of teams, and the all-time highest score with its
 * date. onCreateView reads the user, session and player IDs through CommonMethods, then fires six
 * independent Retrofit requests that finish asynchronously in any order. Each request builds its
 * own Gson and Retrofit instance on TeamsFragment's shared HTTP client builder. One non-cancelable
 * ProgressDialog is shared. Three requests show it and dismiss it in their callbacks, so it closes
 * when the first of those three returns.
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

@SuppressWarnings("ALL")
public class StatsFragment extends Fragment {
    /**
     * These are read once in onCreateView and sent with the requests. They are read again only
     * when the view is re-created.
     */
    private String UserId, SessionID, Player_ID;
    private ProgressDialog mProgressDialog;
    TextView textViewTotalX, textViewRound, textViewScore, textViewMatches, total_team, highest, date;

    public StatsFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_stats, container, false);

        // The dialog ignores back presses and outside touches, so only the dismiss calls in the
        // callbacks close it.
        mProgressDialog = new ProgressDialog(getActivity());
        // Indeterminate, because none of the requests reports progress; the dialog only signals
        // that something is pending.
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage("Please wait...");
        // These IDs must be read before the requests at the end of this method, which pass them as
        // arguments.
        UserId = CommonMethods.getID(getActivity());
        SessionID = CommonMethods.Sessionid(getActivity());
        Player_ID = CommonMethods.getPlayerID(getActivity());
        date = rootView.findViewById(R.id.date);
        textViewTotalX = rootView.findViewById(R.id.total_X);
        textViewRound = rootView.findViewById(R.id.rounds);
        textViewScore = rootView.findViewById(R.id.score);
        textViewMatches = rootView.findViewById(R.id.match);
        total_team = rootView.findViewById(R.id.total_team);
        highest = rootView.findViewById(R.id.highest);

        // Each call only enqueues its request and returns at once. The results arrive later in the
        // callbacks, in no fixed order.
        totalRounds_API();
        totalX_API();
        allTeams_API();
        totalMatch_API();
        totalScore_API();
        playerAlltimehghestScore();
        return rootView;
    }

    public void playerAlltimehghestScore() {
        mProgressDialog.show();
        // Lenient mode lets Gson accept JSON that strict parsing rejects, such as unquoted names
        // or single-quoted strings.
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();
        Retrofit retrofit = null;
        // Retrofit requires a base URL that has a path to end in "/"; otherwise build() throws.
        retrofit = new Retrofit.Builder()
                .baseUrl("https://backend.example/index.php/api/")
                .client(TeamsFragment.httpClient.build())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        APIInterface apiInterface = retrofit.create(APIInterface.class);
        Call<High> call;
        // Unlike the other five requests, this one sends only the player ID and the two fixed
        // strings, with no session or user ID.
        call = apiInterface.playerAlltimehghestScore(
                Player_ID,
                "frontend-client",
                "YOUR_AUTH_KEY");


        call.enqueue(new Callback<High>() {
            @Override
            public void onResponse(Call<High> call, Response<High> response) {
                // Once the fragment has left its activity, getActivity() may return null and the
                // views are no longer shown, so the callback drops the result.
                if (!isAdded()) return;
                mProgressDialog.dismiss();
                High res = response.body();
                Log.e("X", gson.toJson(res));
                // Values are shown only for HTTP 200 with a non-null result. In any other case the
                // same "No data found !" alert appears as in four of the other requests.
                if (response.code() == 200 && res.getResult() != null) {
                    // Prepending "" turns whatever getHs and getCreatedAt return into text before
                    // it reaches setText.
                    highest.setText("" + res.getResult().getHs());
                    date.setText("" + res.getResult().getCreatedAt());


                } else {
                    CommonMethods.showAlert("No data found !", getActivity());
                }
            }

            @Override
            public void onFailure(Call<High> call, Throwable t) {
                if (!isAdded()) return;
                mProgressDialog.dismiss();
                // The "1" in this toast and the "Error 1" log tag set this failure apart from the
                // other requests, which all use the same unnumbered text.
                Toast.makeText(getActivity(), "Something went wrong 1!", Toast.LENGTH_SHORT).show();
                Log.e("Error 1", String.valueOf(t.getMessage()));
            }
        });
    }

    /**
     * Shows and later dismisses the shared dialog, like the highest-score and team-count requests.
     */
    public void totalX_API() {
        mProgressDialog.show();
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();
        Retrofit retrofit = null;
        retrofit = new Retrofit.Builder()
                .baseUrl("https://backend.example/index.php/api/")
                .client(TeamsFragment.httpClient.build())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        APIInterface apiInterface = retrofit.create(APIInterface.class);
        Call<TotalXRespnse> call;
        call = apiInterface.totalX(
                Player_ID,
                "frontend-client",
                "YOUR_AUTH_KEY",
                SessionID,
                UserId);

        call.enqueue(new Callback<TotalXRespnse>() {
            @Override
            public void onResponse(Call<TotalXRespnse> call, Response<TotalXRespnse> response) {
                if (!isAdded()) return;
                // Dismissing here may close the dialog while the other two requests that showed it
                // are still running.
                mProgressDialog.dismiss();
                TotalXRespnse res = response.body();
                if (response.code() == 200 && res.getResult() != null) {
                    textViewTotalX.setText(res.getResult().getTotalX());

                } else {
                    CommonMethods.showAlert("No data found !", getActivity());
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
     * Runs without the progress dialog: it neither shows nor dismisses it, so the dialog may
     * already be gone while this request is still pending.
     */
    public void totalRounds_API() {
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();
        Retrofit retrofit = null;
        retrofit = new Retrofit.Builder()
                .baseUrl("https://backend.example/index.php/api/")
                .client(TeamsFragment.httpClient.build())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        APIInterface apiInterface = retrofit.create(APIInterface.class);
        Call<TotalRoundsREsponse> call;
        call = apiInterface.rounds(
                Player_ID,
                "frontend-client",
                "YOUR_AUTH_KEY",
                SessionID,
                UserId);

        call.enqueue(new Callback<TotalRoundsREsponse>() {
            @Override
            public void onResponse(Call<TotalRoundsREsponse> call, Response<TotalRoundsREsponse> response) {
                if (!isAdded()) return;
                TotalRoundsREsponse res = response.body();
                if (response.code() == 200 && res.getResult() != null) {
                    textViewRound.setText(res.getResult().getTotal_rounds());

                } else {
                    // A non-200 code and a null result both lead to this alert. A network failure
                    // goes to onFailure instead.
                    CommonMethods.showAlert("No data found !", getActivity());

                }
            }

            @Override
            public void onFailure(Call<TotalRoundsREsponse> call, Throwable t) {
                if (!isAdded()) return;
                // Only a toast and a log here, since this request never showed the dialog.
                Toast.makeText(getActivity(), "Something went wrong !", Toast.LENGTH_SHORT).show();
                Log.e("Error", String.valueOf(t.getMessage()));
            }
        });
    }

    /**
     * Follows the same pattern as totalRounds_API for the match count: no dialog, an alert on a
     * non-200 code or a null result, and a toast on a network failure.
     */
    public void totalMatch_API() {
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();
        Retrofit retrofit = null;
        retrofit = new Retrofit.Builder()
                .baseUrl("https://backend.example/index.php/api/")
                .client(TeamsFragment.httpClient.build())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        APIInterface apiInterface = retrofit.create(APIInterface.class);
        Call<TotalMatchREsponse> call;
        call = apiInterface.matches(
                Player_ID,
                "frontend-client",
                "YOUR_AUTH_KEY",
                SessionID,
                UserId);

        call.enqueue(new Callback<TotalMatchREsponse>() {
            @Override
            public void onResponse(Call<TotalMatchREsponse> call, Response<TotalMatchREsponse> response) {
                if (!isAdded()) return;

                TotalMatchREsponse res = response.body();
                if (response.code() == 200 && res.getResult() != null) {
                    textViewMatches.setText(res.getResult().getTotal_matches());

                } else {
                    CommonMethods.showAlert("No data found !", getActivity());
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
     * Also runs without the dialog and follows the same alert and toast handling as the rounds and
     * matches requests.
     */
    public void totalScore_API() {
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();
        Retrofit retrofit = null;
        retrofit = new Retrofit.Builder()
                .baseUrl("https://backend.example/index.php/api/")
                .client(TeamsFragment.httpClient.build())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        APIInterface apiInterface = retrofit.create(APIInterface.class);
        Call<PlayerTotalScoreREsponse> call;
        call = apiInterface.score(
                Player_ID,
                "frontend-client",
                "YOUR_AUTH_KEY",
                SessionID,
                UserId);

        call.enqueue(new Callback<PlayerTotalScoreREsponse>() {
            @Override
            public void onResponse(Call<PlayerTotalScoreREsponse> call, Response<PlayerTotalScoreREsponse> response) {
                if (!isAdded()) return;

                PlayerTotalScoreREsponse res = response.body();
                if (response.code() == 200 && res.getResult() != null) {
                    // The score label takes getTotal_rounds_score from the result object.
                    textViewScore.setText(res.getResult().getTotal_rounds_score());

                } else {
                    CommonMethods.showAlert("No data found !", getActivity());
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

    /**
     * Fetches the team list and shows only its size. Player_ID is not sent; only the session and
     * user IDs go with the two fixed strings.
     */
    private void allTeams_API() {
        mProgressDialog.show();
        Gson gson = new GsonBuilder().setLenient().create();


        Retrofit retrofit = null;
        retrofit = new Retrofit.Builder()
                .baseUrl("https://backend.example/index.php/api/")
                .client(TeamsFragment.httpClient.build())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        APIInterface apiInterface = retrofit.create(APIInterface.class);
        Call<TeamListingResponse> call = apiInterface.teams(
                "frontend-client",
                "YOUR_AUTH_KEY",
                SessionID, UserId
        );
        call.enqueue(new Callback<TeamListingResponse>() {
            @Override
            public void onResponse(Call<TeamListingResponse> call, Response<TeamListingResponse> response) {
                if (!isAdded()) return;
                mProgressDialog.dismiss();
                TeamListingResponse res = response.body();
                // Serializes the whole Retrofit Response object, not just the body, with a fresh
                // default Gson and logs it under the tag "RESPO".
                Log.e("RESPO", new Gson().toJson(response));
                // Any exception thrown while reading the body, for example a null body on an error
                // code, is printed and swallowed, and the label keeps its previous text.
                try {
                    if (response.code() == 200 && res.getTeams() != null) {
                        // Example: a list of 4 teams sets the label to "4", and an empty list sets
                        // "0".
                        total_team.setText("" + res.getTeams().size());

                    } else {
                        int status = res.getStatus();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<TeamListingResponse> call, Throwable t) {
                if (!isAdded()) return;
                mProgressDialog.dismiss();

                Toast.makeText(getActivity(), "Something went wrong !", Toast.LENGTH_SHORT).show();
                Log.e("Error", String.valueOf(t.getMessage()));

            }
        });

    }
}
