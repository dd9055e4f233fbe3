/*
 * Shows a list of per-series scores fetched in one call. onCreate prepares a blocking progress
 * dialog and the list, then starts seriesWiseScore_API. That call reads the match and player ids
 * from CommonMethods, and its callback fills the list through SeriesWiseScoreListingAdapter or
 * shows an alert or toast.
 */
package com.syrefen.shootinghelper.NewActivities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.syrefen.shootinghelper.Interface.APIInterface;
import com.syrefen.shootinghelper.R;
import com.syrefen.shootinghelper.adapters.SeriesWiseScoreListingAdapter;
import com.syrefen.shootinghelper.fragments.TeamsFragment;
import com.syrefen.shootinghelper.utils.CommonMethods;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One shooter's score in each series of a match: the shooter and match that
 * MatchSummaryListingAdapter saved as SeriesWisePlayerID and SeriesWiseMatchID.
 */
public class SeriesWiseScoreActivity extends AppCompatActivity {
    private RecyclerView mRecyclerView;
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_series_wise_score);
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage("Please wait...");
        // Not cancelable, so the dialog stays up until one of the callbacks dismisses it.
        mProgressDialog.setCancelable(false);
        mRecyclerView = findViewById(R.id.recycler);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        findViewById(R.id.back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        seriesWiseScore_API();
    }

    /**
     * Builds a fresh Retrofit service on each call, reusing the shared OkHttp builder from
     * TeamsFragment, and sends the request asynchronously.
     */
    private void seriesWiseScore_API() {
        mProgressDialog.show();
        // Lenient Gson accepts slightly malformed JSON from the server instead of failing the
        // parse.
        Gson gson = new GsonBuilder().setLenient().create();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://scores.example/index.php/api/")
                .client(TeamsFragment.httpClient.build())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        APIInterface service = retrofit.create(APIInterface.class);
        // The match id is passed first, then the player id, matching the order of
        // seriesWiseScore's parameters.
        Call<SeriesWiseScorePArser> call = service.seriesWiseScore(CommonMethods.SeriesWiseMatchID(this), CommonMethods.SeriesWisePlayerID(this));
        call.enqueue(new Callback<SeriesWiseScorePArser>() {
            @Override
            public void onResponse(Call<SeriesWiseScorePArser> call, Response<SeriesWiseScorePArser> response) {
                // The reply can arrive after the activity is gone, so all UI work is skipped once
                // it is destroyed.
                if (isDestroyed()) return;
                mProgressDialog.dismiss();
                SeriesWiseScorePArser seriesWiseScorePArser = response.body();
                // Only a 200 code with a non-null result list fills the list; an empty list still
                // gets an adapter and simply shows no rows.
                if (response.code() == 200 && seriesWiseScorePArser.getResult() != null) {
                    mRecyclerView.setAdapter(new SeriesWiseScoreListingAdapter(SeriesWiseScoreActivity.this, seriesWiseScorePArser));
                } else {
                    // The list is left without an adapter, so it stays blank behind the alert.
                    CommonMethods.showAlert("No data found !", SeriesWiseScoreActivity.this);
                }
            }

            @Override
            public void onFailure(Call<SeriesWiseScorePArser> call, Throwable t) {
                if (isDestroyed()) return;
                mProgressDialog.dismiss();
                Toast.makeText(SeriesWiseScoreActivity.this, "Something went wrong !", Toast.LENGTH_SHORT).show();
                // The message is wrapped in String.valueOf so a null message logs as "null"
                // instead of being passed as null.
                Log.e("Error", String.valueOf(t.getMessage()));
            }
        });
    }
}
