/*
 * Builds a screen comparing two players' shooting statistics side by side, one request per figure.
 * onCreate wires the views, reads both player IDs and names plus the user and session IDs from
 * CommonMethods, then fires eleven request methods; each builds its own Retrofit client over the
 * shared TeamsFragment.httpClient and writes one result field into one TextView, or shows a "No
 * data found !" alert. The date pickers only store fromDate and ToDate, and the Apply button
 * reruns the same requests with them. The two averages run in sequence: average_API always
 * triggers average_API2, which compares the two shown values and marks the higher one.
 */
package com.syrefen.shootinghelper.activities;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.syrefen.shootinghelper.Interface.APIInterface;
import com.syrefen.shootinghelper.R;
import com.syrefen.shootinghelper.activities.my_matches.Base_Activity;
import com.syrefen.shootinghelper.fragments.TeamsFragment;
import com.syrefen.shootinghelper.responseparser.AverageSoreResponse;
import com.syrefen.shootinghelper.responseparser.HighestScoreREsponse;
import com.syrefen.shootinghelper.responseparser.PlayerTotalScoreREsponse;
import com.syrefen.shootinghelper.responseparser.TotalMatchREsponse;
import com.syrefen.shootinghelper.responseparser.TotalRoundsREsponse;
import com.syrefen.shootinghelper.responseparser.TotalXRespnse;
import com.syrefen.shootinghelper.utils.CommonMethods;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ComparissionActivity extends Base_Activity {

  /**
   * Each of these views is written by exactly one request method and by nothing else here, so a
   * value stays on screen until that same request succeeds again.
   */
  TextView textViewTotalX, textViewRound, textViewScore, textViewMatches,textViewTotalX2,
      textViewRound2, textViewScore2, textViewMatches2, averageScore, averageScore2,player_highest_score,player_highest_score2;

  private String UserId, SessionID;
  /**
   * Both stay null until a date is picked; once set they have the form year-month-day followed by
   * " 00:00:00", as built in pickFromDate and pickToDate.
   */
  private String fromDate,ToDate;
  LinearLayout linearLayoutFilter;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_comparrission);

    // The ad request carries no extra targeting or options; the unit ID comes from the interecial
    // string resource.
    AdRequest adRequest = new AdRequest.Builder().build();

    InterstitialAd.load(this, getResources().getString(R.string.interecial), adRequest,
            new InterstitialAdLoadCallback() {
              @Override
              public void onAdLoaded(InterstitialAd interstitialAd) {
                // The mInterstitialAd reference will be null until
                // an ad is loaded.
                mInterstitialAd = interstitialAd;
                // The ad is shown as soon as it loads, on top of this screen, whatever the
                // requests below have reached by then.
                mInterstitialAd.show(ComparissionActivity.this);
                Log.i("", "onAdLoaded");

              }

              @Override
              public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Handle the error
                Log.i("loaderror", loadAdError.getMessage());
                // Clearing the field on failure leaves no ad object from an earlier load.
                mInterstitialAd = null;
              }
            });

    // One dialog is shared by every request that uses it, so a later show() on an already visible
    // dialog does not stack a second one.
    mProgressDialog = new ProgressDialog(this);
    mProgressDialog.setIndeterminate(true);
    mProgressDialog.setCanceledOnTouchOutside(false);
    // With both cancel paths off, the user cannot dismiss the dialog by tapping outside it or
    // pressing back; only a request callback closes it.
    mProgressDialog.setCancelable(false);
    mProgressDialog.setMessage("Please wait...");

    // image_1 and image_2 mark the player with the higher average. Only average_API2 changes
    // either one.
    image_2 = findViewById(R.id.image_2);
    image_1 = findViewById(R.id.image_1);

    ImageView back_button = findViewById(R.id.back_button);
    back_button.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        onBackPressed();
      }
    });


    // Read once here and sent unchanged with every request, including those rerun by Apply.
    UserId = CommonMethods.getID(this);
    SessionID = CommonMethods.Sessionid(this);

    linearLayoutFilter = findViewById(R.id.ll_filter);
    // The filter panel starts hidden; the filter icon below only ever makes it visible, and
    // nothing in this class hides it again.
    linearLayoutFilter.setVisibility(View.GONE);
    ImageView filter = findViewById(R.id.filter);
    filter.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        linearLayoutFilter.setVisibility(View.VISIBLE);
      }
    });

    Button apply = findViewById(R.id.apply);


    textViewTotalX = findViewById(R.id.player1_total_x);
    textViewRound = findViewById(R.id.player1_total_rounds);
    textViewScore = findViewById(R.id.player1_total_score);
    textViewMatches = findViewById(R.id.player1_total_match);

    textViewTotalX2 = findViewById(R.id.player2_total_x);
    textViewRound2 = findViewById(R.id.player2_total_rounds);
    textViewScore2 = findViewById(R.id.player2_total_score);
    textViewMatches2 = findViewById(R.id.player2_total_match);
    player_highest_score = findViewById(R.id.player_highest_score);
    player_highest_score2 = findViewById(R.id.player_highest_score2);

    averageScore = findViewById(R.id.player_average_score);
    averageScore2 = findViewById(R.id.player_average_score2);

    // Tapping either date field opens a picker instead of relying on typing; the chosen date is
    // written back into the field as text.
    editTextFromDate  = findViewById(R.id.date);
    editTextFromDate.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        pickFromDate();
      }
    });

    editTextToDate = findViewById(R.id.Todate);
    editTextToDate.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        pickToDate();
      }
    });
    // Runs all the calls again with the dates picked so far, and the filter panel stays open. A
    // date that was never picked is still sent as null.
    apply.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        totalRounds_API();
        totalX_API();
        totalMatch_API();
        totalScore_API();

        totalRounds_API2();
        totalX_API2();
        totalMatch_API2();
        totalScore_API2();

        highest_API();
        highest_API2();


        average_API();
      }
    });

    // PlayerID feeds the unsuffixed views (player 1) and PlayerID2 feeds the views ending in
    // 2. Both IDs must be read before the first calls below.
    PlayerID2 = CommonMethods.getPlayerIDForComp2(this);
    PlayerID = CommonMethods.getPlayerIDForComp(this);

    PlayerName = CommonMethods.getPlayerName(this);
    PlayerName2 = CommonMethods.getPlayerNameComp(this);

    p1 = findViewById(R.id.p1);
    p2 = findViewById(R.id.p2);

    p1.setText(PlayerName);
    p2.setText(PlayerName2);

    // These first requests run before any date is picked, so fromDate and ToDate are both null
    // here.
    totalRounds_API();
    totalX_API();
    totalMatch_API();
    totalScore_API();

    totalRounds_API2();
    totalX_API2();
    totalMatch_API2();
    totalScore_API2();

    highest_API();
    highest_API2();
    average_API();

    // These views are looked up after the requests are queued, which is fine because no callback
    // touches them.
    imageView2 = findViewById(R.id.profile2);
    imageView1 = findViewById(R.id.profile);

    imageView2.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Starts the player listing screen on top of this one; this screen stays on the back stack
        // and does not reload its data when the user returns.
        Intent i = new Intent(ComparissionActivity.this, PlayerListingActivityForComparission.class);
        startActivity(i);
      }
    });

    // ImageLoader is a process-wide singleton, so the instance and its configuration are shared
    // with any other screen that uses it.
    imageLoader = ImageLoader.getInstance();

     // The player drawable stands in while loading, for an empty name and on failure; images are
     // cached in memory and on disk, and RGB_565 stores each pixel in two bytes instead of the
     // four used by ARGB_8888.
     options = new DisplayImageOptions.Builder()
        .showImageOnLoading(R.drawable.player)
        .showImageForEmptyUri(R.drawable.player)
        .showImageOnFail(R.drawable.player)
        .cacheInMemory(true)
        .cacheOnDisk(true)
        .considerExifParams(true)
        .bitmapConfig(Bitmap.Config.RGB_565)
        .build();
    // init must run before displayImage; calling it again after the loader is already set up keeps
    // the existing configuration.
    imageLoader.init(ImageLoaderConfiguration.createDefault(this));

    // The stored logo file name is appended to the fixed upload path; profile shows the first
    // player's logo and profile2 the second's.
    imageLoader.displayImage("https://scoreboard.example/assets/uploads/logo/players/" + CommonMethods.getPlayerLogoComp(this), imageView1, options);
    imageLoader.displayImage("https://scoreboard.example/assets/uploads/logo/players/" + CommonMethods.getPlayerLogoComp2(this), imageView2, options);

  }
  ImageView image_2,image_1;
  /**
   * imageView1 and imageView2 show the two players' logos; only imageView2 reacts to a tap.
   */
  CircleImageView imageView1, imageView2;
  protected ImageLoader imageLoader;


  DisplayImageOptions options;

  /**
   * Fetches player 1's X count for the current date range and writes it into textViewTotalX; it is
   * one of the four requests that show and dismiss the progress dialog.
   */
  public void totalX_API() {
    // Showing here and dismissing in either callback means the dialog closes as soon as the first
    // of the four dialog-using requests answers, not the last.
    mProgressDialog.show();
    Gson gson = new GsonBuilder().setLenient().create();
    Retrofit retrofit = new Retrofit.Builder()
        .baseUrl("https://scoreboard.example/index.php/api/")
        .client(TeamsFragment.httpClient.build())
        .addConverterFactory(GsonConverterFactory.create(gson))
        .build();
    // A new Retrofit instance and API proxy are built on every call; only the underlying OkHttp
    // builder from TeamsFragment is shared.
    APIInterface jsonApi = retrofit.create(APIInterface.class);

    // Arguments go in order: player ID, start and end date (null until picked), a fixed client
    // name, a fixed key, then the session and user IDs read in onCreate.
    Call<TotalXRespnse> call = jsonApi.totalX(PlayerID,fromDate,ToDate, "frontend-client", "AUTH_KEY_PLACEHOLDER", SessionID, UserId);
    call.enqueue(new Callback<TotalXRespnse>() {
      @Override
      public void onResponse(Call<TotalXRespnse> call, Response<TotalXRespnse> response) {
        // Once the activity is destroyed, the callback skips all UI work, since the dialog and
        // views belong to that activity.
        if (isDestroyed()) return;
        mProgressDialog.dismiss();
        TotalXRespnse mResponse = response.body();

        // The lenient Gson built above is reused to turn the parsed body back into JSON, only to
        // print it to standard output.
        String json = gson.toJson(mResponse);
        System.out.println("X" + json);

        // The code check runs first, so on a non-200 reply, where body() returns null, getResult
        // is never reached.
        if (response.code()==200&& mResponse.getResult() != null){
          textViewTotalX.setText(mResponse.getResult().getTotalX());
        }
        else {
          CommonMethods.showAlert("No data found !", ComparissionActivity.this);
        }
      }

      @Override
      public void onFailure(Call<TotalXRespnse> call, Throwable t) {
        if (isDestroyed()) return;
        mProgressDialog.dismiss();
        // String.valueOf turns a null message into the text "null", so Log.e always gets a string.
        Log.e("Error", String.valueOf(t.getMessage()));
      }
    });
  }

  private String PlayerID2;
  private String PlayerID;

  TextView p1, p2;
  private String PlayerName;
  private String PlayerName2;

  /**
   * mYear, mMonth and mDay are reset to today each time a picker opens and only set the picker's
   * starting date.
   */
  private int mYear, mMonth, mDay, mMinute, mHour;

  /**
   * Same flow as totalX_API for player 1's round count, written into textViewRound; it also shows
   * and dismisses the shared dialog.
   */
  public void totalRounds_API() {
    mProgressDialog.show();
    Gson gson = new GsonBuilder().setLenient().create();
    Retrofit retrofit = new Retrofit.Builder()
        .baseUrl("https://scoreboard.example/index.php/api/")
        .client(TeamsFragment.httpClient.build())
        .addConverterFactory(GsonConverterFactory.create(gson))
        .build();
    APIInterface jsonApi = retrofit.create(APIInterface.class);

    Call<TotalRoundsREsponse> call = jsonApi.roundsByDate(PlayerID,fromDate,ToDate, "frontend-client", "AUTH_KEY_PLACEHOLDER", SessionID, UserId);
    call.enqueue(new Callback<TotalRoundsREsponse>() {
      @Override
      public void onResponse(Call<TotalRoundsREsponse> call, Response<TotalRoundsREsponse> response) {
        if (isDestroyed()) return;
        mProgressDialog.dismiss();
        TotalRoundsREsponse mResponse = response.body();

        String json = gson.toJson(mResponse);
        System.out.println("ROUNDS" + json);
        if (response.code() == 200 && mResponse.getResult() != null) {
          // getTotal_rounds is passed straight to setText, so the server's text appears exactly as
          // received.
          textViewRound.setText(mResponse.getResult().getTotal_rounds());
        } else {
          CommonMethods.showAlert("No data found !", ComparissionActivity.this);
        }
      }

      @Override
      public void onFailure(Call<TotalRoundsREsponse> call, Throwable t) {
        if (isDestroyed()) return;
        mProgressDialog.dismiss();
        Log.e("Error", String.valueOf(t.getMessage()));
      }
    });

  }

  /**
   * Player 1's match count into textViewMatches; this request does not use the dialog and has no
   * destroyed-activity guard.
   */
  public void totalMatch_API() {
    Gson gson = new GsonBuilder().setLenient().create();
    Retrofit retrofit = new Retrofit.Builder()
        .baseUrl("https://scoreboard.example/index.php/api/")
        .client(TeamsFragment.httpClient.build())
        .addConverterFactory(GsonConverterFactory.create(gson))
        .build();
    APIInterface jsonApi = retrofit.create(APIInterface.class);

    // Same argument order as the other requests, so Apply sends the same date range to every
    // endpoint.
    Call<TotalMatchREsponse> call = jsonApi.totalMatch(PlayerID,fromDate,ToDate, "frontend-client", "AUTH_KEY_PLACEHOLDER", SessionID, UserId);
    call.enqueue(new Callback<TotalMatchREsponse>() {
      @Override
      public void onResponse(Call<TotalMatchREsponse> call, Response<TotalMatchREsponse> response) {
        TotalMatchREsponse mResponse = response.body();

        String json = gson.toJson(mResponse);
        System.out.println("MATCH" + json);

        if (response.code() == 200 && mResponse.getResult() != null) {
          textViewMatches.setText(mResponse.getResult().getTotal_matches());
        } else {
          CommonMethods.showAlert("No data found !", ComparissionActivity.this);
        }
      }

      @Override
      public void onFailure(Call<TotalMatchREsponse> call, Throwable t) {
        Log.e("Error", String.valueOf(t.getMessage()));
      }
    });
  }

  /**
   * Player 1's total score into textViewScore, taken from getTotal_rounds_score; it has no dialog
   * use and no destroyed-activity guard.
   */
  public void totalScore_API() {
    Gson gson = new GsonBuilder().setLenient().create();
    Retrofit retrofit = new Retrofit.Builder()
        .baseUrl("https://scoreboard.example/index.php/api/")
        .client(TeamsFragment.httpClient.build())
        .addConverterFactory(GsonConverterFactory.create(gson))
        .build();
    APIInterface jsonApi = retrofit.create(APIInterface.class);

    Call<PlayerTotalScoreREsponse> call = jsonApi.totalScore(PlayerID,fromDate,ToDate, "frontend-client", "AUTH_KEY_PLACEHOLDER", SessionID, UserId);
    call.enqueue(new Callback<PlayerTotalScoreREsponse>() {
      @Override
      public void onResponse(Call<PlayerTotalScoreREsponse> call, Response<PlayerTotalScoreREsponse> response) {
        PlayerTotalScoreREsponse mResponse = response.body();

        String json = gson.toJson(mResponse);
        System.out.println("SCORE" + json);

        if (response.code() == 200 && mResponse.getResult() != null) {
          // Any non-200 reply or missing result shows the shared alert, so several failing
          // requests can each raise their own alert.
          textViewScore.setText(mResponse.getResult().getTotal_rounds_score());
        } else {
          CommonMethods.showAlert("No data found !", ComparissionActivity.this);
        }
      }

      @Override
      public void onFailure(Call<PlayerTotalScoreREsponse> call, Throwable t) {
        Log.e("Error", String.valueOf(t.getMessage()));
      }
    });
  }


  /**
   * Mirror of totalX_API for player 2: it sends PlayerID2 and writes textViewTotalX2, and it does
   * show and dismiss the shared dialog.
   */
  public void totalX_API2() {
    mProgressDialog.show();
    Gson gson = new GsonBuilder().setLenient().create();
    Retrofit retrofit = new Retrofit.Builder()
        .baseUrl("https://scoreboard.example/index.php/api/")
        .client(TeamsFragment.httpClient.build())
        .addConverterFactory(GsonConverterFactory.create(gson))
        .build();
    APIInterface jsonApi = retrofit.create(APIInterface.class);

    // Only the player ID differs from totalX_API; the dates and credentials are the same fields.
    Call<TotalXRespnse> call = jsonApi.totalX(PlayerID2,fromDate,ToDate, "frontend-client", "AUTH_KEY_PLACEHOLDER", SessionID, UserId);
    call.enqueue(new Callback<TotalXRespnse>() {
      @Override
      public void onResponse(Call<TotalXRespnse> call, Response<TotalXRespnse> response) {
        if (isDestroyed()) return;
        mProgressDialog.dismiss();
        TotalXRespnse mResponse = response.body();

        if (response.code() == 200 && mResponse.getResult() != null) {
          textViewTotalX2.setText(mResponse.getResult().getTotalX());
        } else {
          CommonMethods.showAlert("No data found !", ComparissionActivity.this);
        }
      }

      @Override
      public void onFailure(Call<TotalXRespnse> call, Throwable t) {
        if (isDestroyed()) return;
        mProgressDialog.dismiss();
        Log.e("Error", String.valueOf(t.getMessage()));
      }
    });
  }

  /**
   * Mirror of totalRounds_API for PlayerID2, writing textViewRound2 and sharing the dialog show
   * and dismiss.
   */
  public void totalRounds_API2() {
    mProgressDialog.show();
    Gson gson = new GsonBuilder().setLenient().create();
    Retrofit retrofit = new Retrofit.Builder()
        .baseUrl("https://scoreboard.example/index.php/api/")
        .client(TeamsFragment.httpClient.build())
        .addConverterFactory(GsonConverterFactory.create(gson))
        .build();
    APIInterface jsonApi = retrofit.create(APIInterface.class);

    Call<TotalRoundsREsponse> call = jsonApi.roundsByDate(PlayerID2,fromDate,ToDate, "frontend-client", "AUTH_KEY_PLACEHOLDER", SessionID, UserId);
    call.enqueue(new Callback<TotalRoundsREsponse>() {
      @Override
      public void onResponse(Call<TotalRoundsREsponse> call, Response<TotalRoundsREsponse> response) {
        if (isDestroyed()) return;
        mProgressDialog.dismiss();
        TotalRoundsREsponse mResponse = response.body();
        String json = gson.toJson(mResponse);

        System.out.println("RESPNSEDaniel"+json);
        if (response.code() == 200 && mResponse.getResult() != null) {
          textViewRound2.setText(mResponse.getResult().getTotal_rounds());
        } else {
          CommonMethods.showAlert("No data found !", ComparissionActivity.this);
        }
      }

      @Override
      public void onFailure(Call<TotalRoundsREsponse> call, Throwable t) {
        if (isDestroyed()) return;
        mProgressDialog.dismiss();
        Log.e("Error", String.valueOf(t.getMessage()));
      }
    });

  }

  /**
   * Mirror of totalMatch_API for PlayerID2, writing textViewMatches2, with no dialog use.
   */
  public void totalMatch_API2() {
    Gson gson = new GsonBuilder().setLenient().create();
    Retrofit retrofit = new Retrofit.Builder()
        .baseUrl("https://scoreboard.example/index.php/api/")
        .client(TeamsFragment.httpClient.build())
        .addConverterFactory(GsonConverterFactory.create(gson))
        .build();
    APIInterface jsonApi = retrofit.create(APIInterface.class);

    Call<TotalMatchREsponse> call = jsonApi.totalMatch(PlayerID2,fromDate,ToDate, "frontend-client", "AUTH_KEY_PLACEHOLDER", SessionID, UserId);
    call.enqueue(new Callback<TotalMatchREsponse>() {
      @Override
      public void onResponse(Call<TotalMatchREsponse> call, Response<TotalMatchREsponse> response) {
        TotalMatchREsponse mResponse = response.body();

        if (response.code() == 200 && mResponse.getResult() != null) {
          textViewMatches2.setText(mResponse.getResult().getTotal_matches());
        } else {
          CommonMethods.showAlert("No data found !", ComparissionActivity.this);
        }
      }

      @Override
      public void onFailure(Call<TotalMatchREsponse> call, Throwable t) {
        Log.e("Error", String.valueOf(t.getMessage()));
      }
    });
  }

  /**
   * Mirror of totalScore_API for PlayerID2, writing textViewScore2 from getTotal_rounds_score.
   */
  public void totalScore_API2() {
    Gson gson = new GsonBuilder().setLenient().create();
    Retrofit retrofit = new Retrofit.Builder()
        .baseUrl("https://scoreboard.example/index.php/api/")
        .client(TeamsFragment.httpClient.build())
        .addConverterFactory(GsonConverterFactory.create(gson))
        .build();
    APIInterface jsonApi = retrofit.create(APIInterface.class);

    Call<PlayerTotalScoreREsponse> call = jsonApi.totalScore(PlayerID2,fromDate,ToDate,"frontend-client", "AUTH_KEY_PLACEHOLDER", SessionID, UserId);
    call.enqueue(new Callback<PlayerTotalScoreREsponse>() {
      @Override
      public void onResponse(Call<PlayerTotalScoreREsponse> call, Response<PlayerTotalScoreREsponse> response) {
        PlayerTotalScoreREsponse mResponse = response.body();

        if (response.code() == 200 && mResponse.getResult() != null) {
          textViewScore2.setText(mResponse.getResult().getTotal_rounds_score());
        } else {
          CommonMethods.showAlert("No data found !", ComparissionActivity.this);
        }
      }

      @Override
      public void onFailure(Call<PlayerTotalScoreREsponse> call, Throwable t) {
        Log.e("Error", String.valueOf(t.getMessage()));
      }
    });
  }

  // highest score

  public void highest_API() {
    // Fetches player 1's highest round score for the date range into player_highest_score; it has
    // no dialog use and no destroyed-activity guard.
    Gson gson = new GsonBuilder().setLenient().create();
    Retrofit retrofit = new Retrofit.Builder()
        .baseUrl("https://scoreboard.example/index.php/api/")
        .client(TeamsFragment.httpClient.build())
        .addConverterFactory(GsonConverterFactory.create(gson))
        .build();
    APIInterface jsonApi = retrofit.create(APIInterface.class);

    Call<HighestScoreREsponse> call = jsonApi.highestScore(PlayerID,fromDate,ToDate,"frontend-client", "AUTH_KEY_PLACEHOLDER", SessionID, UserId);
    call.enqueue(new Callback<HighestScoreREsponse>() {
      @Override
      public void onResponse(Call<HighestScoreREsponse> call, Response<HighestScoreREsponse> response) {
        HighestScoreREsponse mResponse = response.body();

        String json= gson.toJson(mResponse);
        System.out.println("HIGHEST"+json);

        if (response.code() == 200 && mResponse.getResult() != null) {
          // getRoundScore is shown as received, with no parsing or formatting.
          player_highest_score.setText(mResponse.getResult().getRoundScore());
        } else {
          CommonMethods.showAlert("No data found !", ComparissionActivity.this);
        }
      }

      @Override
      public void onFailure(Call<HighestScoreREsponse> call, Throwable t) {
        Log.e("Error", String.valueOf(t.getMessage()));
      }
    });
  }

  /**
   * Mirror of highest_API for PlayerID2, writing player_highest_score2.
   */
  public void highest_API2() {
    Gson gson = new GsonBuilder().setLenient().create();
    Retrofit retrofit = new Retrofit.Builder()
        .baseUrl("https://scoreboard.example/index.php/api/")
        .client(TeamsFragment.httpClient.build())
        .addConverterFactory(GsonConverterFactory.create(gson))
        .build();
    APIInterface jsonApi = retrofit.create(APIInterface.class);

    Call<HighestScoreREsponse> call = jsonApi.highestScore(PlayerID2,fromDate,ToDate, "frontend-client", "AUTH_KEY_PLACEHOLDER", SessionID, UserId);
    call.enqueue(new Callback<HighestScoreREsponse>() {
      @Override
      public void onResponse(Call<HighestScoreREsponse> call, Response<HighestScoreREsponse> response) {
        HighestScoreREsponse mResponse = response.body();

        String json= gson.toJson(mResponse);
        System.out.println("HIGHEST2"+json);

        if (response.code() == 200 && mResponse.getResult() != null) {
          player_highest_score2.setText(mResponse.getResult().getRoundScore());
        } else {
          CommonMethods.showAlert("No data found !", ComparissionActivity.this);
        }
      }

      @Override
      public void onFailure(Call<HighestScoreREsponse> call, Throwable t) {
        Log.e("Error", String.valueOf(t.getMessage()));
      }
    });
  }


  // average

  double avg1=0.0;
  /**
   * First half of the average comparison: it fetches player 1's average and, on every answer or
   * failure, hands over to average_API2.
   */
  public void average_API() {
    Gson gson = new GsonBuilder().setLenient().create();
    Retrofit retrofit = new Retrofit.Builder()
        .baseUrl("https://scoreboard.example/index.php/api/")
        .client(TeamsFragment.httpClient.build())
        .addConverterFactory(GsonConverterFactory.create(gson))
        .build();
    APIInterface jsonApi = retrofit.create(APIInterface.class);

    // The result here is a bare value rather than an object with named fields like the other
    // responses.
    Call<AverageSoreResponse> call = jsonApi.AverageScore(PlayerID,fromDate,ToDate, "frontend-client", "AUTH_KEY_PLACEHOLDER", SessionID, UserId);
    call.enqueue(new Callback<AverageSoreResponse>() {
      @Override
      public void onResponse(Call<AverageSoreResponse> call, Response<AverageSoreResponse> response) {
        AverageSoreResponse mResponse = response.body();

        String json= gson.toJson(mResponse);
        System.out.println("HIGHEST"+json);

        // avg1 is filled only on a 200 reply with a result; otherwise it keeps its earlier value,
        // 0.0 at first.
        if (response.code() == 200 && mResponse.getResult() != null) {

          // The result is turned into text and parsed back as a double; for example a result of
          // 9.5 becomes "9.5" and then 9.5.
          avg1 = Double.valueOf(mResponse.getResult() + "");

          averageScore.setText(mResponse.getResult() + "");
        } else {
          CommonMethods.showAlert("No data found !", ComparissionActivity.this);
        }
        // Player 2's average is asked for once player 1's has answered, for the comparison there.
        average_API2();
      }

      @Override
      public void onFailure(Call<AverageSoreResponse> call, Throwable t) {
        Log.e("Error", String.valueOf(t.getMessage()));
        // Player 2's average is still requested after a failure. The comparison then reads
        // whatever averageScore already shows, and if that is empty the parse fails and the
        // markers stay as they were.
        average_API2();
      }
    });
  }
  /**
   * Set only by average_API2 on a successful reply; the comparison below reads the two TextViews,
   * not avg1 and avg2.
   */
  double avg2=0.0;


  /**
   * Only average_API calls this, so player 2's average never loads on its own and Apply reaches it
   * through that chain.
   */
  public void average_API2() {
    Gson gson = new GsonBuilder().setLenient().create();
    Retrofit retrofit = new Retrofit.Builder()
        .baseUrl("https://scoreboard.example/index.php/api/")
        .client(TeamsFragment.httpClient.build())
        .addConverterFactory(GsonConverterFactory.create(gson))
        .build();
    APIInterface jsonApi = retrofit.create(APIInterface.class);

    Call<AverageSoreResponse> call = jsonApi.AverageScore(PlayerID2,fromDate,ToDate,"frontend-client", "AUTH_KEY_PLACEHOLDER", SessionID, UserId);
    call.enqueue(new Callback<AverageSoreResponse>() {
      @Override
      public void onResponse(Call<AverageSoreResponse> call, Response<AverageSoreResponse> response) {
        AverageSoreResponse mResponse = response.body();

        String json= gson.toJson(mResponse);
        System.out.println("HIGHEST"+json);

        // On a failed or empty reply the alert shows and the markers are left unchanged.
        if (response.code() == 200 && mResponse.getResult() != null) {

          avg2 = Double.valueOf(mResponse.getResult() + "");
          averageScore2.setText(mResponse.getResult() + "");

          // d1 is read back from the player 1 view, which average_API filled before it called this.
          String d1 = averageScore.getText().toString();
          String d2 = averageScore2.getText().toString();

          // Marks the player with the higher average; skipped if either value is missing
          try {
            double dd1 = Double.parseDouble(d1);
            double dd2 = Double.parseDouble(d2);
            // Both markers are hidden first, so after Apply reruns the requests only the current
            // leader stays marked.
            image_1.setVisibility(View.INVISIBLE);
            image_2.setVisibility(View.INVISIBLE);
            // Ties go to player 2: with 9.5 and 9.5, dd1 > dd2 is false, so image_2 is shown.
            if (dd1 > dd2) {
              image_1.setVisibility(View.VISIBLE);
            } else {
              image_2.setVisibility(View.VISIBLE);

            }
          }
          catch (Exception e) {

          }

        } else {
          CommonMethods.showAlert("No data found !", ComparissionActivity.this);
        }
      }

      @Override
      public void onFailure(Call<AverageSoreResponse> call, Throwable t) {
        Log.e("Error", String.valueOf(t.getMessage()));
      }
    });
  }
  private EditText editTextFromDate,editTextToDate;
  /**
   * Opens a date picker set to today; choosing a date fills the start field and fromDate, but no
   * request runs until Apply is pressed.
   */
  public void pickFromDate() {
    final Calendar c = Calendar.getInstance();
    // These values only set where the picker starts; the chosen date comes from the listener's own
    // arguments.
    mYear = c.get(Calendar.YEAR);
    mMonth = c.get(Calendar.MONTH);
    mDay = c.get(Calendar.DAY_OF_MONTH);
    DatePickerDialog datePickerDialog = new DatePickerDialog(this,
        new DatePickerDialog.OnDateSetListener() {

          @Override
          public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // DatePicker months start at 0, hence the +1; no part is zero-padded, so month index 2
            // and day 5 show as year-3-5.
            editTextFromDate.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);

            // The stored value adds a midnight time, so the range starts at the beginning of the
            // chosen day.
            fromDate = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth + " " + "00:00:00";

          }
        }, mYear, mMonth, mDay);
    datePickerDialog.show();
  }

  /**
   * Same as pickFromDate, but for the end of the range; the two dates are never checked against
   * each other, so an end before the start is sent as is.
   */
  public void pickToDate() {
    final Calendar c = Calendar.getInstance();
    mYear = c.get(Calendar.YEAR);
    mMonth = c.get(Calendar.MONTH);
    mDay = c.get(Calendar.DAY_OF_MONTH);
    DatePickerDialog datePickerDialog = new DatePickerDialog(this,
        new DatePickerDialog.OnDateSetListener() {

          @Override
          public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            editTextToDate.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
            // The end value also gets 00:00:00, which is the start of the chosen end day, not its
            // end.
            ToDate = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth + " " + "00:00:00";

          }
        }, mYear, mMonth, mDay);
    datePickerDialog.show();
  }

  /**
   * Created in onCreate before any request runs; the callbacks reach it through the enclosing
   * activity.
   */
  private ProgressDialog mProgressDialog;
  /**
   * Holds the loaded interstitial, or null before loading and after a failed load.
   */
  private InterstitialAd mInterstitialAd;



}
