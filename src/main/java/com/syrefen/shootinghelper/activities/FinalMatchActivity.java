/*
 * Shows a two-column grid of players with scores for the final match, plus a button that opens
 * WinnerMatchActivity. onCreate only prepares the dialog, the grid and the button. The grid is
 * loaded in onResume, after a connectivity check, through topPlayer_API, whose response goes to
 * FinalMatchAdapter. Because each resume reloads, coming back from WinnerMatchActivity fetches the
 * players again.
 */
package com.syrefen.shootinghelper.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.syrefen.shootinghelper.Interface.APIInterface;
import com.syrefen.shootinghelper.R;
import com.syrefen.shootinghelper.activities.my_matches.Base_Activity;
import com.syrefen.shootinghelper.adapters.FinalMatchAdapter;
import com.syrefen.shootinghelper.finalMatchResponseParser.PlayerListingwithScoresRespnseParser;
import com.syrefen.shootinghelper.model.Step2ModelClass;
import com.syrefen.shootinghelper.utils.CommonMethods;

import java.util.List;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.converter.gson.GsonConverterFactory;

public class FinalMatchActivity extends Base_Activity {

    private ProgressDialog mProgressDialog;
    private GridLayoutManager gridLayoutManager;

    private String SessionID, UserId;
    private RecyclerView mRecyclerView;
    /**
     * Static OkHttp builder shared by all instances; each request builds a new client from it.
     */
    public static OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

    private Button buttonNext;

    List<Step2ModelClass> teamModelClasses;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_final_match_players);

        UserId = CommonMethods.getID(this);
        SessionID = CommonMethods.Sessionid(this);

        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage("Please wait...");


        mRecyclerView = findViewById(R.id.recycler);


        // Two columns per row, so items fill the grid in pairs.
        gridLayoutManager = new GridLayoutManager(this,2);
        mRecyclerView.setLayoutManager(gridLayoutManager);

        buttonNext = findViewById(R.id.next);

        // Opens WinnerMatchActivity with no extras, so that screen gets no data from here; the
        // button works even before the players load.
        buttonNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(FinalMatchActivity.this, WinnerMatchActivity.class);
                startActivity(intent);
            }
        });

    }



    /**
     * Fetches the players with scores for UserId and fills the grid, building a new lenient Gson
     * and Retrofit instance on each call.
     */
    public void topPlayer_API() {

        mProgressDialog.show();
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();

        retrofit2.Retrofit retrofit = new retrofit2.Retrofit.Builder()

                .baseUrl("https://api.example/index.php/api/")
                .client(httpClient.build())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        APIInterface service = retrofit.create(APIInterface.class);
        // The first three arguments are the fixed strings "5", "4" and "2", sent with every
        // request. The rest are the client name and key, SessionID, a JSON content type and the
        // user id.
        Call<PlayerListingwithScoresRespnseParser> call = service.playerwithScore3("5","4",
            "2","frontend-client", "AUTH_KEY_PLACEHOLDER", SessionID, "application/json",UserId);

        call.enqueue(new Callback<PlayerListingwithScoresRespnseParser>() {
            @Override
            public void onResponse(Call<PlayerListingwithScoresRespnseParser> call, Response<PlayerListingwithScoresRespnseParser> response) {
                // Ignores a response that arrives after the activity is destroyed.
                if (isDestroyed()) return;

                mProgressDialog.dismiss();

                PlayerListingwithScoresRespnseParser playersResponse = response.body();
                // Retrofit's body is null for non-200 codes, so the code check must come first for
                // getResults to be called safely. A non-null results list, even an empty one, gets
                // an adapter.
                if (response.code() == 200 && playersResponse.getResults() != null) {

                    FinalMatchAdapter adapter = new FinalMatchAdapter(FinalMatchActivity.this, playersResponse);
                    mRecyclerView.setAdapter(adapter);
                }
                else{
                    // For a non-200 code or null results, the grid keeps whatever adapter it
                    // already had and only this toast appears.
                    Toast.makeText(FinalMatchActivity.this, "No player available ", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<PlayerListingwithScoresRespnseParser> call, Throwable t) {
                if (isDestroyed()) return;
                mProgressDialog.dismiss();
                // A network or parse failure leaves the grid unchanged; only the toast and the log
                // report it.
                Toast.makeText(FinalMatchActivity.this, "Something went wrong !", Toast.LENGTH_SHORT).show();
                Log.e("Error", String.valueOf(t.getMessage()));

            }
        });
    }


    @Override
    public void onResume() {
        Log.e("DEBUG", "onResume of LoginFragment");
        // When offline nothing is requested and the dialog is never shown.
        if (CommonMethods.isOnline(FinalMatchActivity.this))
        {
            topPlayer_API();
        }
        else {
            Toast.makeText(FinalMatchActivity.this, "Please check your internet connectivity and try again !", Toast.LENGTH_SHORT).show();
        }

        super.onResume();

    }

}
