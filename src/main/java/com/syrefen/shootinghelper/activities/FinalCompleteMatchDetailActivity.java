/*
 * Shows the details of one completed final match: a header with team name, logo, match name,
 * location, schedule, message and score, and a vertical score list built by Score_Adapter.
 * onCreate reads the user, session and match values saved through CommonMethods, finds the views
 * and starts one network request. onResume then fills the header from those saved values. The
 * response callback is posted to the main thread, so it normally lands after onResume. When the
 * response holds at least one detail entry, the callback replaces the header message with the
 * first entry's message and attaches the adapter.
 */
package com.syrefen.shootinghelper.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.syrefen.shootinghelper.Interface.APIInterface;
import com.syrefen.shootinghelper.R;
import com.syrefen.shootinghelper.activities.my_matches.Score_Adapter;
import com.syrefen.shootinghelper.fragments.TeamsFragment;
import com.syrefen.shootinghelper.utils.CommonMethods;

import de.hdodenhof.circleimageview.CircleImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.converter.gson.GsonConverterFactory;

public class FinalCompleteMatchDetailActivity extends AppCompatActivity {

    private  String Match_ID;

    private ProgressDialog mProgressDialog;
    private Context mCtx;
    String SessionID;
    private Toolbar toolbar;
    LinearLayoutManager linearLayoutManager;

    private RecyclerView mRecyclerView;

    BottomSheetBehavior.BottomSheetCallback bottomSheetCallback;
    BottomSheetDialog bottomSheetDialog;
    View bottomSheetView;

    private BottomSheetBehavior bottomSheetBehavior;


    /**
     * matchScore is only shown as text after the "Match Score: " prefix and is never parsed.
     */
    String UserId,  matchScore;
    private String Match_Name, Match_Location, Match_Schedule, Match_Message;

    TextView MatchScore;

    ImageView imageViewback, imageViewdelete;

    protected ImageLoader imageLoader;
    DisplayImageOptions options;

    Button btn_start;
    private String TeamID;
    private String Team_Name;

    /**
     * File name appended to the team logo upload path in onResume.
     */
    private String Logo;

    TextView textViewTeamName;
    TextView textViewMatchLocation;
    TextView textViewMatchNAme;
    TextView textViewMessage;
    TextView textViewMatchSchedulue;
   TextView player_1,player_2;
    CircleImageView imageViewLogo;

    EditText editTextDate, editTextTime, editTextLocation, editTextMessage, editTextMatchType;

