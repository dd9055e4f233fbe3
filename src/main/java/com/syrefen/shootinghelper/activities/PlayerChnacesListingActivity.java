/*
 * Shows the shots of one series in a five-column grid and sends their scores to the scoring API.
 * onCreate reads the round id and series number from the launching Intent, loads a banner ad, then
 * calls shootListing_API. That call fetches the shots and keeps the response in
 * shootInitiateListingResponse. The same response object is given to ChancesListingAdapter, and
 * addScore later reads each shot's type and score from it, so addScore depends on a finished,
 * successful listing call. After a successful save the activity goes back and stores the server
 * message under the RoundScore preference.
 */
package com.syrefen.shootinghelper.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.syrefen.shootinghelper.Interface.APIInterface;
import com.syrefen.shootinghelper.R;
import com.syrefen.shootinghelper.activities.keyboards.MyCustomKeyboard;
import com.syrefen.shootinghelper.activities.my_matches.Base_Activity;
import com.syrefen.shootinghelper.adapters.ChancesListingAdapter;
import com.syrefen.shootinghelper.model.ChancesListingModelClass;
import com.syrefen.shootinghelper.requestParser.AddScoreforShootsRequestParser;
import com.syrefen.shootinghelper.requestParser.PlayerShootRequest;
import com.syrefen.shootinghelper.requestParser.Shoot;
import com.syrefen.shootinghelper.responseparser.ShootInitiateListingResponse;
import com.syrefen.shootinghelper.responseparser.SignupResponse;
import com.syrefen.shootinghelper.utils.CommonMethods;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class PlayerChnacesListingActivity  extends Base_Activity{

    List<ChancesListingModelClass> teamModelClasses;

    AddScoreforShootsRequestParser requestBody;

    GridView grid;
    ArrayList<String> grid_;
    MyCustomKeyboard mCustomKeyboard;
    RecyclerView recycler_;

    private GridLayoutManager gridLayoutManager;
    private String UserId;
    private String SessionID;
    private ProgressDialog mProgressDialog;
    private String RoundID;
    private RecyclerView mRecyclerView;
    /**
     * Set by the listing callback and shared with the adapter; addScore builds its request from
     * it, and it stays null until a response body arrives.
     */
    private ShootInitiateListingResponse   shootInitiateListingResponse;
    private Button buttonAddScore;
    private String shootType;
    private String roundID;
    private String shootID;
    private String scoreVaue;
    private String shootTpePosition;
    private AdManagerAdView mAdManagerAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chances_listing);

        AdRequest adRequest = new AdRequest.Builder()
                .build();

        // Any exception while finding the ad view or starting the ad load is swallowed, so the
        // rest of the screen still opens.
        try {
            mAdManagerAdView = findViewById(R.id.adManagerAdView);

            mAdManagerAdView.loadAd(adRequest);
            mAdManagerAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                }

                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    System.out.println("jordan"+adError.toString());
                }

                @Override
                public void onAdOpened() {
                }

                @Override
                public void onAdClicked() {
                }

                @Override
                public void onAdClosed() {
                }
            });
        }catch (Exception e){}


        Intent intent = getIntent();
        // The extra named selectedPos carries the round id; it is sent with the listing request
        // and copied into every Shoot that addScore builds.
        RoundID = intent.getStringExtra("selectedPos");
        UserId = CommonMethods.getID(PlayerChnacesListingActivity.this);
        SessionID = CommonMethods.Sessionid(PlayerChnacesListingActivity.this);


        ImageView backButton = findViewById(R.id.back_button);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        buttonAddScore = findViewById(R.id.btn_start);
        buttonAddScore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scores are submitted only when CommonMethods.isOnline reports a connection;
                // otherwise the tap does nothing.
                if(CommonMethods.isOnline(PlayerChnacesListingActivity.this))
                addScore();
            }
        });

        // Series number as a string. The values "1" through "10" set the title (for example "3"
        // gives Add score for Series 3); any other value leaves the toolbar text as the layout
        // defines it.
        String pos = intent.getStringExtra("position");

        TextView toolbartext = findViewById(R.id.toolbartext);
        if (pos.equals("1")) {
            toolbartext.setText("Add score for Series 1");
        }
        else if (pos.equals("2")){
            toolbartext.setText("Add score for Series 2");
        }
        else if (pos.equals("3")){
            toolbartext.setText("Add score for Series 3");
        }
        else if (pos.equals("4")){
            toolbartext.setText("Add score for Series 4");
        }
        else if (pos.equals("5")){
            toolbartext.setText("Add score for Series 5");
        }
        else if (pos.equals("6")){
            toolbartext.setText("Add score for Series 6");
        }
        else if (pos.equals("7")){
            toolbartext.setText("Add score for Series 7");
        }
        else if (pos.equals("8")){
            toolbartext.setText("Add score for Series 8");
        }
        else if (pos.equals("9")){
            toolbartext.setText("Add score for Series 9");
        }
        else if (pos.equals("10")){
            toolbartext.setText("Add score for Series 10");
        }




        // This one non-cancelable dialog serves both network calls: each shows it before
        // enqueueing and dismisses it in both onResponse and onFailure.
        mProgressDialog = new ProgressDialog(PlayerChnacesListingActivity.this);
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage("Please wait...");

        mRecyclerView = findViewById(R.id.recycler);
        mRecyclerView.setHasFixedSize(true);

        gridLayoutManager = new GridLayoutManager(this, 5);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        teamModelClasses = new ArrayList<>();
        // Loading starts only after the dialog and RecyclerView are set up, because the request
        // uses the dialog and the callback uses the RecyclerView.
        shootListing_API();

    }

    /**
     * Shared static builder; each request calls build() on it to get the client for its own
     * Retrofit instance.
     */
    public static OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
    public void shootListing_API() {

        mProgressDialog.show();
        // Lenient Gson accepts loosely formed JSON in responses; the same instance also serializes
        // the request and response for the log lines.
        final Gson gson = new GsonBuilder().setLenient().create();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://scoring-api.example/index.php/api/")
                .client(httpClient.build())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        PlayerShootRequest createShootRequestBody = new PlayerShootRequest();
        createShootRequestBody.setRoundId(RoundID);
        // The round setting id comes from values stored through CommonMethods, not from the
        // Intent.
        createShootRequestBody.setRoundSettingId(CommonMethods.roundSettingID(PlayerChnacesListingActivity.this));
        Log.e("ShhotRequest",gson.toJson(createShootRequestBody));

        APIInterface service = retrofit.create(APIInterface.class);
        Call<ShootInitiateListingResponse> request = service.PlayerShootInitiate("YOUR_X_API_KEY", "YOUR_ENTERPRISE_ID", createShootRequestBody);
        request.enqueue(new Callback<ShootInitiateListingResponse>() {
            @Override
            public void onResponse(Call<ShootInitiateListingResponse> call, Response<ShootInitiateListingResponse> response) {

                mProgressDialog.dismiss();
                shootInitiateListingResponse = response.body();
               Log.e("Chances",gson.toJson(shootInitiateListingResponse));

                // Success needs both HTTP 200 and a non-null result list. The submit button is
                // shown only on that path and hidden on every other response.
                if (response.code() == 200&&shootInitiateListingResponse.getResult()!=null) {

                    CommonMethods.saveLoginPreferences(PlayerChnacesListingActivity.this,"shoot_type",shootTpePosition);
                    // The adapter receives the same response object that addScore later reads,
                    // along with the submit button.
                    ChancesListingAdapter myAdapter = new ChancesListingAdapter(PlayerChnacesListingActivity.this, shootInitiateListingResponse, buttonAddScore);
                    mRecyclerView.setAdapter(myAdapter);
                    buttonAddScore.setVisibility(View.VISIBLE);

                } else {
                    CommonMethods.showAlert("No Shoots Available",PlayerChnacesListingActivity.this);
                    buttonAddScore.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<ShootInitiateListingResponse> call, Throwable t) {
                mProgressDialog.dismiss();
                Toast.makeText(PlayerChnacesListingActivity.this, "Something went wrong !", Toast.LENGTH_SHORT).show();
                Log.e("Error", String.valueOf(t.getMessage()));
            }
        });

    }


    public void addScore() {

        mProgressDialog.show();
        final Gson gson = new GsonBuilder().setLenient().create();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://scoring-api.example/index.php/api/")
                .client(httpClient.build())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();


        ArrayList<Shoot> listShoot = new ArrayList<>();

        // One Shoot entry per listed shot, carrying its type and entered score
        for(int i=0; i<shootInitiateListingResponse.getResult().size();i++) {

            System.out.println("Values is" + shootInitiateListingResponse.getResult().get(i).getInputValue());

            shootType = shootInitiateListingResponse.getResult().get(i).getShootType();
            // shootID is used only in the log line; the request itself carries type, round id and
            // score.
            shootID = shootInitiateListingResponse.getResult().get(i).getShootsId();
            scoreVaue = shootInitiateListingResponse.getResult().get(i).getShootScore();

            // Every Shoot takes the Intent's round id rather than a per-shot value, so five listed
            // shots give five entries that share one RoundID.
            Shoot s = new Shoot(shootType, RoundID, scoreVaue);
            listShoot.add(s);
            Log.e("size", shootType + "," + shootID + "," + scoreVaue);

        }
        Log.e("size",String.valueOf(listShoot.size()));
        final AddScoreforShootsRequestParser requestBody = new AddScoreforShootsRequestParser(listShoot);
        Log.e("REQUESTADDSCORE", gson.toJson(listShoot));


        APIInterface service = retrofit.create(APIInterface.class);
        // The argument order differs from the listing call here: the body comes first, then the
        // two header values.
        Call<SignupResponse> request = service.Playeraddscore(requestBody, "YOUR_X_API_KEY", "YOUR_ENTERPRISE_ID");
        request.enqueue(new Callback<SignupResponse>() {
        @Override
        public void onResponse(Call<SignupResponse> call, Response<SignupResponse> response) {

            mProgressDialog.dismiss();
            SignupResponse addScoreResponse = response.body();
             // On 200 the activity navigates back, then shows the server message as a toast and
             // saves it under RoundScore.
             if (response.code() == 200) {
            Log.e("response-success", response.body().toString());

                Log.e("RESponse", gson.toJson(addScoreResponse));
                onBackPressed();
                 Toast.makeText(PlayerChnacesListingActivity.this,"" + addScoreResponse.getMessage(), Toast.LENGTH_SHORT).show();
                 CommonMethods.saveLoginPreferences(PlayerChnacesListingActivity.this,"RoundScore",addScoreResponse.getMessage());

            }else {
                // For non-2xx codes Retrofit puts the payload in errorBody and body() returns
                // null, so the null check falls back to an empty alert message.
                CommonMethods.showAlert(""+(addScoreResponse != null ? addScoreResponse.getMessage() : ""),PlayerChnacesListingActivity.this);

            }
        }

        @Override
        public void onFailure(Call<SignupResponse> call, Throwable t) {
            mProgressDialog.dismiss();
            Toast.makeText(PlayerChnacesListingActivity.this, "Something went wrong !", Toast.LENGTH_SHORT).show();
            Log.e("Error", String.valueOf(t.getMessage()));
        }
    });

    }

    /**
     * Accepts scoreVaue only in the range 1 to 10 inclusive: "0" or "11" shows an alert and
     * returns false, while "7" returns true. It reads the field, which after addScore's loop holds
     * the last shot's score. A null or non-numeric value makes Integer.valueOf throw
     * NumberFormatException.
     */
    public boolean validation() {

        if (Integer.valueOf(scoreVaue)<1||Integer.valueOf(scoreVaue)>10) {
            CommonMethods.showAlert("Score can not be less than 1 or morethan 10 ",PlayerChnacesListingActivity.this);
            return false;
        } else {
            return true;
        }

    }



}
