/*
 * Hosts the highest-scores screen. onCreate loads the highestscores layout and prepares a blocking
 * progress dialog and a vertical RecyclerView; it starts no request and attaches no adapter.
 */
package com.syrefen.shootinghelper.NewActivities;

import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syrefen.shootinghelper.R;

import okhttp3.OkHttpClient;

public class HighestSocresOfPlayerActivity extends AppCompatActivity {


    /**
     * Static, so every instance of this activity shares one builder.
     */
    public static OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
    private ProgressDialog mProgressDialog;
    private LinearLayoutManager linearLayoutManager;
    private RecyclerView mRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.highestscores);

        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        // Neither the back key nor a touch outside closes the dialog, so it blocks the screen
        // until code dismisses it.
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage("Please wait...");

        mRecyclerView = findViewById(R.id.recycler);
        // A fixed size lets RecyclerView skip measuring itself again when item contents change.
        mRecyclerView.setHasFixedSize(true);
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
    }
}
