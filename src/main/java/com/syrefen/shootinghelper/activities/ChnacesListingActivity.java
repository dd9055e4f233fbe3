/*
 * Loads the shots of one round from the score API and lets the user send scores for them. onCreate
 * reads the round id from the intent and the user and session ids through CommonMethods, sets the
 * toolbar title from the series position, then calls shootListing_API. That call stores the reply
 * in shootInitiateListingResponse and hands it to ChancesListingAdapter along with the add-score
 * button. The button's handler calls addScore, which builds its request body from that same stored
 * reply, so the listing has to succeed before a submit has anything to send.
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

public class ChnacesListingActivity extends Base_Activity {
    GridView grid;
    ArrayList<String> grid_ ;
    private RecyclerView mRecyclerView;
    private ProgressDialog mProgressDialog;
    List<ChancesListingModelClass> teamModelClasses;
    private GridLayoutManager gridLayoutManager;
    private ShootInitiateListingResponse shootInitiateListingResponse;
    AddScoreforShootsRequestParser requestBody;
    MyKeyboard keyboard;
    private Button buttonAddScore;
    MyCustomKeyboard mCustomKeyboard;
    private String UserId;
    private String SessionID;
    /**
     * Round id from the intent's "selectedPos" extra, sent unchanged in the listing request and
     * copied into every Shoot that addScore builds.
     */
    private String RoundID;
    /**
     * Reassigned on every pass of the addScore loop, so afterwards it holds the score of the last
     * result entry only; validation reads this value.
     */
    private String scoreVaue;
    private String shootID;
    private String shootTpePosition;
    private String shootType;
    private String roundID;

    /**
     * Shared by every instance of this activity, and each request builds a new OkHttpClient from
     * it, so anything added to this builder applies to all later calls.
     */
    public static OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_chances_listing);



        Intent in = getIntent();
         // getStringExtra returns null when the caller did not put this extra, and the value is
         // then sent as is.
         RoundID = in.getStringExtra("selectedPos");
         UserId = CommonMethods.getID(this);
        SessionID = CommonMethods.Sessionid(this);

        Log.e("RoundID",String.valueOf(RoundID));

        ImageView back = findViewById(R.id.back_button);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        buttonAddScore = findViewById(R.id.btn_start);
        buttonAddScore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When offline, a tap does nothing at all: no request is made and no message is
                // shown.
                if (CommonMethods.isOnline(ChnacesListingActivity.this)) {
                    addScore();


                }

            }
        });

        String shootPosition = in.getStringExtra("position");
        TextView textView = findViewById(R.id.toolbartext);
        // Only the strings "1" to "10" set a title, for example "3" gives "Add score for Series
        // 3"; any other value leaves the toolbar text from the layout.
        if(shootPosition.equals("1")){
            textView.setText("Add score for Series 1");

        }else if(shootPosition.equals("2")){
            textView.setText("Add score for Series 2");

        }else if (shootPosition.equals("3")){
            textView.setText("Add score for Series 3");

        }else if (shootPosition.equals("4")){
            textView.setText("Add score for Series 4");
        }
        else if (shootPosition.equals("5")){
            textView.setText("Add score for Series 5");
        }
        else if (shootPosition.equals("6")){
            textView.setText("Add score for Series 6");
        }
        else if (shootPosition.equals("7")){
            textView.setText("Add score for Series 7");
        }
        else if (shootPosition.equals("8")){
            textView.setText("Add score for Series 8");
        }
        else if (shootPosition.equals("9")){
            textView.setText("Add score for Series 9");
        }
        else if (shootPosition.equals("10")){
            textView.setText("Add score for Series 10");

        }

        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        // Neither a back press nor a touch can close the dialog, so the user waits until one of
        // the callbacks dismisses it.
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage("Please wait...");

        mRecyclerView = findViewById(R.id.recycler);
        mRecyclerView.setHasFixedSize(true);
        // Five cells per row, so for example ten result entries fill two rows.
        gridLayoutManager = new GridLayoutManager(this, 5);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        teamModelClasses = new ArrayList<>();

        shootListing_API();


    }

     /**
      * Posts the round id; a 200 reply with a non-null result list fills the grid and shows the
      * add-score button, any other reply shows an alert and hides the button, and a transport
      * failure shows only a toast.
      */
     public void shootListing_API() {

        mProgressDialog.show();

        // Lenient parsing lets Gson accept slightly malformed JSON in the reply; the same instance
        // is also used to log the request and the response.
        Gson gson = new GsonBuilder().setLenient().create();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://scores.example/index.php/api/")
                .client(httpClient.build())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        ShootInitiateListingRequestParser shootInitiateListingRequestParser = new ShootInitiateListingRequestParser();


            shootInitiateListingRequestParser.setRoundId(RoundID);

            Log.e("ShhotRequest", gson.toJson(shootInitiateListingRequestParser));

            retrofit.create(APIInterface.class).ShootInitiate("frontend-client", "YOUR_AUTH_KEY", SessionID, UserId, shootInitiateListingRequestParser).enqueue(new Callback<ShootInitiateListingResponse>() {
                @Override
                public void onResponse(Call<ShootInitiateListingResponse> call, Response<ShootInitiateListingResponse> response) {
                    // The reply can arrive after the activity has been destroyed; returning early
                    // keeps the callback from touching its dialog and views.
                    if (isDestroyed()) return;
                    mProgressDialog.dismiss();


                    shootInitiateListingResponse = response.body();

                    Log.e("Chances", gson.toJson(shootInitiateListingResponse));

                    if (response.code() == 200 && shootInitiateListingResponse.getResult() != null) {
                            CommonMethods.saveLoginPreferences(ChnacesListingActivity.this, "shoot_type", (shootTpePosition));

                            // The adapter is built on the same response object that addScore later
                            // reads when it builds the request.
                            ChancesListingAdapter adapter = new ChancesListingAdapter(ChnacesListingActivity.this, shootInitiateListingResponse, buttonAddScore);
                            mRecyclerView.setAdapter(adapter);
                            buttonAddScore.setVisibility(View.VISIBLE);

                    } else {
                        CommonMethods.showAlert("Error", ChnacesListingActivity.this);
                        buttonAddScore.setVisibility(View.GONE);


                    }
                }

                @Override
                public void onFailure(Call<ShootInitiateListingResponse> call, Throwable t) {
                    if (isDestroyed()) return;
                    mProgressDialog.dismiss();


                    Toast.makeText(ChnacesListingActivity.this, "Something went wrong !", Toast.LENGTH_SHORT).show();
                    Log.e("Error", String.valueOf(t.getMessage()));

                }
            });
        }




    /**
     * Builds one Shoot per result entry from its type, RoundID and score, then posts the whole
     * list. It relies on shootInitiateListingResponse set by a successful shootListing_API.
     */
    public void addScore(){
        mProgressDialog.show();

        Gson gson = new GsonBuilder().setLenient().create();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://scores.example/index.php/api/")
                .client(httpClient.build())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();


        ArrayList<Shoot> list = new ArrayList<Shoot>();

        // One Shoot per result entry, in list order: for example three entries with scores "8",
        // "9" and "10" give a body of three Shoot objects that all carry RoundID, and an empty
        // result list posts an empty list.
        for (int i = 0; i <(shootInitiateListingResponse.getResult().size()); i++) {

            Shoot shoot =null;
            System.out.println("Values is" + shootInitiateListingResponse.getResult().get(i).getInputValue());
             // These fields are overwritten on each pass, so after the loop they keep only the
             // last entry's values.
             shootType = shootInitiateListingResponse.getResult().get(i).getShootType();
             shootID=shootInitiateListingResponse.getResult().get(i).getShootsId();
             scoreVaue = shootInitiateListingResponse.getResult().get(i).getShootScore();


            shoot = new Shoot(shootType, RoundID, scoreVaue);
            list.add(shoot);

        }


        Log.e("size", String.valueOf(list.size()));
        AddScoreforShootsRequestParser requestBody = new AddScoreforShootsRequestParser(list);
         Log.e("REQUESTGAURA", gson.toJson(list));


        retrofit.create(APIInterface.class).addscore(requestBody, "frontend-client", "YOUR_AUTH_KEY", "application/json",UserId,SessionID).enqueue(new Callback<SignupResponse>() {
            @Override
            public void onResponse(Call<SignupResponse> call, Response<SignupResponse> response) {
                if (isDestroyed()) return;
                mProgressDialog.dismiss();
                SignupResponse addScoreResponse = response.body();



                // Success needs both a 200 code and a parsed body; the server message is then
                // shown in a toast and saved under "RoundScore", and the screen is closed.
                if (response.code() == 200 && addScoreResponse != null) {

                    Log.e("response-success", response.body().toString());
                    Log.e("RESponse", gson.toJson(addScoreResponse));
                    onBackPressed();
                    Toast.makeText(ChnacesListingActivity.this, "" + addScoreResponse.getMessage(), Toast.LENGTH_SHORT).show();
                    CommonMethods.saveLoginPreferences(ChnacesListingActivity.this,"RoundScore",addScoreResponse.getMessage());


                }

                else {
                    // Shows the body's message when a body was parsed, otherwise the HTTP reason
                    // phrase of the reply.
                    CommonMethods.showAlert("" + (addScoreResponse != null ? addScoreResponse.getMessage() : response.message()), ChnacesListingActivity.this);
                }

            }

            @Override
            public void onFailure(Call<SignupResponse> call, Throwable t) {
                // A transport failure only dismisses the dialog and shows a toast; the grid and
                // the button stay as they were, so the user can tap again.
                if (isDestroyed()) return;
                mProgressDialog.dismiss();


                Toast.makeText(ChnacesListingActivity.this, "Something went wrong !", Toast.LENGTH_SHORT).show();
                Log.e("Error", String.valueOf(t.getMessage()));
            }
        });
    }
    /**
     * Returns true only when scoreVaue parses to a number from 1 to 10 inclusive: "7" gives true,
     * while "0" or "11" shows the alert and gives false. A null or non-numeric value makes
     * Integer.valueOf throw, and since only addScore sets scoreVaue, this checks the last entry of
     * its latest run.
     */
    public boolean validation() {


        if ((Integer.valueOf(scoreVaue) >= 1)&&(Integer.valueOf(scoreVaue) <=10 )) {
           return true;
        }
        else {
            CommonMethods.showAlert("Score can not be less than 1 or morethan 10 ", this);
           return false;
        }
    }






}
