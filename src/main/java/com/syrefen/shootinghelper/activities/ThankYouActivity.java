/*
 * Shows a congratulations screen for a player whose name, logo, score and X count come from the
 * launching intent. It loads an interstitial ad that is shown as soon as it arrives, and lets the
 * user save that player as the winner. onCreate stores the player ID in preferences under "PID"
 * and keeps it in a field. saveWinner_API later combines it with the final match and match IDs
 * from preferences into the request body. Both a 200 reply and the back key open
 * CompanyNavigationActivity with clear-top flags and finish this screen. The request callbacks
 * stop once the activity is destroyed.
 */
package com.syrefen.shootinghelper.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.syrefen.shootinghelper.CompanyNavigationActivity;
import com.syrefen.shootinghelper.Interface.APIInterface;
import com.syrefen.shootinghelper.NewActivities.FinalMatchResultPlayerListingResponse;
import com.syrefen.shootinghelper.R;
import com.syrefen.shootinghelper.activities.my_matches.Base_Activity;
import com.syrefen.shootinghelper.requestParser.WinnerResponse;
import com.syrefen.shootinghelper.utils.CommonMethods;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ThankYouActivity extends Base_Activity {

    /**
     * This static builder is shared by all instances. Each save call builds a new client from it,
     * so anything added to the builder stays for the life of the process.
     */
    public static OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
    TextView names;
    private String UserId;
    private String SessionID;
    String name;
    CircleImageView pic;
    String logo;
    private String PlayerID;
    private ProgressDialog mProgressDialog;
    /**
     * Holds the loaded ad. It stays null until loading succeeds and is reset to null on failure.
     */
    private InterstitialAd mInterstitialAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thank_you);


        // Loading is asynchronous, and the ad is shown right in the load callback, so it can
        // appear over the screen at any moment after it opens.
        InterstitialAd.load(this,"YOUR_INTERSTITIAL_AD_UNIT_ID", new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                // The mInterstitialAd reference will be null until
                // an ad is loaded.
                mInterstitialAd = interstitialAd;
                mInterstitialAd.show(ThankYouActivity.this);
                Log.i("", "onAdLoaded");
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.i("loaderror",loadAdError.getMessage());
                mInterstitialAd = null;
            }
        });


        UserId = CommonMethods.getID(this);
        SessionID = CommonMethods.Sessionid(this);

        names = findViewById(R.id.names);
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage("Please wait...");
        Intent intent=getIntent();
        // Extras are read by the keys "Score", "X", "PID", "name" and "logo"; a missing extra
        // comes back as null.
        String Score=intent.getStringExtra("Score");
        String X=intent.getStringExtra("X");
        PlayerID=intent.getStringExtra("PID");
        name=intent.getStringExtra("name");
        logo=intent.getStringExtra("logo");
        pic = findViewById(R.id.pic);
        names.setText("Congratulations "+name +" !");
        // The logo value is appended to the players' logo path. The default player image shows
        // until the download finishes.
        Picasso.with(ThankYouActivity.this).load("https://api.example/assets/uploads/logo/players/"+logo)
                .placeholder(R.drawable.player)
                .into(pic);

        // Saving the player ID under "PID" lets other screens read it from preferences later.
        CommonMethods.saveLoginPreferences(this,"PID",PlayerID);
        TextView final_score = findViewById(R.id.final_score);
        TextView X_value = findViewById(R.id.X);

        // Decimal scores are rounded to one place, e.g. "87.46" is shown as "87.5". Whole-number
        // strings such as "90" are shown as they are. The separator follows the default locale, so
        // it may be a comma.
        if (Score.contains(".")){
            String str = String.format("%.1f",Float.parseFloat(Score));
            final_score.setText("Total Score: "+str);
        }else {
            final_score.setText("Total Score: "+Score);
        }
        X_value.setText("Total X: "+X);

        Button save = findViewById(R.id.save);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When offline, the user gets a toast and no request is sent.
                if (CommonMethods.isOnline(ThankYouActivity.this))
                {
                    saveWinner_API();
                }
                else
                {
                    Toast.makeText(ThankYouActivity.this, "Please check your internet connectivity !", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    /**
     * Builds a Retrofit client from the static builder, fills the request body from the stored
     * player ID and the match IDs in preferences, and sends it asynchronously.
     */
    public void saveWinner_API() {
        mProgressDialog.show();
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.example/index.php/api/")
                .client(httpClient.build())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        APIInterface apiInterface = retrofit.create(APIInterface.class);
        // WinnerResponse is used here as the request body; it carries the player ID, final match
        // ID and match ID.
        WinnerResponse winnerResponse =new WinnerResponse();
        winnerResponse.setPlayerId(PlayerID);
        winnerResponse.setFinalMatchId(CommonMethods.Final_Match_ID(this));
        winnerResponse.setMatch_id(CommonMethods.Match_ID(this));
        String json = gson.toJson(winnerResponse);
        System.out.println("FID "+json);
        // Arguments are positional and include the content type "application/json". Their order
        // must match the saveWinner method in APIInterface.
        final Call<FinalMatchResultPlayerListingResponse> call = apiInterface.saveWinner(winnerResponse, "frontend-client", "YOUR_AUTH_KEY",SessionID,"application/json",UserId);
        call.enqueue(new Callback<FinalMatchResultPlayerListingResponse>() {
            @Override
            public void onResponse(Call<FinalMatchResultPlayerListingResponse> call, Response<FinalMatchResultPlayerListingResponse> response) {
                if (isDestroyed()) return;
                mProgressDialog.dismiss();
                FinalMatchResultPlayerListingResponse responseDta = response.body();
                Log.e("Step2DATA", new Gson().toJson(responseDta));
                // Only an exact 200 counts as success; any other code gets a generic toast and the
                // user stays on this screen.
                if (response.code() == 200) {
                    Toast.makeText(ThankYouActivity.this, "Winner have been saved !", Toast.LENGTH_SHORT).show();

                    // NEW_TASK with CLEAR_TOP removes activities above an existing
                    // CompanyNavigationActivity. finish() drops this screen, so back cannot return
                    // to it.
                    Intent intent = new Intent(ThankYouActivity.this, CompanyNavigationActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();

                } else {
                    Toast.makeText(ThankYouActivity.this, "Something went wrong ! ", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<FinalMatchResultPlayerListingResponse> call, Throwable t) {
                if (isDestroyed()) return;
                mProgressDialog.dismiss();
                Toast.makeText(ThankYouActivity.this, "Something went wrong !", Toast.LENGTH_SHORT).show();
                Log.e("Error", String.valueOf(t.getMessage()));
            }
        });
    }

    /**
     * Back is routed to the navigation screen, as after a save, instead of the previous activity.
     * Returning true consumes the event so the default back handling does not run.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            Intent intent = new Intent(ThankYouActivity.this, CompanyNavigationActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();

            return true;
        }
        // Every key other than back gets the default handling.
        return super.onKeyDown(keyCode, event);
    }

}
