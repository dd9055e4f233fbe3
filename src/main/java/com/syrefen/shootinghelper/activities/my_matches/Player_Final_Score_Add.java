/*
 * Shows one player's final-match shot entries, lets them be edited, and sends the results back.
 * onCreate reads the match, user, session and player values from the launching Intent, loads a
 * banner ad and the player's photo, then calls get_round to fetch the entries into a five-column
 * grid. The fetched Shoot_Res in parse is the state shared by the two network steps: get_round
 * fills it and the Next button's submitScores reads it and hands totals and lists to addScore. A
 * successful save returns RESULT_OK to the caller and closes the screen.
 */
package com.syrefen.shootinghelper.activities.my_matches;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.syrefen.shootinghelper.Interface.APIInterface;
import com.syrefen.shootinghelper.R;
import com.syrefen.shootinghelper.adapters.ChancesListingAdapter_final;
import com.syrefen.shootinghelper.requestParser.AddScoreFInalMatchRequest;
import com.syrefen.shootinghelper.responseparser.ShootResult1;
import com.syrefen.shootinghelper.responseparser.Shoot_Res;
import com.syrefen.shootinghelper.responseparser.SignupResponse;
import com.syrefen.shootinghelper.utils.CommonMethods;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Player_Final_Score_Add extends AppCompatActivity {

    RecyclerView recycler_;
    LinearLayoutManager linearLayoutManager;
    Button buttonNext;
    private ProgressDialog mProgressDialog;
    /**
     * Set only in get_round's response callback and null until then; submitScores reads its result
     * entries.
     */
    Shoot_Res parse;
    /**
     * Copied from Intent extras in onCreate and passed to both API calls.
     */
    String UserId, MatchID, session;
    String playerId;

    /**
     * Static, so addScore and get_round in every instance of this screen each build their
     * OkHttpClient from this one shared builder.
     */
    public static OkHttpClient.Builder httpClient = new OkHttpClient.Builder();


    TextView name;
    String player_name, pics;
    CircleImageView pic;
    protected ImageLoader imageLoader;
    DisplayImageOptions options;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player_final_score_add);
        // Any exception thrown while setting up the ad is swallowed, so the rest of onCreate still
        // runs without an ad.
        try {

            AdRequest adRequest = new AdRequest.Builder().build();

            //  set up Google Ads via Ad Manager
            AdManagerAdView adView = findViewById(R.id.adManagerAdView);
            adView.loadAd(adRequest);
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                }

                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    System.out.println("adtest" + adError.toString());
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
        } catch (Exception ignored) {
        }
        // Extras are read with no defaults; a missing one leaves its field null.
        playerId = getIntent().getStringExtra("playerId");
        UserId = getIntent().getStringExtra("UserId");
        MatchID = getIntent().getStringExtra("MatchID");
        session = getIntent().getStringExtra("session");
        player_name = getIntent().getStringExtra("player_name");
        pics = getIntent().getStringExtra("pics");
        recycler_ = findViewById(R.id.recycler_);

        name = findViewById(R.id.name);
        pic = findViewById(R.id.pic);
        // The five-column grid can be stored in the LinearLayoutManager field because
        // GridLayoutManager extends LinearLayoutManager.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 5);
        linearLayoutManager = gridLayoutManager;

        recycler_.setLayoutManager(linearLayoutManager);
        buttonNext = findViewById(R.id.next);
        // Next stays hidden until get_round has filled parse. submitScores reads parse without a null
        // check, so showing the button earlier would let it run on null.
        buttonNext.setVisibility(View.GONE);
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setCancelable(false);

        // Concatenating with "" turns a missing name into the literal text "null".
        name.setText("" + player_name);
        mProgressDialog.setMessage("Please wait...");
        buttonNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitScores();
            }
        });


        imageLoader = ImageLoader.getInstance();

        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.player)
                .showImageForEmptyUri(R.drawable.player)
                .showImageOnFail(R.drawable.player).cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        // ImageLoader must be initialised before displayImage is called, so the default
        // configuration is set up here first.
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        // The URL is the players folder plus the pics extra; the options show the player drawable
        // while loading, for an empty URI and on failure.
        imageLoader.displayImage("https://api.example/assets/uploads/logo/players/" + pics, pic,
                options);


        // Called last because get_round shows the dialog built above and its response toggles the
        // Next button set up above.
        get_round(playerId);

    }

    // sums the entered scores, counts the tens and sends ids and scores as comma-separated lists
    private void submitScores() {
        ArrayList<String> scoreIdList;
        ArrayList<String> scoreList;

        scoreIdList = new ArrayList<>();
        scoreList = new ArrayList<>();

        // x counts only entries whose text is exactly "10", so "10.0" adds to the total but not to
        // x.
        int x = 0;
        double total;
        total = 0;

        String score = "";

        // Blank or "null" entries are left out of the total and the ten count but still go into
        // both lists, keeping ids and scores aligned by position. Example: scores "9.5", "10", ""
        // give total 19.5, x 1 and the list text "9.5,10,".
        for (int i = 0; i < parse.getResult().size(); i++) {

            if (!parse.getResult().get(i).getInd_scores().equals("") && !parse.getResult().get(i)
                    .getInd_scores().equals("null")) {
                total += Double.parseDouble(parse.getResult().get(i).getInd_scores());
            }
            scoreIdList.add(parse.getResult().get(i).getFinal_match_ind_scores_id());
            scoreList.add(parse.getResult().get(i).getInd_scores());
            if (!parse.getResult().get(i).getInd_scores().equals("") && !parse.getResult().get(i)
                    .getInd_scores().equals("null")) {
                score = parse.getResult().get(i).getInd_scores();
                if (score.equals("10")) {
                    x++;
                }
            }
        }


        // List.toString gives "[a, b]"; removing brackets and every space leaves "a,b", e.g. ids
        // [3, 4, 5] become "3,4,5". A space inside a value is removed as well.
        String scoreIds = scoreIdList.toString().replaceAll("\\[", "").replaceAll("\\]",
                "").replaceAll(" ", "");
        String scores = scoreList.toString().replaceAll("\\[", "").replaceAll("\\]",
                "").replaceAll(" ", "");
        // The total is sent as Double text, so a whole sum of 20 becomes "20.0".
        addScore("" + total, "" + x, scoreIds, scores);
    }

    /**
     * Takes the total, the tens count, the id list and the score list in that order. It shows the
     * non-cancelable dialog until a reply arrives, then either closes the screen or shows an
     * alert.
     */
    public void addScore(String scores, String x, String final_match_ind_scores_id,
                         String ind_scores) {

        mProgressDialog.show();
        // The lenient Gson parses the reply and is also used to log the request and response as
        // JSON.
        Gson gson = new GsonBuilder().setLenient().create();
        Retrofit.Builder builder =
                new Retrofit.Builder()
                        .baseUrl("https://api.example/index.php/api/")
                        .client(httpClient.build())
                        .addConverterFactory(GsonConverterFactory.create(gson));
        Retrofit retrofit =
                builder
                        .build();


        AddScoreFInalMatchRequest request = new AddScoreFInalMatchRequest();
        request.setPlayerId(playerId);
        request.setScores(scores);
        request.setX(x);
        request.setInd_scores(ind_scores);
        request.setFinal_match_ind_scores_id(final_match_ind_scores_id);
        Log.e("REQUEST_LOG", gson.toJson(request));

        final APIInterface apiInterface = retrofit.create(APIInterface.class);
        final Call<SignupResponse> responseCall = apiInterface.addscoreFinalMatch(MatchID, "1", request, "frontend-client", "AUTH_KEY_PLACEHOLDER", "application/json", UserId, session);
        responseCall.enqueue(new Callback<SignupResponse>() {
            @Override
            public void onResponse(Call<SignupResponse> call, Response<SignupResponse>
                    response) {
                mProgressDialog.dismiss();
                SignupResponse scoreResponse = response.body();
                // Success is judged by the status inside the body, not by the HTTP code; a non-2xx
                // reply has no body and shows the HTTP message.
                if (scoreResponse != null && scoreResponse.getStatus() == 200) {
                    Log.e("response-success", response.body().toString());
                    Log.e("RESponse", gson.toJson(scoreResponse));
                    // Hiding Next and the grid stops a second submit while the activity closes.
                    buttonNext.setVisibility(View.GONE);
                    recycler_.setVisibility(View.GONE);
                    Intent intent = new Intent();
                    // An empty Intent with RESULT_OK tells the launching activity that the scores
                    // were saved.
                    setResult(RESULT_OK, intent);
                    finish();

                    Toast.makeText(Player_Final_Score_Add.this, scoreResponse.getMessage(),
                            Toast.LENGTH_SHORT).show();
                } else {
                    CommonMethods.showAlert("" + (scoreResponse != null ? scoreResponse.getMessage() : response.message()),
                            Player_Final_Score_Add.this);
                }


            }

            @Override
            public void onFailure(Call<SignupResponse> call, Throwable t) {
                // A failure that arrives after the activity is destroyed is dropped, so neither
                // the dialog nor the toast is touched on a dead window.
                if (isDestroyed()) return;
                mProgressDialog.dismiss();
                Toast.makeText(Player_Final_Score_Add.this, "Something went wrong !",
                        Toast.LENGTH_SHORT).show();
                Log.e("Error", String.valueOf(t.getMessage()));
            }
        });
    }


    /**
     * Fetches this player's final-match shot entries for MatchID. On a 200 reply with a result
     * list it binds the grid and reveals Next; any other reply shows a no-data toast and keeps
     * Next hidden. The parameter shadows the field but receives the same value from onCreate.
     */
    private void get_round(String playerId) {
        mProgressDialog.show();
        Gson gson = new GsonBuilder().setLenient().create();
        Retrofit.Builder builder =
                new Retrofit.Builder()
                        .baseUrl("https://api.example/index.php/api/")
                        .client(httpClient.build())
                        .addConverterFactory(GsonConverterFactory.create(gson));
        Retrofit retrofit =
                builder
                        .build();
        final APIInterface apiInterface = retrofit.create(APIInterface.class);
        System.out.println("UserId" + UserId);
        System.out.println("MatchID" + MatchID);
        System.out.println("player_id" + playerId);
        final Call<Shoot_Res> responseCall = apiInterface.playerWiseFinalMatchScoreWithSteps(MatchID, "frontend-client", "AUTH_KEY_PLACEHOLDER", session, "application/json", UserId, playerId, "1");
        responseCall.enqueue(new Callback<Shoot_Res>() {
            @Override
            public void onResponse(Call<Shoot_Res> call, Response<Shoot_Res>
                    response) {
                mProgressDialog.dismiss();
                // parse is stored before the check, but Next only becomes visible when the result
                // list is non-null, so submitScores never runs on a null list.
                parse = response.body();
                System.out.println("body" + response.body());
                if ((response.code() == 200) && (parse.getResult() != null)) {
                    // The adapter receives parse itself, so the list that submitScores later reads is
                    // the one the adapter shows.
                    ChancesListingAdapter_final shootListingAdapter = new ChancesListingAdapter_final(Player_Final_Score_Add.this, parse);
                    recycler_.setAdapter(shootListingAdapter);
                    recycler_.setVisibility(View.VISIBLE);
                    buttonNext.setVisibility(View.VISIBLE);
                } else {

                    Toast.makeText(Player_Final_Score_Add.this, "No data available ", Toast.LENGTH_SHORT).show();
                    buttonNext.setVisibility(View.GONE);
                }

            }

            @Override
            public void onFailure(Call<Shoot_Res> call, Throwable t) {
                if (isDestroyed()) return;
                mProgressDialog.dismiss();
                Toast.makeText(Player_Final_Score_Add.this, "Something went wrong !",
                        Toast.LENGTH_SHORT).show();
                Log.e("Error", String.valueOf(t.getMessage()));
            }
        });

    }
}
