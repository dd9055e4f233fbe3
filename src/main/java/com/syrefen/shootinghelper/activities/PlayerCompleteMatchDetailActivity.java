/*
 * Shows a completed match for the player: header fields, team logo and match score from stored
 * values, plus a summary list fetched from the scoring API. onCreate only prepares the progress
 * dialog, the image loader and two vertical lists, and reads the stored values. onResume fills the
 * text views, loads the logo and calls detailsMatchSummary_API, so the summary is fetched again
 * each time the screen comes back to the foreground. The summary adapter is set on the first list
 * and is also handed the second RecyclerView.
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
import com.syrefen.shootinghelper.activities.my_matches.Base_Activity;
import com.syrefen.shootinghelper.adapters.MatchSummaryListingAdapter;
import com.syrefen.shootinghelper.fragments.TeamsFragment;
import com.syrefen.shootinghelper.responseparser.ComletedMatchSummary;
import com.syrefen.shootinghelper.utils.CommonMethods;

import de.hdodenhof.circleimageview.CircleImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class PlayerCompleteMatchDetailActivity extends Base_Activity {
    private String Team_Name;
    private String Logo;
    TextView MatchScore;
    private ProgressDialog mProgressDialog;
    LinearLayoutManager linearLayoutManager;
    private RecyclerView mRecyclerView;
    private RecyclerView mRecyclerView2;

    private String TeamID;

    private String Match_Name;
    private String Match_Location;
    private String Match_Schedule;
    private String Match_Message;

    String matchScore;


    private Toolbar toolbar;
    TextView textViewMatchNAme;
    TextView textViewMatchLocation;
    TextView textViewMatchSchedulue;
    TextView textViewMessage;
    TextView textViewTeamName;
    CircleImageView imageViewLogo;
    private Context mCtx;
    private int mYear, mMonth, mDay, mHour, mMinute;


    protected ImageLoader imageLoader;
    DisplayImageOptions options;


    BottomSheetDialog bottomSheetDialog;
    EditText editTextMatchType;
    EditText editTextLocation;
    EditText editTextDate;
    EditText editTextTime;
    EditText editTextMessage;
    Button btn_start;
    View bottomSheetView;
    BottomSheetBehavior.BottomSheetCallback bottomSheetCallback;
    private BottomSheetBehavior bottomSheetBehavior;
    ImageView imageViewback;
    ImageView imageViewdelete;
    private String Match_ID;
    String SessionID;
    String UserId;

    TextView textViewPlayerScore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_completed_match_details);

        // Non-cancelable, so it cannot be dismissed by touch or back while the summary request is
        // pending; only the callback dismisses it.
        mProgressDialog = new ProgressDialog(PlayerCompleteMatchDetailActivity.this);
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage("Please wait...");



        imageLoader = ImageLoader.getInstance();
        // The placeholder mipmap is shown while loading, for an empty URI and on failure. Images
        // are cached in memory and on disk and decoded as RGB_565, which uses two bytes per pixel
        // instead of four.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.placeholder)
                .showImageForEmptyUri(R.mipmap.placeholder)
                .showImageOnFail(R.mipmap.placeholder)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        // ImageLoader is a process-wide singleton, and displayImage in onResume requires it to be
        // initialised first.
        imageLoader.init(ImageLoaderConfiguration.createDefault(PlayerCompleteMatchDetailActivity.this));
        Match_ID = CommonMethods.Match_ID(this);

        textViewMatchNAme = findViewById(R.id.match_name);
        textViewMatchLocation = findViewById(R.id.match_location);
        textViewMatchSchedulue = findViewById(R.id.match_schdeule);
        textViewMessage = findViewById(R.id.message);
        textViewTeamName = findViewById(R.id.teamname);
        imageViewLogo = findViewById(R.id.team_logo);

        imageViewback = findViewById(R.id.back_button);
        imageViewback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        toolbar = findViewById(R.id.main_layout);
        setSupportActionBar(toolbar);

        imageViewdelete = findViewById(R.id.delete);

        mRecyclerView = findViewById(R.id.recycler);
        mRecyclerView.setHasFixedSize(true);
        linearLayoutManager = new LinearLayoutManager(PlayerCompleteMatchDetailActivity.this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);


        mRecyclerView2 = findViewById(R.id.recycler2);
        mRecyclerView2.setHasFixedSize(true);
        // A second LinearLayoutManager is needed because a layout manager can be attached to only
        // one RecyclerView; after this assignment the field refers to the second list's manager.
        linearLayoutManager = new LinearLayoutManager(PlayerCompleteMatchDetailActivity.this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView2.setLayoutManager(linearLayoutManager);

        // All match details come from values saved earlier through CommonMethods, so this screen
        // shows whichever match was last stored there.
        TeamID = CommonMethods.Match_Team_ID(this);
        Match_Name = CommonMethods.Match_Name(this);
        Match_Location = CommonMethods.Match_Location(this);
        Match_Schedule = CommonMethods.Match_Schedule(this);
        Match_Message = CommonMethods.Match_Message(this);
        Match_ID = CommonMethods.Match_ID(this);
        Logo = CommonMethods.Logo(this);
        Team_Name = CommonMethods.getTeamName(this);
        // Shown later as "Match Score:" followed by this value, so a stored 87 displays as Match
        // Score:87.
        matchScore = CommonMethods.Completed_Match_Score(this);

        textViewMatchNAme = findViewById(R.id.match_name);
        textViewMatchLocation = findViewById(R.id.match_location);
        textViewMatchSchedulue = findViewById(R.id.match_schdeule);
        textViewMessage = findViewById(R.id.message);
        textViewTeamName = findViewById(R.id.teamname);
        imageViewLogo = findViewById(R.id.team_logo);
        MatchScore = findViewById(R.id.match_score);

        textViewPlayerScore = findViewById(R.id.pS);
        // The player-score label is set visible on this screen whatever its layout default is.
        textViewPlayerScore.setVisibility(View.VISIBLE);


    }


    /**
     * Requests the summary for the stored Match_ID and fills the lists from the result. It builds
     * its client from TeamsFragment's shared OkHttp builder rather than a builder of its own.
     */
    public void detailsMatchSummary_API() {

        mProgressDialog.show();

        final Gson gson = new GsonBuilder().setLenient().create();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://scoring-api.example/index.php/api/")
                .client(TeamsFragment.httpClient.build())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        APIInterface service = retrofit.create(APIInterface.class);
        Call<ComletedMatchSummary> request = service.PlayerMatchsummary(Match_ID,"YOUR_X_API_KEY", "YOUR_ENTERPRISE_ID");
        request.enqueue(new Callback<ComletedMatchSummary>() {
            @Override
            public void onResponse(Call<ComletedMatchSummary> call, Response<ComletedMatchSummary> response) {
                // The response can arrive after the activity has been destroyed; returning early
                // avoids dismissing the dialog or creating an adapter for a dead activity.
                if (isDestroyed()) return;

                mProgressDialog.dismiss();
                ComletedMatchSummary matchSummaryResponse = response.body();


                // Needs HTTP 200 and a non-null result; otherwise an alert says no data was found,
                // and the lists keep whatever adapter they already had.
                if (response.code() == 200 && matchSummaryResponse.getResult() != null) {
                    // The adapter is attached to the first list and is also given the second
                    // RecyclerView.
                    MatchSummaryListingAdapter myAdapter = new MatchSummaryListingAdapter(PlayerCompleteMatchDetailActivity.this, matchSummaryResponse, mRecyclerView2);
                    mRecyclerView.setAdapter(myAdapter);


                } else {
                    CommonMethods.showAlert("No data found !", PlayerCompleteMatchDetailActivity.this);
                }

            }

            @Override
            public void onFailure(Call<ComletedMatchSummary> call, Throwable t) {
                if (isDestroyed()) return;
                mProgressDialog.dismiss();
                Toast.makeText(PlayerCompleteMatchDetailActivity.this, "Something went wrong !", Toast.LENGTH_SHORT).show();
                Log.e("Error", String.valueOf(t.getMessage()));
            }
        });
    }


    @Override
    public void onResume() {
        Log.e("DEBUG", "onResume of LoginFragment");
        // Fetching here rather than in onCreate refreshes the summary on every resume. The views
        // this method and the callback use already exist because onCreate runs first.
        detailsMatchSummary_API();
        textViewMessage.setText(Match_Message);
        textViewMatchLocation.setText(Match_Location);
        textViewMatchSchedulue.setText(Match_Schedule);
        textViewMessage.setText(Match_Message);
        textViewTeamName.setText(Team_Name);
        MatchScore.setText("Match Score:" + matchScore);


        textViewMatchNAme.setText(CommonMethods.Match_Name(this));
        // The stored logo file name is appended to the team-logo upload path and loaded with the
        // options built in onCreate.
        imageLoader.displayImage("https://scoring-api.example/assets/uploads/logo/team/" + Logo, imageViewLogo, options);
        super.onResume();
    }

}
