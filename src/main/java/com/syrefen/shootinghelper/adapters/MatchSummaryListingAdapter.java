/*
 * Lists a completed match's players, showing each name and score. Tapping a score stores that
 * row's player and match ids in saved preferences and opens SeriesWiseScoreActivity.
 * seriesWiseScore_API later reads those two ids back through CommonMethods and, when the server
 * answers, fills the second RecyclerView given to the constructor with a
 * SeriesWiseScoreListingAdapter. The ids thus travel through preferences rather than through the
 * intent.
 */
package com.syrefen.shootinghelper.adapters;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.syrefen.shootinghelper.Interface.APIInterface;
import com.syrefen.shootinghelper.NewActivities.SeriesWiseScoreActivity;
import com.syrefen.shootinghelper.NewActivities.SeriesWiseScorePArser;
import com.syrefen.shootinghelper.R;
import com.syrefen.shootinghelper.fragments.TeamsFragment;
import com.syrefen.shootinghelper.responseparser.ComletedMatchSummary;
import com.syrefen.shootinghelper.utils.CommonMethods;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class MatchSummaryListingAdapter extends RecyclerView.Adapter<MatchSummaryListingAdapter.ViewHolder> {

    private Context mCtx;
    ComletedMatchSummary comletedMatchSummary;

    String BooleanValue = "0";

    /**
     * Supplied by the caller; seriesWiseScore_API changes it only by swapping its adapter.
     */
    RecyclerView mRecyclerView2;

    public MatchSummaryListingAdapter(Context mCtx, ComletedMatchSummary comletedMatchSummary, RecyclerView mRecyclerView2) {
        this.mCtx = mCtx;
        this.comletedMatchSummary = comletedMatchSummary;
        this.mRecyclerView2 = mRecyclerView2;

    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mCtx);
        View view = inflater.inflate(R.layout.match_summary_row, null);
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Both texts come straight from getResult() at this position, the score from getRs.
        holder.textViewScore.setText(comletedMatchSummary.getResult().get(position).getRs());
        holder.textViewTitle.setText(comletedMatchSummary.getResult().get(position).getPlayerName());

        // Copied into final locals so the listener created for this bind keeps this row's ids.
        final String PlayerId = comletedMatchSummary.getResult().get(position).getPlayerId();
        final String matchID = comletedMatchSummary.getResult().get(position).getMatchId();


        holder.textViewScore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Stored before startActivity, under the keys that seriesWiseScore_API reads back.
                CommonMethods.saveLoginPreferences(mCtx, "SeriesWisePlayerID", PlayerId);
                CommonMethods.saveLoginPreferences(mCtx, "SeriesWiseMatchID", matchID);

                Intent intent = new Intent(mCtx, SeriesWiseScoreActivity.class);
                mCtx.startActivity(intent);

            }
        });

    }

    @Override
    public int getItemCount() {
        return comletedMatchSummary.getResult().size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView textViewTitle, textViewViewRoundType, textViewScore;
        ImageView imageView;
        LinearLayout linearLayout;

        public ViewHolder(View itemView) {
            super(itemView);

            // The score goes into the view with id play, while textViewViewRoundType (id tv_score)
            // is found but not set during binding.
            textViewTitle = itemView.findViewById(R.id.tv_rounds);
            textViewScore = itemView.findViewById(R.id.play);
            textViewViewRoundType = itemView.findViewById(R.id.tv_score);

        }
    }

    /**
     * Loads the series of the player and match whose score was tapped last (the ids the row click
     * saves). Replaces mRecyclerView2's adapter only when a body with status 200 arrives. Any other
     * reply leaves it as it was, and a failure is only logged.
     */
    public void seriesWiseScore_API() {

        // Lenient parsing accepts JSON that strict mode rejects, such as unquoted names.
        final Gson gson = new GsonBuilder().setLenient().create();

        // A new Retrofit is built on each call, reusing the shared client builder held by
        // TeamsFragment.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://scores.example/index.php/api/")
                .client(TeamsFragment.httpClient.build())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        APIInterface service = retrofit.create(APIInterface.class);

        // The stored match id is passed first, then the stored player id.
        Call<SeriesWiseScorePArser> call = service.seriesWiseScore(CommonMethods.SeriesWiseMatchID(mCtx), CommonMethods.SeriesWisePlayerID(mCtx));

        call.enqueue(new Callback<SeriesWiseScorePArser>() {
            @Override
            public void onResponse(Call<SeriesWiseScorePArser> call, Response<SeriesWiseScorePArser> response) {

                // A non-2xx HTTP status gives a null body, which leaves the list as it was.
                SeriesWiseScorePArser seriesWiseScorePArser = response.body();


                if (seriesWiseScorePArser != null && seriesWiseScorePArser.getStatus() == 200) {
                    SeriesWiseScoreListingAdapter mSeriesWiseScoreAdapter = new SeriesWiseScoreListingAdapter(mCtx, seriesWiseScorePArser);
                    // Setting a new adapter drops the second list's earlier rows and shows only
                    // this reply's series.
                    mRecyclerView2.setAdapter(mSeriesWiseScoreAdapter);

                }
            }

            @Override
            public void onFailure(Call<SeriesWiseScorePArser> call, Throwable t) {
                Log.e("Error", String.valueOf(t.getMessage()));
            }
        });
    }



}
