/*
 * Fetches the player's series with roundInitiate on every onResume and keeps the reply in
 * roundListingResponse. The inner RoundsAdapter reads that reply for each row, and
 * createNewRound_API reads it to number the next series. Adding a series posts createnewRound and
 * reloads the list on a 200 reply. Opening a series saves its id as the RoundID preference and
 * starts ChnacesListingActivity_New with the whole reply. The list reloads through onResume when
 * that screen returns.
 */
package com.syrefen.shootinghelper.activities.my_matches;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.syrefen.shootinghelper.Interface.APIInterface;
import com.syrefen.shootinghelper.R;
import com.syrefen.shootinghelper.activities.my_matches.add_score.ChnacesListingActivity_New;
import com.syrefen.shootinghelper.adapters.FilterPlayerListingAdapter;
import com.syrefen.shootinghelper.requestParser.RoundInitiateListingRequestParser;
import com.syrefen.shootinghelper.requestParser.RoundInitiateRequestParser;
import com.syrefen.shootinghelper.responseparser.AddScoreResponse;
import com.syrefen.shootinghelper.responseparser.RoundInitiateListingResponse;
import com.syrefen.shootinghelper.utils.CommonMethods;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The picked player's series in the match (player in "player_id", match in "Match_ID") with each
 * series' score and X count. A series opens the shot screen to correct it ("Save Score"); "Add
 * series" adds one more series.
 */
public class RoundsListingActivity extends Base_Activity {

