/*
 * Shows the details of one match: header text built from values read through CommonMethods, and a
 * list that Score_Adapter fills from one of two server calls. Two text views, series and final_,
 * act as tabs. Clicking one recolours both, shows or hides the round count, and calls
 * seriesListing_API or completefinalListing_API. Both calls read the Match_ID, UserId and
 * SessionID fields, so they depend on onCreate having set those first. Both return the same model
 * type, and each replaces the list's adapter with a mode string, "Series" or "final". An
 * interstitial ad is also loaded and shown as soon as it arrives.
 */
package com.syrefen.shootinghelper.activities.my_matches;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.syrefen.shootinghelper.Interface.APIInterface;
import com.syrefen.shootinghelper.R;
import com.syrefen.shootinghelper.activities.Final_detail_Model;
import com.syrefen.shootinghelper.fragments.TeamsFragment;
import com.syrefen.shootinghelper.utils.CommonMethods;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Match_detail_new extends AppCompatActivity {

    RecyclerView recycler;
    LinearLayoutManager linearLayoutManager;
    private ProgressDialog mProgressDialog;
    String UserId;
    String Logo;

    String Match_Name;
    String TeamID;
    String Team_Name;
    String matchScore;
    String Match_Schedule;
    String Match_Location;
    String Match_Message;
    String Match_ID;
    String SessionID;

    /**
     * series and final_ serve as the two tab buttons; round shows the series total and is visible
     * only on the series tab.
     */
    TextView date , title , series , final_ , round;

    private InterstitialAd mInterstitialAd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_detail_new);

        findViewById(R.id.back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        AdRequest adRequest = new AdRequest.Builder().build();

        // The ad unit id comes from R.string.inter. Because the ad is shown inside onAdLoaded, it
        // appears whenever loading finishes, which can be after the list has already loaded.
        InterstitialAd.load(this,getResources().getString(R.string.inter), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                // The mInterstitialAd reference will be null until
                // an ad is loaded.
                mInterstitialAd = interstitialAd;
                mInterstitialAd.show(Match_detail_new.this);
                Log.i("", "onAdLoaded");
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Handle the error
                Log.i("loaderror",loadAdError.getMessage());
                mInterstitialAd = null;
            }
        });


        recycler = findViewById(R.id.recycler);
        // Left at default settings, so unlike a non-cancelable dialog this one can be closed with
        // the back key while a request is running.
        mProgressDialog = new ProgressDialog(this);
        UserId = CommonMethods.getID(Match_detail_new.this);

        series = findViewById(R.id.series);
        final_ = findViewById(R.id.final_);

        date = findViewById(R.id.date);
        title = findViewById(R.id.title);
        round = findViewById(R.id.round);

        // The team id comes from Match_Team_ID rather than getTeamID.
        TeamID = CommonMethods.Match_Team_ID(this);


        Match_Name = CommonMethods.Match_Name(this);
        Match_Location = CommonMethods.Match_Location(this);

        Match_Schedule = CommonMethods.Match_Schedule(this);
        Match_Message = CommonMethods.Match_Message(this);
        Match_ID = CommonMethods.Match_ID(this);

        SessionID = CommonMethods.Sessionid(this);
        Match_ID = CommonMethods.Match_ID(this);
        // Calling toString() means the match id, session id and user id must all be non-null by
        // this point, or onCreate throws.
        Log.d("match_id",Match_ID.toString());
        Log.d("session_id",SessionID.toString());
        Log.d("user_id",UserId.toString());

        // Tells the RecyclerView that changes to the adapter's contents do not change its own
        // size, which saves layout passes when a new adapter is set.
        recycler.setHasFixedSize(true);
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recycler.setLayoutManager(linearLayoutManager);

        Logo = CommonMethods.Logo(this);
        Team_Name = CommonMethods.getTeamName(this);
        matchScore = CommonMethods.Completed_Match_Score(this);

        date.setText("Date - "+Match_Schedule);
        title.setText("Match Type - "+Match_Name);

        // The total comes from stored text and is only shown on the series tab; the final tab
        // hides it.
        String R_Totals = CommonMethods.get_rounds(this);
        round.setText("Total Series - "+R_Totals);

        // Each click starts a new request without cancelling one already running. If requests
        // overlap, the response that arrives last decides which adapter is shown.
        series.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                round.setVisibility(View.VISIBLE);
                series.setBackgroundColor(getResources().getColor(R.color.gray));
                final_.setBackgroundColor(getResources().getColor(R.color.white));
                seriesListing_API();
            }
        });

        final_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                round.setVisibility(View.GONE);
                series.setBackgroundColor(getResources().getColor(R.color.white));
                final_.setBackgroundColor(getResources().getColor(R.color.gray));
                completefinalListing_API();
            }
        });
        // The series list loads on open without touching the tab colours, which stay as the layout
        // defines them until a tab is clicked.
        seriesListing_API();

    }



    /**
     * Fetches the final's details through get_f_macth_details and shows them with Score_Adapter in
     * "final" mode. It shares the gson-logging and isDestroyed guard pattern used by
     * seriesListing_API.
     */
    public void completefinalListing_API(){
        mProgressDialog.show();
        final Gson gson = new GsonBuilder().setLenient().create();
        final Retrofit retrofit = new Retrofit.Builder().baseUrl("https://rangeapp.example/index.php/api/").client(TeamsFragment.httpClient.build()).addConverterFactory(GsonConverterFactory.create(gson)).build();
        final APIInterface apiService = retrofit.create(APIInterface.class);
        // Arguments are positional and must follow get_f_macth_details's parameter order in
        // APIInterface.
        Call<Final_detail_Model> call = apiService.get_f_macth_details("frontend-client", "AUTH_KEY_PLACEHOLDER", SessionID, "application/json",
                UserId , Match_ID);
        call.enqueue(new Callback<Final_detail_Model>() {
            @Override
            public void onResponse(Call<Final_detail_Model> call, Response<Final_detail_Model> response) {
                // Skips all UI work if the activity was destroyed while the call was running.
                if (isDestroyed()) return;
                mProgressDialog.dismiss();
                Final_detail_Model modelResponse = response.body();
                String s = gson.toJson(modelResponse);

                // The adapter is replaced only on a 200 reply with a non-null details list.
                // Otherwise the previous adapter stays, so the list may still show the other tab's
                // data.
                if (response.code() == 200) {
                    if(modelResponse.getTotalMatchesDetails() != null){
                        // The mode string passed here, and "Series" in seriesListing_API, must
                        // match the values Score_Adapter checks to choose how it shows rows.
                        Score_Adapter adapter = new Score_Adapter(Match_detail_new.this, modelResponse , "final" , Match_ID, UserId  );
                        recycler.setAdapter(adapter);
                    }
                }
                System.out.println("completedResponse"+s);
            }
            @Override
            public void onFailure(Call<Final_detail_Model> call, Throwable t) {
                if (isDestroyed()) return;
                mProgressDialog.dismiss();
                Toast.makeText(Match_detail_new.this,"Something went wrong !",Toast.LENGTH_SHORT).show();
                Log.e("Error", String.valueOf(t.getMessage()));

            }
        });
    }

    /**
     * Fetches the series summary through matchSummeryN and shows it with Score_Adapter in "Series"
     * mode. It is called from onCreate and from the series tab.
     */
    public void seriesListing_API(){
        mProgressDialog.show();
        final Gson gson = new GsonBuilder().setLenient().create();
        final Retrofit retrofit = new Retrofit.Builder().baseUrl("https://rangeapp.example/index.php/api/").client(TeamsFragment.httpClient.build()).addConverterFactory(GsonConverterFactory.create(gson)).build();

        Log.d("print_match_id",Match_ID);
        final APIInterface apiService = retrofit.create(APIInterface.class);
        Call<Final_detail_Model> call = apiService.matchSummeryN("frontend-client", "AUTH_KEY_PLACEHOLDER", SessionID, "application/json", UserId , Match_ID);

        call.enqueue(new Callback<Final_detail_Model>() {
            @Override
            public void onResponse(Call<Final_detail_Model> call, Response<Final_detail_Model> response) {
                if (isDestroyed()) return;
                mProgressDialog.dismiss();
                Final_detail_Model modelResponse = response.body();
                String s = gson.toJson(modelResponse);

                if (response.code() == 200) {
                    if(modelResponse.getTotalMatchesDetails() != null){
                        Score_Adapter adapter = new Score_Adapter(Match_detail_new.this, modelResponse , "Series" ,Match_ID, UserId );
                        recycler.setAdapter(adapter);
                    }
                }
                System.out.println("completedResponse"+s);
            }

            @Override
            public void onFailure(Call<Final_detail_Model> call, Throwable t) {
                // Network and conversion errors end here with a generic toast. The list keeps
                // whatever adapter it had.
                if (isDestroyed()) return;
                mProgressDialog.dismiss();
                Toast.makeText(Match_detail_new.this,"Something went wrong !",Toast.LENGTH_SHORT).show();
                Log.e("Error", String.valueOf(t.getMessage()));

            }
        });
    }

}
