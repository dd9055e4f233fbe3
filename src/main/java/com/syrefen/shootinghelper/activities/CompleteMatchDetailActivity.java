/*
 * Shows the details of one completed match; every value is read through CommonMethods and none
 * comes from the launching intent. onCreate sets up the image loader and its display options,
 * reads the match fields into this activity's string fields and finds the views. onResume then
 * writes those strings into the views and loads the team logo. Because most values are read only
 * in onCreate, a later change to them shows up only once the activity is created again.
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
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.syrefen.shootinghelper.R;
import com.syrefen.shootinghelper.activities.my_matches.Base_Activity;
import com.syrefen.shootinghelper.utils.CommonMethods;

import de.hdodenhof.circleimageview.CircleImageView;

public class CompleteMatchDetailActivity extends Base_Activity {
    private Toolbar toolbar;
    private RecyclerView mRecyclerView;
    private ProgressDialog mProgressDialog;
    LinearLayoutManager linearLayoutManager;
    /**
     * Holds the process-wide ImageLoader singleton, which every screen using
     * ImageLoader.getInstance() shares.
     */
    protected ImageLoader imageLoader;
    DisplayImageOptions options;
    private BottomSheetBehavior bottomSheetBehavior;
    BottomSheetDialog bottomSheetDialog;
    private String TeamID;
    private String Match_Name;
    private String Match_Location;
    private String Match_Schedule;
    private String Match_Message;
    private String Match_ID;
    TextView textViewMatchNAme,textViewMatchLocation,textViewMatchSchedulue,textViewMessage,textViewTeamName;
    CircleImageView imageViewLogo;
    private String Logo;
    private String Team_Name;
    private int mDay, mMonth, mYear, mHour, mMinute;
    private Context mCtx;
    String UserId, SessionID;
    ImageView imageViewback,imageViewdelete;
    Button btn_start;
    EditText editTextLocation, editTextDate, editTextTime, editTextMessage, editTextMatchType;
    View bottomSheetView;
    String matchScore;
    TextView MatchScore;

    BottomSheetBehavior.BottomSheetCallback bottomSheetCallback;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_completed_match_details);


        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage("Please wait...");

        imageLoader = ImageLoader.getInstance();


        // The same placeholder is shown while loading, for an empty URI and on failure; images are
        // cached in memory and on disk, and RGB_565 uses 2 bytes per pixel instead of the 4 of
        // ARGB_8888, halving bitmap memory but dropping transparency.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.placeholder)
                .showImageForEmptyUri(R.mipmap.placeholder)
                .showImageOnFail(R.mipmap.placeholder)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        // The loader is a singleton, so once it has been configured, later init calls made here
        // leave that first configuration in place.
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        UserId = CommonMethods.getID(this);
        SessionID = CommonMethods.Sessionid(this);
        Match_ID = CommonMethods.Match_ID(this);

        textViewMatchNAme = findViewById(R.id.match_name);
        textViewMatchLocation = findViewById(R.id.match_location);
        textViewMatchSchedulue = findViewById(R.id.match_schdeule);
        textViewMessage = findViewById(R.id.message);
        textViewTeamName = findViewById(R.id.teamname);
        imageViewLogo=findViewById(R.id.team_logo);


        imageViewback = findViewById(R.id.back_button);
        imageViewback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        toolbar = findViewById(R.id.main_layout);
        setSupportActionBar(toolbar);

        imageViewdelete=findViewById(R.id.delete);


        mRecyclerView = findViewById(R.id.recycler);
        mRecyclerView.setHasFixedSize(true);
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        TeamID = CommonMethods.Match_Team_ID(this);
        Match_Name = CommonMethods.Match_Name(this);
        Match_Location = CommonMethods.Match_Location(this);
        Match_Schedule = CommonMethods.Match_Schedule(this);
        Match_Message = CommonMethods.Match_Message(this);
        Match_ID=CommonMethods.Match_ID(this);
        Logo=CommonMethods.Logo(this);
        Team_Name=CommonMethods.getTeamName(this);
        matchScore=CommonMethods.Completed_Match_Score(this);

        // These lookups repeat the ones above and return the same views, but MatchScore is found
        // only here, so onResume depends on this block having run.
        textViewMatchNAme = findViewById(R.id.match_name);
        textViewMatchLocation = findViewById(R.id.match_location);
        textViewMatchSchedulue = findViewById(R.id.match_schdeule);
        textViewMessage = findViewById(R.id.message);
        textViewTeamName = findViewById(R.id.teamname);
        imageViewLogo=findViewById(R.id.team_logo);
        MatchScore = findViewById(R.id.match_score);

    }

    @Override
    public void onResume() {
         Log.e("DEBUG", "onResume of LoginFragment");
         // The texts are filled before super.onResume; the match name is read again through
         // CommonMethods on each resume, while the other fields keep the values read in onCreate.
         textViewMessage.setText(Match_Message);
         textViewMatchLocation.setText(Match_Location);
         textViewMatchSchedulue.setText(Match_Schedule);
         textViewMessage.setText(Match_Message);
         textViewTeamName.setText(Team_Name);
         MatchScore.setText("Match Score:" + matchScore);
         textViewMatchNAme.setText(CommonMethods.Match_Name(this));
         // Logo holds a file name that is appended to the fixed team-logo folder URL, and the
         // options set above supply the placeholders and caching.
         imageLoader.displayImage("https://scores.example/assets/uploads/logo/team/" +Logo, imageViewLogo, options);

        // Shows the raw match id in a toast each time the screen resumes.
        Toast.makeText(this, Match_ID, Toast.LENGTH_SHORT).show();


        super.onResume();

    }


}