    private ProgressDialog mProgressDialog;
    private RecyclerView mRecyclerView;
    /**
     * Read once in onCreate from the preferences and used in every request.
     */
    private String Match_ID, Player_ID;
    /**
     * Null until the first successful load. Only a 200 reply with a result list replaces it, so a
     * failed reload keeps the old rows.
     */
    RoundInitiateListingResponse roundListingResponse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rounds_listing);
        Match_ID = CommonMethods.Match_ID(this);
        Player_ID = CommonMethods.getPlayerID(this);
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage("Please wait...");
        ((TextView) findViewById(R.id.toolbartext)).setText(CommonMethods.getPlayerName(this));
        mRecyclerView = findViewById(R.id.recycler);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        findViewById(R.id.back_button).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.btn_add).setOnClickListener(v -> createNewRound_API());
    }

    /**
     * Loading here rather than in onCreate also covers the first showing, since onResume follows
     * onCreate.
     */
    @Override
    protected void onResume() {
        super.onResume();
        roundListing_API();
    }

    /**
     * Builds a fresh Retrofit client for each call, with lenient Gson and the OkHttp builder
     * shared through FilterPlayerListingAdapter.
     */
    private APIInterface service() {
        Gson gson = new GsonBuilder().setLenient().create();
        return new Retrofit.Builder().baseUrl("https://scores.example/index.php/api/").client(FilterPlayerListingAdapter.httpClient.build())
                .addConverterFactory(GsonConverterFactory.create(gson)).build().create(APIInterface.class);
    }

    private void roundListing_API() {
        mProgressDialog.show();
        RoundInitiateListingRequestParser request = new RoundInitiateListingRequestParser();
        request.setMatchId(Match_ID);
        request.setPlayerId(Player_ID);
        // SessionID and UserId are inherited from Base_Activity.
        service().roundInitiate("frontend-client", "YOUR_AUTH_KEY", SessionID, UserId, request).enqueue(new Callback<RoundInitiateListingResponse>() {
            @Override
            public void onResponse(Call<RoundInitiateListingResponse> call, Response<RoundInitiateListingResponse> response) {
                // Leaves the dialog and views alone when the reply arrives after the screen is
                // gone.
                if (isDestroyed()) return;
                mProgressDialog.dismiss();
                if (response.code() == 200 && response.body().getResult() != null) {
                    roundListingResponse = response.body();
                    mRecyclerView.setAdapter(new RoundsAdapter());
                } else {
                    Toast.makeText(RoundsListingActivity.this, "No series found !", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<RoundInitiateListingResponse> call, Throwable t) {
                if (isDestroyed()) return;
                mProgressDialog.dismiss();
                Toast.makeText(RoundsListingActivity.this, "Something went wrong !", Toast.LENGTH_SHORT).show();
                Log.e("Error", String.valueOf(t.getMessage()));
            }
        });
    }

    private void createNewRound_API() {
        mProgressDialog.show();
        RoundInitiateRequestParser request = new RoundInitiateRequestParser();
        request.setMatch_id(Match_ID);
        request.setPlayerId(Player_ID);
        // The new series is numbered one past the current count. With three series listed the type
        // is "4", and before any list has loaded it is "1".
        request.setType(String.valueOf(roundListingResponse == null ? 1 : roundListingResponse.getResult().size() + 1));
        service().createnewRound(request, "frontend-client", "YOUR_AUTH_KEY", "application/json", UserId, SessionID).enqueue(new Callback<AddScoreResponse>() {
            @Override
            public void onResponse(Call<AddScoreResponse> call, Response<AddScoreResponse> response) {
                if (isDestroyed()) return;
                mProgressDialog.dismiss();
                // Only a 200 reply reloads the list, which brings in the new series row. Other
                // codes show an alert and leave the list as it was.
                if (response.code() == 200) {
                    Toast.makeText(RoundsListingActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    roundListing_API();
                } else {
                    CommonMethods.showAlert("Series could not be added", RoundsListingActivity.this);
                }
            }

            @Override
            public void onFailure(Call<AddScoreResponse> call, Throwable t) {
                if (isDestroyed()) return;
                mProgressDialog.dismiss();
                Toast.makeText(RoundsListingActivity.this, "Something went wrong !", Toast.LENGTH_SHORT).show();
                Log.e("Error", String.valueOf(t.getMessage()));
            }
        });
    }

    /**
     * Reads roundListingResponse on every bind and count, so the field must be set before this
     * adapter is attached, as roundListing_API does.
     */
    class RoundsAdapter extends RecyclerView.Adapter<RoundsAdapter.ViewHolder> {
        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // With a null parent, the layout parameters of the row's root element in the XML are
            // not applied.
            return new ViewHolder(LayoutInflater.from(RoundsListingActivity.this).inflate(R.layout.activity_rounds_lising_row, null));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
            holder.textViewTitle.setText("Series " + roundListingResponse.getResult().get(position).getType());
            holder.textViewViewScore.setText("Score: " + roundListingResponse.getResult().get(position).getRoundScore());
            holder.X.setText("X: " + roundListingResponse.getResult().get(position).getTotal_x());
            // The click uses the position captured when the row was bound.
            holder.textViewadd.setOnClickListener(v -> {
                String roundId = roundListingResponse.getResult().get(position).getRoundId();
                // The series id is stored under RoundID and is also sent as selectedPos.
                CommonMethods.saveLoginPreferences(RoundsListingActivity.this, "RoundID", roundId);
                Intent intent = new Intent(RoundsListingActivity.this, ChnacesListingActivity_New.class);
                intent.putExtra("selectedPos", roundId);
                intent.putExtra("model", roundListingResponse);
                // The position sent is one-based, so the first row sends 1, with size equal to the
                // number of rows.
                intent.putExtra("position", position + 1);
                intent.putExtra("size", roundListingResponse.getResult().size());
                intent.putExtra("type", "1");
                // The returning screen's result is not read in this class; onResume reloads the
                // list instead.
                startActivityForResult(intent, 1);
            });
        }

        @Override
        public int getItemCount() {
            return roundListingResponse.getResult().size();
        }

        /**
         * Holds one row's series title, score, X count and the play view that opens the series.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            TextView textViewTitle, textViewadd, textViewViewScore, X;

            ViewHolder(View itemView) {
                super(itemView);
                textViewTitle = itemView.findViewById(R.id.tv_rounds);
                textViewadd = itemView.findViewById(R.id.play);
                textViewViewScore = itemView.findViewById(R.id.tv_score);
                X = itemView.findViewById(R.id.X);
            }
        }
    }
}
