/*
 * Shows the shots of one series of a round in a five-column grid, lets the user enter scores
 * through the adapter, and posts them to the score API. onCreate reads the round list, the current
 * round id, the type, the series count and the 1-based series position from the intent, then loads
 * the listing. The listing response is kept in a field that addScore later reads to build its
 * request, so a save only works after a listing has arrived. After a successful save the screen
 * either returns RESULT_OK or, through nextSeries, moves position on by one, swaps in the next
 * round id and reloads the listing.
 */
package com.syrefen.shootinghelper.activities.my_matches.add_score;

import android.app.Activity;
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
import com.syrefen.shootinghelper.activities.my_matches.MyKeyboard;
import com.syrefen.shootinghelper.adapters.ChancesListingAdapter;
import com.syrefen.shootinghelper.model.ChancesListingModelClass;
import com.syrefen.shootinghelper.requestParser.AddScoreforShootsRequestParser;
import com.syrefen.shootinghelper.requestParser.Shoot;
import com.syrefen.shootinghelper.requestParser.ShootInitiateListingRequestParser;
import com.syrefen.shootinghelper.responseparser.RoundInitiateListingResponse;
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

/**
 * One instance walks through consecutive series. position, RoundID and
 * shootInitiateListingResponse change as each series is saved, while type, size and the round
 * model stay fixed for the life of the screen.
 */
public class ChnacesListingActivity_New extends Base_Activity {

    private ProgressDialog mProgressDialog;
    private RecyclerView mRecyclerView;
    private GridLayoutManager gridLayoutManager;
    private String UserId;
    private String SessionID;
    /**
     * Number of series, read from the "size" extra with a default of 0. When it equals position,
     * the button reads "Save Score" and a successful save closes the screen.
     */
    int size;
    AddScoreforShootsRequestParser requestBody;
    TextView textViewTitle;
    RoundInitiateListingResponse roundInitiateListingResponse;
    /**
     * RoundID is the round whose shots are listed and saved. It starts from the "selectedPos"
     * extra and is replaced in nextSeries.
     */
    private String shootTpePosition,roundID,RoundID;
    private String shootType;
    String type;
    private String shootID;
    private AdManagerAdView mAdManagerAdView;
    Button next;

