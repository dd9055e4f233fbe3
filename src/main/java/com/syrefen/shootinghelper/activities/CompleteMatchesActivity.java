/*
 * Lists the user's completed matches from the score API and reloads that list every time the
 * screen resumes. onCreate only sets up the progress dialog, the vertical list and the back
 * button. onResume checks connectivity and calls completeMatchListing_API, whose callback either
 * fills the RecyclerView with a CompleteedMatchesListAdapter or replaces the list with an error
 * text.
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
import com.syrefen.shootinghelper.adapters.CompleteedMatchesListAdapter;
import com.syrefen.shootinghelper.responseparser.CompleteMatchListingResponse;
import com.syrefen.shootinghelper.utils.CommonMethods;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class CompleteMatchesActivity extends Base_Activity {
    private RecyclerView mRecyclerView;
    private ProgressDialog mProgressDialog;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Shared by all instances of this activity; each request builds a new OkHttpClient from this
     * builder.
     */
    public  static OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
    private String UserId;
    private String SessionID;
    ImageView imageViewBackButton;
    TextView textViewErrormessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete_matches);
        UserId= CommonMethods.getID(this);
        SessionID = CommonMethods.Sessionid(this);
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage("Please wait...");
        mRecyclerView= findViewById(R.id.recycler);
        mRecyclerView.setHasFixedSize(true);
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        textViewErrormessage=findViewById(R.id.tv_error_text);

        imageViewBackButton=findViewById(R.id.back_button);
        imageViewBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


    }

    /**
     * Sends no body, only the fixed client values, the session id, the content type and the user
     * id, and the callback picks between the list and the error text.
     */
    public void completeMatchListing_API() {
        mProgressDialog.show();
        Gson gson = new GsonBuilder().setLenient().create();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://scores.example/index.php/api/")
                .client(httpClient.build())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        APIInterface apiInterface = retrofit.create(APIInterface.class);
        Call<CompleteMatchListingResponse> completeMatchListingResponseCall = apiInterface.completeMatch("frontend-client", "YOUR_AUTH_KEY", SessionID, "application/json", UserId);
        completeMatchListingResponseCall.enqueue(new Callback<CompleteMatchListingResponse>() {
            @Override
            public void onResponse(Call<CompleteMatchListingResponse> call, Response<CompleteMatchListingResponse> response) {
                // Skips the reply if the activity was destroyed while the request was in flight,
                // so no views or dialog of a dead screen are touched.
                if (isDestroyed()) return;
                mProgressDialog.dismiss();
                CompleteMatchListingResponse completeMatchListingResponse = response.body();
                String myResponse = gson.toJson(completeMatchListingResponse);
                System.out.println("completedResponse" + myResponse);
                // A 200 reply with a non-null match list shows the list, and any other reply shows
                // the error text, so after a reply only one of the two is visible.
                if (response.code() == 200 && completeMatchListingResponse.getTotalMatchsDetails() != null) {
                        CompleteedMatchesListAdapter adapter = new CompleteedMatchesListAdapter(CompleteMatchesActivity.this, completeMatchListingResponse);
                        mRecyclerView.setAdapter(adapter);
                        textViewErrormessage.setVisibility(View.GONE);
                        mRecyclerView.setVisibility(View.VISIBLE);
                }

                else {
                        textViewErrormessage.setVisibility(View.VISIBLE);
                        mRecyclerView.setVisibility(View.GONE);
                }
            }
            @Override
            public void onFailure(Call<CompleteMatchListingResponse> call, Throwable t) {
                if (isDestroyed()) return;
                // A transport failure dismisses the dialog and shows a toast but changes no
                // visibility, so whatever was shown before stays on screen.
                mProgressDialog.dismiss();
                Toast.makeText(CompleteMatchesActivity.this, "Something went wrong !", Toast.LENGTH_SHORT).show();
                Log.e("Error", String.valueOf(t.getMessage()));
            }
        });
    }


    @Override
    public void onResume() {
        Log.e("DEBUG", "onResume of LoginFragment");
        // Runs on every resume, including a return from another screen, so the list is fetched
        // again each time; when offline it only shows a toast and keeps what is already shown.
        if (CommonMethods.isOnline(this)) {
            completeMatchListing_API();
        } else {
            Toast.makeText(this, "Please check your internet connectivity !", Toast.LENGTH_SHORT).show();
        }

        super.onResume();
    }
}
