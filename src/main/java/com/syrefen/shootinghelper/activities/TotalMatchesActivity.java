/*
 * Shows a vertical list of matches fetched from the backend's total-match endpoint. onCreate only
 * prepares the progress dialog, the RecyclerView and the back button. The request itself is sent
 * by totalMatchListing_API from onResume, so it runs every time the screen comes to the front, not
 * just once. The reply callback dismisses the dialog and then either installs a
 * TotalMatchesListAdapter over the parsed response or shows an alert; a transport failure shows a
 * toast instead. The user and session values read in onCreate are sent with each request.
 */
package com.syrefen.shootinghelper.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.syrefen.shootinghelper.Interface.APIInterface;
import com.syrefen.shootinghelper.R;
import com.syrefen.shootinghelper.activities.my_matches.Base_Activity;
import com.syrefen.shootinghelper.adapters.TotalMatchesListAdapter;
import com.syrefen.shootinghelper.responseparser.TotalMatchesListintingReponse;
import com.syrefen.shootinghelper.utils.CommonMethods;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class TotalMatchesActivity extends Base_Activity {

    private RecyclerView mRecyclerView;
    private LinearLayoutManager linearLayoutManager;

    private String UserId;
    private ProgressDialog mProgressDialog;


    private String SessionID;
    /**
     * Static, so every instance of this activity shares one builder; each request calls build() on
     * it and gets a new OkHttpClient made from the builder's current settings.
     */
    public static OkHttpClient.Builder httpClient = new OkHttpClient.Builder();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_total_match_listing);

        UserId = CommonMethods.getID(this);
        SessionID = CommonMethods.Sessionid(this);

        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        // The user cannot dismiss the dialog with the back key or by tapping outside, so it stays
        // up until one of the request callbacks dismisses it.
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage("Please wait...");

        mRecyclerView = findViewById(R.id.recycler);
        // Tells the RecyclerView its own size does not depend on the adapter's contents, so it can
        // skip re-measuring itself when the list changes.
        mRecyclerView.setHasFixedSize(true);
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        ImageView back_button = findViewById(R.id.back_button);
        back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }


    public void totalMatchListing_API() {
        mProgressDialog.show();
        Gson gson = new GsonBuilder().setLenient().create();

        Retrofit retrofit = new Retrofit.Builder().
                baseUrl("https://backend.example/index.php/api/").client(httpClient.build()).
                addConverterFactory(GsonConverterFactory.create(gson)).build();

        APIInterface api = retrofit.create(APIInterface.class);
        // Sent asynchronously with enqueue; on Android, Retrofit runs these callbacks on the main
        // thread, which is why they can touch the dialog and views directly.
        api.totalMatchList("frontend-client", "YOUR_AUTH_KEY", SessionID, "application/json", UserId).enqueue(new Callback<TotalMatchesListintingReponse>() {
            @Override
            public void onResponse(Call<TotalMatchesListintingReponse> call, final Response<TotalMatchesListintingReponse> response) {
                // The reply can arrive after the activity has been finished, and returning here
                // keeps the callback from dismissing a dialog or showing an alert on a window that
                // is gone.
                if (isDestroyed()) return;
                mProgressDialog.dismiss();

                final TotalMatchesListintingReponse total_matches_listing = response.body();
                // Retrofit leaves body() null for a non-2xx reply, so the status is checked before
                // the body is dereferenced; a 401, for example, goes straight to the alert in the
                // else branch.
                if (response.code() == 200) {
                    if (total_matches_listing.getTotalMatchsDetails() != null) {
                        TotalMatchesListAdapter adapter = new TotalMatchesListAdapter(TotalMatchesActivity.this, total_matches_listing);
                        mRecyclerView.setAdapter(adapter);
                    } else {
                        CommonMethods.showAlert("No match available right now !", TotalMatchesActivity.this);
                    }
                } else {
                    CommonMethods.showAlert("No match available right now !", TotalMatchesActivity.this);
                }
            }

            @Override
            public void onFailure(Call<TotalMatchesListintingReponse> call, Throwable t) {
                if (isDestroyed()) return;
                mProgressDialog.dismiss();
                Toast.makeText(TotalMatchesActivity.this, "Something went wrong !", Toast.LENGTH_SHORT).show();
                Log.e("Error", String.valueOf(t.getMessage()));
            }
        });
    }

    @Override
    public void onResume() {
        Log.e("DEBUG", "onResume of LoginFragment");
        // When the device is reported offline, no request is made and the dialog is never shown,
        // so nothing is left waiting to be dismissed.
        if (CommonMethods.isOnline(this)) {
            totalMatchListing_API();
        } else {
            Toast.makeText(this, "Please check your internet connectivity !", Toast.LENGTH_SHORT).show();
        }

        super.onResume();

    }
}