    List<ChancesListingModelClass> chancesModelClasses;
    ArrayList<String> grid_;
    GridView grid;
    MyCustomKeyboard mCustomKeyboard;
    MyKeyboard keyboard;
    /**
     * 1-based series number. It picks the title, the index into the round model list (position -
     * 1) and the last-series check against size.
     */
    int position = 0;
    private Button buttonAddScore;
    private String scoreVaue;
    /**
     * Null until the first listing response arrives. Each reload replaces it, and addScore reads
     * whatever response was stored last.
     */
    private ShootInitiateListingResponse shootInitiateListingResponse;
    /**
     * A single static builder shared by every instance. Each API call builds a fresh client from
     * it.
     */
    public static OkHttpClient.Builder httpClient = new OkHttpClient.Builder();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chances_listing);
        // List of rounds, one per series. nextSeries reads the next round id from it.
        roundInitiateListingResponse = (RoundInitiateListingResponse) getIntent().getSerializableExtra("model");
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdManagerAdView = findViewById(R.id.adManagerAdView);
        mAdManagerAdView.loadAd(adRequest);
        mAdManagerAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                System.out.println("adlog"+adError.toString());
            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdOpened() {

            }
        });


        Intent intent = getIntent();
        RoundID = intent.getStringExtra("selectedPos");
        // type must be present in the intent, since the equals calls below throw on a missing
        // extra. "1" means one save closes the screen.
        type = intent.getStringExtra("type");
        size = getIntent().getIntExtra("size",0);
        UserId = CommonMethods.getID(this);
        SessionID = CommonMethods.Sessionid(this);

        Log.e("RoundID", String.valueOf(RoundID));

        next=findViewById(R.id.next);
        next.setVisibility(View.GONE);
        ImageView backButton=findViewById(R.id.back_button);
        // Back returns the same RESULT_OK with result "0" that a finished save returns, so the
        // caller cannot tell the two apart.
        backButton.setOnClickListener(v -> {
            Intent intent11 = new Intent();
            intent11.putExtra("result","0");
            setResult(Activity.RESULT_OK, intent11);
            finish();
        });
        buttonAddScore = findViewById(R.id.btn_start);
        // With any type other than "1" the label starts as "Next Series". The listing callback may
        // relabel it once size and position are compared.
        if(type.equals("1")){
            buttonAddScore.setText("Save Score");
        }else{
            buttonAddScore.setText("Next Series");
        }

        buttonAddScore.setOnClickListener(v -> {

            // When offline, a tap does nothing and shows no message.
            if (CommonMethods.isOnline(ChnacesListingActivity_New.this)) {
                addScore();
            }

        });
        position = intent.getIntExtra("position", 0);
        textViewTitle = findViewById(R.id.toolbartext);

        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage("Please wait...");

        //recyclerview for the listing
        mRecyclerView = findViewById(R.id.recycler);
        mRecyclerView.setHasFixedSize(true);
        // Five shots per row.
        gridLayoutManager = new GridLayoutManager(this, 5);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        chancesModelClasses = new ArrayList<>();
        showSeriesTitle();

        // The listing is loaded once here and again from nextSeries() for each later series.
        shootListing_API();

    }


    /**
     * Only positions 1 to 10 set a title. Any other value, such as the default 0, leaves the
     * layout's text as it was.
     */
    private void showSeriesTitle() {




            if (position == 1) {
                textViewTitle.setText("Add score for Series 1");
            } else if (position == 2) {
                textViewTitle.setText("Add score for Series 2");

            } else if (position == 3) {
                textViewTitle.setText("Add score for Series 3");

            } else if (position == 4) {
                textViewTitle.setText("Add score for Series 4");

            } else if (position == 5) {
                textViewTitle.setText("Add score for Series 5");

            } else if (position == 6) {
                textViewTitle.setText("Add score for Series 6");

            } else if (position == 7) {
                textViewTitle.setText("Add score for Series 7");

            } else if (position == 8) {
                textViewTitle.setText("Add score for Series 8");


            } else if (position == 9) {
                textViewTitle.setText("Add score for Series 9");


            } else if (position == 10) {
                textViewTitle.setText("Add score for Series 10");


            }



    }


    /**
     * Builds a lenient Gson and a new Retrofit instance on every call. It sends the current
     * RoundID with fixed client and key header values plus the stored session and user id. The
     * progress dialog is non-cancelable, so it blocks the screen until a callback dismisses it.
     */
    public void shootListing_API() {
        mProgressDialog.show();
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();


        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.scores.example/index.php/api/")
                .client(httpClient.build())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        ShootInitiateListingRequestParser shootInitiateListingRequestParser = new ShootInitiateListingRequestParser();
        shootInitiateListingRequestParser.setRoundId(RoundID);


        Log.e("ShhotRequest", gson.toJson(shootInitiateListingRequestParser));

        APIInterface apiInterface = retrofit.create(APIInterface.class);


        String clientService = "frontend-client";
        String authKey = "shootinghelper";

        Call<ShootInitiateListingResponse> call = apiInterface.ShootInitiate(clientService, authKey, SessionID, UserId, shootInitiateListingRequestParser);

        call.enqueue(new Callback<ShootInitiateListingResponse>() {
            @Override
            public void onResponse(Call<ShootInitiateListingResponse> call, Response<ShootInitiateListingResponse> response) {
                // The callback can arrive after the activity has finished. Returning early avoids
                // touching its dialog and views.
                if (isDestroyed()) return;
                mProgressDialog.dismiss();
                shootInitiateListingResponse = response.body();
                Log.e("Chances", gson.toJson(shootInitiateListingResponse));

                if (response.code() == 200) {
                    if (shootInitiateListingResponse.getResult() != null) {
                        CommonMethods.saveLoginPreferences(ChnacesListingActivity_New.this, "shoot_type", shootTpePosition);
                        // The adapter is handed the same response object that addScore later
                        // iterates, along with the save button.
                        ChancesListingAdapter mAdapter = new ChancesListingAdapter(ChnacesListingActivity_New.this, shootInitiateListingResponse,buttonAddScore);
                        mRecyclerView.setAdapter(mAdapter);
                        buttonAddScore.setVisibility(View.VISIBLE);
                        // Example: with size 3, position 3 shows "Save Score", while position 2
                        // shows "Next Series". With type "1" the label set in onCreate is kept.
                        if(type.equals("0")){
                            if(size == position) {
                                buttonAddScore.setText("Save Score");
                            }
                            else{
                                buttonAddScore.setText("Next Series");
                            }
                        }
                    } else {
                        CommonMethods.showAlert("Error", ChnacesListingActivity_New.this);
                        // A missing result or a non-200 code hides the button, so a save cannot be
                        // started without a listing.
                        buttonAddScore.setVisibility(View.GONE);

                    }
                } else {
                    CommonMethods.showAlert("Error", ChnacesListingActivity_New.this);
                    buttonAddScore.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<ShootInitiateListingResponse> call, Throwable t) {
                if (isDestroyed()) return;
                mProgressDialog.dismiss();
                Toast.makeText(ChnacesListingActivity_New.this, "Something went wrong !", Toast.LENGTH_SHORT).show();
                Log.e("Error", String.valueOf(t.getMessage()));
            }
        });

    }


    /**
     * Sends the scores of the currently listed shots in one request. Success then either closes
     * the screen or chains to the next series.
     */
    public void addScore() {
        mProgressDialog.show();
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();


        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.scores.example/index.php/api/")
                .client(httpClient.build())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        ArrayList<Shoot> shoots = new ArrayList<>();

        // Builds one Shoot per listed item from its shoot type, the current RoundID and its score
        // value.
        for (int i = 0; i < shootInitiateListingResponse.getResult().size(); i++) {


            System.out.println("Values is" + shootInitiateListingResponse.getResult().get(i).getInputValue());


            // These fields are overwritten on each pass. After the loop they hold the last item's
            // values, which validation reads.
            shootType = shootInitiateListingResponse.getResult().get(i).getShootType();
            shootID = shootInitiateListingResponse.getResult().get(i).getShootsId();
            scoreVaue = shootInitiateListingResponse.getResult().get(i).getShootScore();




            Shoot shoot = new Shoot(shootType, RoundID, scoreVaue);
            shoots.add(shoot);
        }

        Log.e("size", String.valueOf(shoots.size()));
        AddScoreforShootsRequestParser addScoreforShootsRequestParser = new AddScoreforShootsRequestParser(shoots);

        Log.e("REQUESTBODY", gson.toJson(shoots));

        APIInterface apiInterface = retrofit.create(APIInterface.class);

        // Argument order differs from ShootInitiate. The body comes first, and the user id comes
        // before the session id.
        Call<SignupResponse> call = apiInterface.addscore(addScoreforShootsRequestParser, "frontend-client", "shootinghelper", "application/json", UserId, SessionID);

        call.enqueue(new Callback<SignupResponse>() {
            @Override
            public void onResponse(Call<SignupResponse> call, Response<SignupResponse> response) {
                if (isDestroyed()) return;
                mProgressDialog.dismiss();
                SignupResponse signupResponse = response.body();
                if (response.code() == 200) {
                    Log.e("response-success", response.body().toString());
                    Log.e("RESponse", gson.toJson(signupResponse));
                    // The button stays hidden after a success. Only the next series' listing
                    // success shows it again.
                    buttonAddScore.setVisibility(View.GONE);
                    if(type.equals("1")){


                        Intent intent1 = new Intent();
                        intent1.putExtra("result","0");
                        setResult(Activity.RESULT_OK, intent1);
                        finish();


                    }
                   else{
                        // With type other than "1", only the last series (size == position) closes
                        // the screen. Earlier series chain on through nextSeries().
                        if(size == position) {
                            Intent intent1 = new Intent();
                            intent1.putExtra("result","0");
                            setResult(Activity.RESULT_OK, intent1);
                            finish();
                        }
                        else{
                            // Example: with size 4 and position 2, the save leads to position 3
                            // and round index 2 being loaded.
                            nextSeries();
                        }
                    }
                    // finish() does not end this method, so the toast and the saved preference
                    // still happen after the screen closes.
                    Toast.makeText(ChnacesListingActivity_New.this, ""+signupResponse.getMessage(), Toast.LENGTH_SHORT).show();



                    // The server's message text is stored under "RoundScore".
                    CommonMethods.saveLoginPreferences(ChnacesListingActivity_New.this,"RoundScore",signupResponse.getMessage());
                } else {
                    // error responses carry no parsed body
                    CommonMethods.showAlert("" + (signupResponse != null ? signupResponse.getMessage() : "Error"), ChnacesListingActivity_New.this);
                }
            }

            @Override
            public void onFailure(Call<SignupResponse> call, Throwable t) {
                if (isDestroyed()) return;
                mProgressDialog.dismiss();
                Toast.makeText(ChnacesListingActivity_New.this, "Something went wrong !", Toast.LENGTH_SHORT).show();
                Log.e("Error", String.valueOf(t.getMessage()));
            }
        });
    }

    private void nextSeries() {
        // Positions stop at 10, matching the titles in showSeriesTitle(). At 10 the listing is not
        // reloaded, but the title is still refreshed.
        if (position < 10) {
            position = position + 1;
            // Positions are 1-based and list indexes are 0-based. Series 3 therefore reads element
            // 2, and the model list must have at least position entries.
            RoundID = roundInitiateListingResponse.getResult().get(position - 1).getRoundId();
            shootListing_API();
        }
        showSeriesTitle();


    }


    /**
     * Accepts scores from 1 to 10 inclusive. For example, "0" and "11" show the alert and return
     * false, while "10" returns true. A null or non-numeric scoreVaue makes Integer.valueOf throw
     * instead of returning.
     */
    public boolean validation() {
        if (Integer.valueOf(scoreVaue) < 1 || Integer.valueOf(scoreVaue) > 10) {

            CommonMethods.showAlert("Score can not be less than 1 or morethan 10 ", ChnacesListingActivity_New.this);

            return false;
        } else {
            return true;
        }

    }


}
