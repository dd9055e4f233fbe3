/*
 * Lists the user's upcoming final matches. onCreate prepares the dialog, the vertical list, the
 * error text and the back button. Every onResume requests the list again through
 * upcomingMatchListing_API. The response chooses between the list, filled by
 * FinalUpcomingMatchesListAdapter, and the error text. The request is queued without checking
 * connectivity first, so being offline ends in onFailure's toast.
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
import com.syrefen.shootinghelper.adapters.FinalUpcomingMatchesListAdapter;
import com.syrefen.shootinghelper.finalMatchResponseParser.FinalUpcomingMatchResponseList;
import com.syrefen.shootinghelper.utils.CommonMethods;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.converter.gson.GsonConverterFactory;

public class FinalUpComingMatchesActivity extends Base_Activity {

    private LinearLayoutManager linearLayoutManager;

    private RecyclerView mRecyclerView;
    private ProgressDialog mProgressDialog;
    private String UserId;
    private String SessionID;
    /**
     * Static builder shared by all instances; each request builds a new client from it.
     */
    public static OkHttpClient.Builder httpClient = new OkHttpClient.Builder();


    private String NewMatchType;

    TextView textViewErrormessage;

    ImageView imageViewBackButton;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_final_upcoming_match_listing);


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

        // Shown in place of the list when the response carries no usable details.
        textViewErrormessage = findViewById(R.id.tv_error_text);
        imageViewBackButton = findViewById(R.id.back_button);

        imageViewBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


    }

    /**
     * Requests the upcoming final matches for UserId with SessionID, building a new lenient Gson
     * and Retrofit instance on each call.
     */
    public void upcomingMatchListing_API(){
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
    Call<FinalUpcomingMatchResponseList> call = service.FinalupcomingMatchList("frontend-client",
            "AUTH_KEY_PLACEHOLDER",SessionID,"application/json",UserId);

    call.enqueue(new Callback<FinalUpcomingMatchResponseList>() {
        @Override
        public void onResponse(Call<FinalUpcomingMatchResponseList> call, Response<FinalUpcomingMatchResponseList> response) {
            // Skips UI work when the response arrives after the activity is destroyed.
            if (isDestroyed()) return;

            mProgressDialog.dismiss();

            FinalUpcomingMatchResponseList upcomingMatch = response.body();
            // Gson writes a null body as "null", so this debug print does not throw for error
            // responses either.
            String upcomingMatchResponse = gson.toJson(upcomingMatch);
            System.out.println("upcomingResponse" + upcomingMatchResponse);

            // Non-200 bodies are null in Retrofit, so the code check must stay first. An empty but
            // non-null list still shows the empty list, not the error text.
            if (response.code() == 200 && upcomingMatch.getTotalMatchesDetails() != null) {
                FinalUpcomingMatchesListAdapter adapter = new FinalUpcomingMatchesListAdapter(FinalUpComingMatchesActivity.this, upcomingMatch);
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
        public void onFailure(Call<FinalUpcomingMatchResponseList> call, Throwable t) {
            if (isDestroyed()) return;
            // On failure the list and error text keep their last visibility; only the toast and
            // the log report it.
            mProgressDialog.dismiss();
            Toast.makeText(FinalUpComingMatchesActivity.this, "Something went wrong !", Toast.LENGTH_SHORT).show();
            Log.e("Error", String.valueOf(t.getMessage()));

        }
    });
    }

    @Override
    public void onResume() {
        Log.e("DEBUG", "onResume of LoginFragment");
        // Runs on every resume with no connectivity check; the dialog stays up until the request
        // succeeds or fails.
        upcomingMatchListing_API();
        super.onResume();
    }


}