    private int mYear, mMonth, mDay, mHour, mMinute;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_final_completed_match_details);

        // The dialog can't be cancelled by the back key or by touching outside it, so it stays up
        // until the request's callback dismisses it.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage("Please wait...");

        imageLoader = ImageLoader.getInstance();
        // Loading, empty address and failure all show the same placeholder. RGB_565 stores two
        // bytes per pixel instead of four, halving bitmap memory but dropping alpha.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.placeholder)
                .showImageForEmptyUri(R.mipmap.placeholder)
                .showImageOnFail(R.mipmap.placeholder)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        // The image loader must be initialised before the displayImage call in onResume, otherwise
        // it throws IllegalStateException.
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));



        UserId = CommonMethods.getID(this);
        SessionID = CommonMethods.Sessionid(this);
        // This value is replaced further down by the CMatch_ID value, so it is not the id sent to
        // the server.
        Match_ID = CommonMethods.Match_ID(this);

        textViewMatchNAme = findViewById(R.id.match_name);
        textViewMatchLocation = findViewById(R.id.match_location);
        textViewMatchSchedulue = findViewById(R.id.match_schdeule);
        textViewMessage = findViewById(R.id.message);
        textViewTeamName = findViewById(R.id.teamname);
        imageViewLogo = findViewById(R.id.team_logo);



        imageViewback = findViewById(R.id.back_button);

        // The back arrow behaves the same as the system back key.
        imageViewback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        toolbar = findViewById(R.id.main_layout);

        setSupportActionBar(toolbar);

        imageViewdelete = findViewById(R.id.delete);

        mRecyclerView = findViewById(R.id.recycler);
        mRecyclerView.setHasFixedSize(true);
        linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);


        // Values saved for the selected completed match, shown in the header by onResume.
        TeamID = CommonMethods.CMatch_Team_ID(this);
        Match_Name = CommonMethods.CMatch_Name(this);
        Match_Location = CommonMethods.CMatch_Location(this);
        Match_Schedule = CommonMethods.CMatch_Schedule(this);
        Match_Message = CommonMethods.CMatch_Message(this);
       // Overwrites the id read from Match_ID above; this is the id that completefinalListing_API
       // sends.
       Match_ID= CommonMethods.CMatch_ID(this);
        Logo = CommonMethods.CLogo(this);
        Team_Name = CommonMethods.getCTeamName(this);
        matchScore = CommonMethods.Completed_Match_Score(this);

        textViewMatchNAme = findViewById(R.id.match_name);
        textViewMatchLocation = findViewById(R.id.match_location);
        textViewMatchSchedulue = findViewById(R.id.match_schdeule);
        textViewMessage = findViewById(R.id.message);
        textViewTeamName = findViewById(R.id.teamname);
        imageViewLogo = findViewById(R.id.team_logo);

        MatchScore = findViewById(R.id.match_score);

        // Called once per creation and not repeated by onResume, so returning to this screen keeps
        // the list from the first load.
        completefinalListing_API();




    }



    /**
     * Fetches the final match details for Match_ID and UserId and fills the score list. A new
     * lenient Gson and Retrofit instance are built on every call, using a client built from
     * TeamsFragment's static OkHttp builder.
     */
    public void completefinalListing_API() {

        // Shown before the request is queued; both callbacks dismiss it.
        mProgressDialog.show();
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();

        retrofit2.Retrofit retrofit = new retrofit2.Retrofit.Builder()

                .baseUrl("https://api.example/index.php/api/")
                .client(TeamsFragment.httpClient.build())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        APIInterface service = retrofit.create(APIInterface.class);
        Call<Final_detail_Model> call = service.get_final_macth_details("frontend-client",
                "AUTH_KEY_PLACEHOLDER",SessionID,"application/json",UserId,Match_ID);

        call.enqueue(new Callback<Final_detail_Model>() {
            @Override
            public void onResponse(Call<Final_detail_Model> call, Response<Final_detail_Model> response) {
                // The response can arrive after the activity is destroyed; returning early avoids
                // touching its dialog and views then.
                if (isDestroyed()) return;

                mProgressDialog.dismiss();
                Final_detail_Model detailModel = response.body();
                // Gson writes a null body as the text "null", so this serialisation and the print
                // below do not throw for an empty response.
                String completedResponse = gson.toJson(detailModel);

                // The list is filled only when the code is 200 and the details list is non-empty.
                // In any other case the header keeps the stored values and the list stays empty.
                if (response.code() == 200 && detailModel.getTotalMatchesDetails() != null && !detailModel.getTotalMatchesDetails().isEmpty()) {

                    // Only the first entry's message is shown: with entries A and B, the header
                    // message becomes A's message.
                    textViewMessage.setText(""+detailModel.getTotalMatchesDetails().get(0).getMessage());

                    // The adapter gets the whole model plus the "final" string, the match id and
                    // the user id, and builds its rows from them.
                    Score_Adapter scoreAdapter = new Score_Adapter(FinalCompleteMatchDetailActivity.this,detailModel,"final",Match_ID,UserId);
                    mRecyclerView.setAdapter(scoreAdapter);

                }
                System.out.println("completedResponse" + completedResponse);
            }

            @Override
            public void onFailure(Call<Final_detail_Model> call, Throwable t) {
                if (isDestroyed()) return;
                mProgressDialog.dismiss();
                // On a network or parse failure the header keeps the saved values and the list
                // stays empty; only the toast and the log report it.
                Toast.makeText(FinalCompleteMatchDetailActivity.this, "Something went wrong !", Toast.LENGTH_SHORT).show();
                Log.e("Error", String.valueOf(t.getMessage()));

            }
        });
    }



    /**
     * Runs each time the screen comes to the front and sets the header from the values read in
     * onCreate. Only the match name is read again from CommonMethods here, so a change made to it
     * elsewhere shows on return.
     */
    @Override
    public void onResume() {
        Log.e("DEBUG", "onResume of LoginFragment");

        textViewMessage.setText(Match_Message);
        textViewMatchLocation.setText(Match_Location);
        textViewMatchSchedulue.setText(Match_Schedule);
        textViewMessage.setText(Match_Message);
        textViewTeamName.setText(Team_Name);
        // A null score reads as "Match Score: null" through Java string concatenation.
        MatchScore.setText("Match Score: "+matchScore);
        textViewMatchNAme.setText(CommonMethods.CMatch_Name(this));

        Log.e("MAthcName",Team_Name);



        // The logo address is the fixed team logo folder plus the stored file name; if loading
        // fails, the placeholder from options is shown.
        imageLoader.displayImage("https://api.example/assets/uploads/logo/team/" + Logo, imageViewLogo, options);


        super.onResume();
    }



}
