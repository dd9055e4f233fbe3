/*
 * Shows top players with their scores in a two-column grid, and loads a full-screen interstitial
 * ad as the screen opens. onCreate starts the ad load, sets up the progress dialog and the grid,
 * and wires a Next button that opens ThankYouActivity. onResume then calls topPlayer_API whenever
 * the screen comes to the front and the device is reported online. The request callback either
 * installs a FinalMatchAdapter over the parsed reply or shows a toast, and a failure also ends in
 * a toast. The ad load and the player request run independently, so either may finish first.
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

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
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
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class WinnerMatchActivity extends Base_Activity {

    private RecyclerView mRecyclerView;
    private GridLayoutManager gridLayoutManager;

    private String UserId;
    private ProgressDialog mProgressDialog;
    private Button buttonNext;


    private String SessionID;
    /**
     * Static builder shared by all instances of this activity; each call to topPlayer_API builds a
     * new OkHttpClient from it.
     */
    public static OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.winner);
        AdRequest adRequest = new AdRequest.Builder().build();

        // The ad unit id comes from the R.string.inter resource, and the load is asynchronous, so
        // the rest of onCreate runs before either callback fires.
        InterstitialAd.load(this, getResources().getString(R.string.inter), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;
                        // The ad is shown as soon as it loads, so it can appear over the screen
                        // while the player request is still pending or after the grid is already
                        // filled.
                        mInterstitialAd.show(WinnerMatchActivity.this);
                        Log.i("", "onAdLoaded");


                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.i("loaderror", loadAdError.getMessage());
                        mInterstitialAd = null;
                    }
                });


        UserId = CommonMethods.getID(this);
        SessionID = CommonMethods.Sessionid(this);

        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setCancelable(false);
        // The dialog is not cancelable, so the player request callbacks are the only place it is
        // dismissed.
        mProgressDialog.setMessage("Please wait...");


        mRecyclerView = findViewById(R.id.recycler);


        // Fixes the grid at two items per row, whatever the screen width.
        gridLayoutManager = new GridLayoutManager(this, 2);


        mRecyclerView.setLayoutManager(gridLayoutManager);
        buttonNext = findViewById(R.id.next);

        buttonNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This activity is not finished here, so it stays on the back stack; returning to
                // it runs onResume again and sends a fresh player request.
                Intent thankyou=new Intent(WinnerMatchActivity.this,ThankYouActivity.class);
                startActivity(thankyou);
            }
        });
    }

    List<Step2ModelClass> teamModelClasses;


    public void topPlayer_API() {
        mProgressDialog.show();
        Gson gson = new GsonBuilder().setLenient().create();

        Retrofit retrofit = new Retrofit.Builder().
                baseUrl("https://backend.example/index.php/api/").client(httpClient.build()).
                addConverterFactory(GsonConverterFactory.create(gson)).build();

        APIInterface api = retrofit.create(APIInterface.class);
        api.playerwithScore3("5", "4", "3", "frontend-client", "YOUR_AUTH_KEY", SessionID, "application/json", UserId).enqueue(new Callback<PlayerListingwithScoresRespnseParser>() {
            @Override
            public void onResponse(Call<PlayerListingwithScoresRespnseParser> call, final Response<PlayerListingwithScoresRespnseParser> response) {
                // A reply that arrives after the activity is destroyed is dropped before the
                // dialog or views are touched.
                if (isDestroyed()) return;
                mProgressDialog.dismiss();

                final PlayerListingwithScoresRespnseParser playersResponse = response.body();
                // Gson.toJson writes "null" for a null body, so this log line also works for error
                // replies.
                Log.e("teamListing", new Gson().toJson(playersResponse));

                // Retrofit gives a null body for non-2xx replies, so the status is checked before
                // getResults() is called on the body.
                if (response.code() == 200) {
                    if (playersResponse.getResults() != null) {
                        // On success, a short toast is shown in addition to filling the grid.
                        Toast.makeText(WinnerMatchActivity.this, "Players", Toast.LENGTH_SHORT).show();
                        FinalMatchAdapter adapter = new FinalMatchAdapter(WinnerMatchActivity.this, playersResponse);
                        mRecyclerView.setAdapter(adapter);
                    } else {
                        Toast.makeText(WinnerMatchActivity.this, "No player available ", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(WinnerMatchActivity.this, "No player available ", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<PlayerListingwithScoresRespnseParser> call, Throwable t) {
                if (isDestroyed()) return;
                mProgressDialog.dismiss();
                Toast.makeText(WinnerMatchActivity.this, "Something went wrong !", Toast.LENGTH_SHORT).show();
                Log.e("Error", String.valueOf(t.getMessage()));
            }
        });
    }

    @Override
    public void onResume() {
        Log.e("DEBUG", "onResume of LoginFragment");
        // When the device is reported offline, the request and the progress dialog are both
        // skipped, and only the toast tells the user why the grid is empty.
        if (CommonMethods.isOnline(this)) {
            topPlayer_API();
        } else {
            Toast.makeText(this, "Please check your internet connectivity and try again !", Toast.LENGTH_SHORT).show();
        }

        super.onResume();

    }
}
