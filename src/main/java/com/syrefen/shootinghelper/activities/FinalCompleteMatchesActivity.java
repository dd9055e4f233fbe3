/*
 * Lists the user's completed final matches. onCreate only sets up the dialog, the vertical list
 * and the back button. Every onResume checks connectivity and, if online, requests the list again,
 * so it reloads each time the screen returns to the front. The response decides whether the list
 * or the error text is visible, and FinalCompleteedMatchesListAdapter builds the rows.
 */
package com.syrefen.shootinghelper.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.syrefen.shootinghelper.Interface.APIInterface;
import com.syrefen.shootinghelper.R;
import com.syrefen.shootinghelper.activities.my_matches.Base_Activity;
import com.syrefen.shootinghelper.adapters.FinalCompleteedMatchesListAdapter;
import com.syrefen.shootinghelper.finalMatchResponseParser.FinalCompleteMatchListresponse;
import com.syrefen.shootinghelper.utils.CommonMethods;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.converter.gson.GsonConverterFactory;

public class FinalCompleteMatchesActivity extends Base_Activity {

    ImageView imageViewBackButton;
    private String UserId;
    private String SessionID;

    private LinearLayoutManager linearLayoutManager;

    private RecyclerView mRecyclerView;
    TextView textViewErrormessage;

    private ProgressDialog mProgressDialog;
    /**
     * Static builder shared by all instances of this class; each request builds a new client from
     * its current settings.
     */
    public static OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete_matches);

        UserId = CommonMethods.getID(this);
        SessionID = CommonMethods.Sessionid(this);
        // The dialog can't be cancelled, so it stays until a callback dismisses it.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage("Please wait...");
        mRecyclerView = findViewById(R.id.recycler);
        mRecyclerView.setHasFixedSize(true);
        linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // The error text's visibility is toggled against the list's after each response.
        textViewErrormessage = findViewById(R.id.tv_error_text);

        imageViewBackButton=findViewById(R.id.back_button);
        imageViewBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        }

    /**
     * Requests the completed final matches for UserId with SessionID, building a lenient Gson and
     * a new Retrofit instance on each call.
     */
    public void completeMatchListing_API() {

        mProgressDialog.show();
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();

        retrofit2.Retrofit retrofit = new retrofit2.Retrofit.Builder()

                .baseUrl("https://api.example/index.php/api/")
                .client(httpClient.build())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        APIInterface service = retrofit.create(APIInterface.class);
        Call<FinalCompleteMatchListresponse> call = service.completeFinalMatch("frontend-client",
                "AUTH_KEY_PLACEHOLDER",SessionID,"application/json",UserId);

        call.enqueue(new Callback<FinalCompleteMatchListresponse>() {
            @Override
            public void onResponse(Call<FinalCompleteMatchListresponse> call, Response<FinalCompleteMatchListresponse> response) {
                // Skips all UI work when the response arrives after the activity is destroyed.
                if (isDestroyed()) return;

                mProgressDialog.dismiss();

                FinalCompleteMatchListresponse completedMatchListing = response.body();
                String completedResponse = gson.toJson(completedMatchListing);
                System.out.println("completedResponse" + completedResponse);

                // Retrofit leaves the body null for non-200 responses, and the code check runs
                // first so getTotalMatchesDetails is never called on null. A non-null list, even
                // an empty one, takes this branch and shows the list rather than the error text.
                if (response.code() == 200 && completedMatchListing.getTotalMatchesDetails() != null) {
                    FinalCompleteedMatchesListAdapter adapter = new FinalCompleteedMatchesListAdapter(FinalCompleteMatchesActivity.this, completedMatchListing);
                    mRecyclerView.setAdapter(adapter);
                    textViewErrormessage.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                }
                else{
                    textViewErrormessage.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.GONE);
                }

            }

            @Override
            public void onFailure(Call<FinalCompleteMatchListresponse> call, Throwable t) {
                if (isDestroyed()) return;
                // On failure the list and error text keep their previous visibility; only the
                // toast and the log report it.
                mProgressDialog.dismiss();
                Toast.makeText(FinalCompleteMatchesActivity.this, "Something went wrong !", Toast.LENGTH_SHORT).show();
                Log.e("Error", String.valueOf(t.getMessage()));

            }
        });
    }



    @Override
    public void onResume() {
        Log.e("DEBUG", "onResume of LoginFragment");

        // When offline only the toast appears, and any list shown before stays on screen.
        if (CommonMethods.isOnline(FinalCompleteMatchesActivity.this)) {

            completeMatchListing_API();
        } else {
            Toast.makeText(FinalCompleteMatchesActivity.this, "Please check your internet connectivity !", Toast.LENGTH_SHORT).show();
        }

        // The request is already queued when super.onResume runs; its callback comes later on the
        // main thread.
        super.onResume();

    }
}
