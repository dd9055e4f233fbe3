/*
 * Shows a two-column grid screen that, each time it comes to the foreground while online, requests
 * players with scores for a fixed match, step and rem. It reports only whether the call returned
 * HTTP 200, and the reply body is only logged as JSON. Next opens FinalMatchActivity, and
 * returning from it triggers another request through onResume.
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
import com.syrefen.shootinghelper.finalMatchResponseParser.PlayerListingwithScoresRespnseParser;
import com.syrefen.shootinghelper.model.Step2ModelClass;
import com.syrefen.shootinghelper.utils.CommonMethods;

import java.util.List;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Step3PalyerActivity extends Base_Activity {

    /**
     * A separate static builder from the one in Step2PalyerActivity; each request builds a new
     * client from it.
     */
    public static OkHttpClient.Builder httpClient = new OkHttpClient.Builder();


    private RecyclerView mRecyclerView;

    private GridLayoutManager gridLayoutManager;
    List<Step2ModelClass> teamModelClasses;



    private ProgressDialog mProgressDialog;

    private String  UserId, SessionID;
    private Button buttonNext;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_step3_players);


        UserId = CommonMethods.getID(Step3PalyerActivity.this);
        SessionID = CommonMethods.Sessionid(this);

        mProgressDialog = new ProgressDialog(Step3PalyerActivity.this);
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage("Please wait...");
        mRecyclerView = findViewById(R.id.recycler);
        gridLayoutManager = new GridLayoutManager(Step3PalyerActivity.this, 2);
        mRecyclerView.setLayoutManager(gridLayoutManager);



        buttonNext = findViewById(R.id.next);

        buttonNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the final match screen with no extras; this screen stays in the back
                // stack, so its onResume runs again on return.
                Intent i=new Intent(Step3PalyerActivity.this,FinalMatchActivity.class);
                startActivity(i);
            }
        });


    }

    public void topPlayer_API() {
        // The dialog cannot be cancelled, so the screen waits for one of the callbacks below to
        // dismiss it.
        mProgressDialog.show();
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://shooting-app.example/index.php/api/")
                .client(httpClient.build())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        APIInterface service = retrofit.create(APIInterface.class);
        // Match "5", step "3" and rem "1" are literals here, so every visit asks for the same data
        // whatever opened this screen; the other arguments follow the same order as in
        // Step2PalyerActivity.
        Call<PlayerListingwithScoresRespnseParser> call = service.playerwithScore3("5","3","1", "frontend-client", "shootinghelper",SessionID,"application/json",UserId);
        call.enqueue(new Callback<PlayerListingwithScoresRespnseParser>() {
            @Override
            public void onResponse(Call<PlayerListingwithScoresRespnseParser> call, Response<PlayerListingwithScoresRespnseParser> response) {
                // Skips a reply that arrives after the screen is destroyed, so the dismissed
                // dialog and its views are not touched.
                if (isDestroyed()) return;
                mProgressDialog.dismiss();
                PlayerListingwithScoresRespnseParser playersResponse = response.body();
                Gson gson = new Gson();
// A null body serializes to "null", so the log line still appears when the body could not be
// parsed.
Log.e("teamListing",gson.toJson(playersResponse));
                // Only the HTTP code decides which toast appears; the body's contents are not
                // inspected.
                if (response.code() == 200) {
                    Toast.makeText(Step3PalyerActivity.this, "Players", Toast.LENGTH_SHORT).show();

                } else {
                    Toast.makeText(Step3PalyerActivity.this, "No player available ", Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onFailure(Call<PlayerListingwithScoresRespnseParser> call, Throwable t) {
                if (isDestroyed()) return;
                mProgressDialog.dismiss();
                Toast.makeText(Step3PalyerActivity.this, "Something went wrong !", Toast.LENGTH_SHORT).show();
                Log.e("Error", String.valueOf(t.getMessage()));
            }
        });
    }


    @Override
    public void onResume() {
        // onCreate makes no request, so this is where the first load happens, and it repeats on
        // every return to the screen.
        Log.e("DEBUG", "onResume of LoginFragment");
        if (CommonMethods.isOnline(Step3PalyerActivity.this)) {
            topPlayer_API();
        } else {
            Toast.makeText(Step3PalyerActivity.this, "Please check your internet connectivity and try again !", Toast.LENGTH_SHORT).show();
        }
        super.onResume();
    }
}
