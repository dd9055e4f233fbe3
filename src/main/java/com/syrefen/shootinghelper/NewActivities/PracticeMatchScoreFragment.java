/*
 * Shows a player's practice statistics: the last match score and date, the average score, a list
 * of highest scores, and the highest X count with its series and date. onCreateView binds the
 * views, reads the player ID and starts four separate asynchronous requests whose replies can
 * arrive in any order, and each callback fills only its own views. Only the last-match reply
 * switches between the stats area and the no-record panel; the other replies fill views inside
 * that area whether or not it ends up visible. Each request method builds its own lenient-Gson
 * Retrofit service on the shared static client builder.
 */
package com.syrefen.shootinghelper.NewActivities;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.syrefen.shootinghelper.Interface.APIInterface;
import com.syrefen.shootinghelper.R;
import com.syrefen.shootinghelper.utils.CommonMethods;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class PracticeMatchScoreFragment extends Fragment {

    /**
     * Static, so every instance shares one builder, and each request builds a new OkHttpClient
     * from it.
     */
    public static OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
    TextView textViewLastMatchScore,
            textViewLastMatchDate, highestscoreAverage,textViewTotalX,seriesX,date_total_x;

    private RecyclerView mRecyclerView;
    LinearLayoutManager linearLayoutManager;
    private String PLayerId;
    LinearLayout cardViewTop5MAtchs,no_record;
    String Value = "0";
    NestedScrollView linear;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_practice_match_score, container, false);

        textViewLastMatchScore = view.findViewById(R.id.lastmatchScore);
        highestscoreAverage = view.findViewById(R.id.highestscoreAverage);
        textViewTotalX = view.findViewById(R.id.highestscoreX);
        seriesX = view.findViewById(R.id.seriesX);
        cardViewTop5MAtchs = view.findViewById(R.id.cardH);
        date_total_x = view.findViewById(R.id.date_total_x);
        textViewLastMatchDate = view.findViewById(R.id.date3);
        linear = view.findViewById(R.id.linear);
        no_record = view.findViewById(R.id.no_record);


        mRecyclerView = view.findViewById(R.id.recycler);
        mRecyclerView.setHasFixedSize(true);
        linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        // Read before the four requests start, and each request sends it as its only argument.
        PLayerId = CommonMethods.getPlayer_id(getActivity());

        // The order of these calls does not set the order of the replies, because each method
        // queues its request and returns at once.
        lastMatchScore_API();
        avg_API();
        highestScores_API();
        totalX_API();
        return view;
    }

    /**
     * Requests the player's most recent match, and the first result item gives the score and the
     * date shown.
     */
    public void lastMatchScore_API() {

        final Gson gson = new GsonBuilder().setLenient().create();
        APIInterface apiService =
                new Retrofit.Builder()
                        .baseUrl("https://api.example/index.php/api/")
                        .client(httpClient.build())
                        .addConverterFactory(GsonConverterFactory.create(gson))
                        .build()
                        .create(APIInterface.class);


        Call<PlayerHighestScoreResponseParse> call = apiService.playerLastMatchScore(PLayerId);
        call.enqueue(new Callback<PlayerHighestScoreResponseParse>() {
            @Override
            public void onResponse(Call<PlayerHighestScoreResponseParse> call, Response<PlayerHighestScoreResponseParse> response) {
                PlayerHighestScoreResponseParse parser =
                        response.body();
                // Checks the status field inside the body, not the HTTP code. No body, a non-200
                // status or a null or empty result hides the whole stats area and shows no_record.
                // So this one call decides whether any of the stats are visible.
                if (parser != null && parser.getStatus() == 200 && parser.getResult() != null && !parser.getResult().isEmpty()) {

                    // Index 0 is safe here because the condition above rejects an empty result.
                    textViewLastMatchScore.setText(parser.getResult().get(0).getMatchScore());
                    textViewLastMatchDate.setText("Date: "+parser.getResult().get(0).getCreatedAt());
                    linear.setVisibility(View.VISIBLE);
                    no_record.setVisibility(View.GONE);
                } else {
                    linear.setVisibility(View.GONE);
                    no_record.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<PlayerHighestScoreResponseParse> call, Throwable t) {
                if (!isAdded()) return;
                Toast.makeText(getActivity(), "Something went wrong !", Toast.LENGTH_SHORT).show();
                Log.e("Error", String.valueOf(t.getMessage()));
            }
        });
    }


    /**
     * Requests the player's average score, which comes back as a string and is shown as received.
     */
    public void avg_API() {

        final Gson gson = new GsonBuilder().setLenient().create();
        APIInterface apiService =
                new Retrofit.Builder()
                        .baseUrl("https://api.example/index.php/api/")
                        .client(httpClient.build())
                        .addConverterFactory(GsonConverterFactory.create(gson))
                        .build()
                        .create(APIInterface.class);


        Call<AVGScoreResponseParser> call = apiService.playerAvgScore(PLayerId);
        call.enqueue(new Callback<AVGScoreResponseParser>() {
            @Override
            public void onResponse(Call<AVGScoreResponseParser> call, Response<AVGScoreResponseParser> response) {
                AVGScoreResponseParser parser =
                        response.body();

                // Logs the parsed body as JSON, and Gson writes a null body as "null".
                String logString = gson.toJson(parser);
                System.out.println("completedResponse3" + logString);

                // The text changes only for HTTP 200 with a result present; otherwise the view
                // keeps the value from the layout.
                if (response.code() == 200 && parser.getResult() != null) {
                    highestscoreAverage.setText(parser.getResult());
                }
            }

            @Override
            public void onFailure(Call<AVGScoreResponseParser> call, Throwable t) {
                if (!isAdded()) return;
                Toast.makeText(getActivity(), "Something went wrong !", Toast.LENGTH_SHORT).show();
                Log.e("Error", String.valueOf(t.getMessage()));
            }
        });
    }


    /**
     * Requests the player's top-scoring matches and passes the whole reply to
     * HihestMatchScoresAdapter, which shows every result item and opens the match details on tap.
     */
    public void highestScores_API() {

        final Gson gson = new GsonBuilder().setLenient().create();
        APIInterface apiService =
                new Retrofit.Builder()
                        .baseUrl("https://api.example/index.php/api/")
                        .client(httpClient.build())
                        .addConverterFactory(GsonConverterFactory.create(gson))
                        .build()
                        .create(APIInterface.class);


        Call<PlayerHighestScoreResponseParse> call = apiService.playerHighestScores(PLayerId);
        call.enqueue(new Callback<PlayerHighestScoreResponseParse>() {
            @Override
            public void onResponse(Call<PlayerHighestScoreResponseParse> call, Response<PlayerHighestScoreResponseParse> response) {
                // Returns when the fragment is detached, because getActivity() is then null and
                // the adapter needs it as a context.
                if (!isAdded()) return;
                PlayerHighestScoreResponseParse parser =
                        response.body();


                String logString = gson.toJson(parser);
                System.out.println("upcomingResponse2" + logString);
                // Unlike the last-match check, an empty result is accepted here, and the adapter
                // then shows no rows. When the condition fails, the list keeps its current adapter
                // and visibility.
                if (parser != null && parser.getStatus() == 200 && parser.getResult() != null) {
                    HihestMatchScoresAdapter hihestMatchScoresAdapter
                            = new HihestMatchScoresAdapter(getActivity(), parser,PLayerId);
                    mRecyclerView.setAdapter(hihestMatchScoresAdapter);
                    mRecyclerView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<PlayerHighestScoreResponseParse> call, Throwable t) {
                // Once the fragment is detached, getActivity() returns null and the toast cannot
                // be shown, so the callback returns first.
                if (!isAdded()) return;
                Toast.makeText(getActivity(), "Something went wrong !", Toast.LENGTH_SHORT).show();
                Log.e("Error", String.valueOf(t.getMessage()));
            }
        });
    }
    /**
     * Requests the match with the highest X count, and the first result item gives the X value,
     * its series (rounds) count and its creation date.
     */
    public void totalX_API() {

        final Gson gson = new GsonBuilder().setLenient().create();
        APIInterface apiService =
                new Retrofit.Builder()
                        .baseUrl("https://api.example/index.php/api/")
                        .client(httpClient.build())
                        .addConverterFactory(GsonConverterFactory.create(gson))
                        .build()
                        .create(APIInterface.class);


        Call<TotalXscoreResponseParser> call = apiService.playerHighestXScore(PLayerId);
        call.enqueue(new Callback<TotalXscoreResponseParser>() {
            @Override
            public void onResponse(Call<TotalXscoreResponseParser> call, Response<TotalXscoreResponseParser> response) {
                TotalXscoreResponseParser parser =
                        response.body();
                String logString = gson.toJson(parser);
                System.out.println("completedResponseX" + logString);

                // The empty-result check makes the index 0 reads below safe; if the check fails,
                // the three views keep their earlier text.
                if (parser != null && parser.getStatus() == 200 && parser.getResult() != null && !parser.getResult().isEmpty()) {
                    Log.d("created_at_",String.valueOf(parser.getResult().get(0).getCreated_at()));
                    textViewTotalX.setText(parser.getResult().get(0).getHighestX());
                    seriesX.setText("Series: "+parser.getResult().get(0).getRounds());
                    // Concatenating with "" turns the date into a String, so a null date shows as
                    // the text "null".
                    date_total_x.setText(""+parser.getResult().get(0).getCreated_at());
                }
            }

            @Override
            public void onFailure(Call<TotalXscoreResponseParser> call, Throwable t) {
                if (!isAdded()) return;
                Toast.makeText(getActivity(), "Something went wrong !", Toast.LENGTH_SHORT).show();
                Log.e("Error", String.valueOf(t.getMessage()));
            }
        });
    }
}
