/*
 * Lists upcoming matches from the backend and switches between the list and an error text
 * depending on the reply. onCreate wires up the progress dialog, the vertical RecyclerView, the
 * error TextView and the back button. onResume then calls upcomingMatchListing_API each time the
 * screen comes to the front. The callback either installs an UpcomingMatchesListAdapter and shows
 * the list, or hides the list and shows the error text. A transport failure only shows a toast and
 * leaves both views as they were, and no connectivity check comes before the request.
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
import com.syrefen.shootinghelper.adapters.UpcomingMatchesListAdapter;
import com.syrefen.shootinghelper.responseparser.UpcomingMatchListing;
import com.syrefen.shootinghelper.utils.CommonMethods;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class UpComingMatchesActivity extends Base_Activity {

    private RecyclerView mRecyclerView;
    private LinearLayoutManager linearLayoutManager;

    private String UserId;
    private ProgressDialog mProgressDialog;

    private String NewMatchType;
    private String SessionID;
    /**
     * Static, so one builder is shared by every instance of this activity; each request builds a
     * new OkHttpClient from it.
     */
    public static OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
    TextView textViewErrormessage;
    ImageView imageViewBackButton;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upcoming_match_listing);

        UserId = CommonMethods.getID(this);
        SessionID = CommonMethods.Sessionid(this);
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        // The dialog is not cancelable by the user, so only the callbacks below dismiss it.
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage("Please wait...");


        mRecyclerView = findViewById(R.id.recycler);
        mRecyclerView.setHasFixedSize(true);
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        // After each reply, the callback sets this view's visibility and the RecyclerView's as a
        // pair, so exactly one of the two is shown; before the first reply, the layout decides
        // what is visible.
        textViewErrormessage = findViewById(R.id.tv_error_text);

        imageViewBackButton = findViewById(R.id.back_button);

        imageViewBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    public void upcomingMatchListing_API() {
        mProgressDialog.show();
        Gson gson = new GsonBuilder().setLenient().create();

        Retrofit retrofit = new Retrofit.Builder().
                baseUrl("https://backend.example/index.php/api/").client(httpClient.build()).
                addConverterFactory(GsonConverterFactory.create(gson)).build();

        APIInterface api = retrofit.create(APIInterface.class);
        api.upcomingMatchList("frontend-client", "YOUR_AUTH_KEY", SessionID, "application/json", UserId).enqueue(new Callback<UpcomingMatchListing>() {
            @Override
            public void onResponse(Call<UpcomingMatchListing> call, final Response<UpcomingMatchListing> response) {
                // A reply that arrives after the activity is finished is ignored, so the dialog
                // and views of a gone window are never touched.
                if (isDestroyed()) return;
                mProgressDialog.dismiss();

                // The body is concatenated to a string, so a null body from an error reply logs as
                // "null" instead of throwing.
                Log.e("Error", "" + response.body());
                final UpcomingMatchListing upcoming_matches_listing = response.body();
                // A non-2xx reply has a null body in Retrofit; checking the status first keeps the
                // dereference below from being reached in that case.
                if (response.code() == 200) {
                    if (upcoming_matches_listing.getTotalMatchsDetails() != null) {
                        UpcomingMatchesListAdapter adapter = new UpcomingMatchesListAdapter(UpComingMatchesActivity.this, upcoming_matches_listing);
                        mRecyclerView.setAdapter(adapter);
                        // Hiding the error text matters when an earlier resume showed it; without
                        // this line, a later successful reload would leave both the error and the
                        // list visible.
                        textViewErrormessage.setVisibility(View.GONE);
                        mRecyclerView.setVisibility(View.VISIBLE);
                    } else {
                        textViewErrormessage.setVisibility(View.VISIBLE);
                        mRecyclerView.setVisibility(View.GONE);
                    }
                } else {
                    textViewErrormessage.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<UpcomingMatchListing> call, Throwable t) {
                if (isDestroyed()) return;
                mProgressDialog.dismiss();
                // The list and error views are left as they are, so whatever the previous reply
                // displayed stays on screen under the toast.
                Toast.makeText(UpComingMatchesActivity.this, "Something went wrong !", Toast.LENGTH_SHORT).show();
                Log.e("Error", String.valueOf(t.getMessage()));
            }
        });
    }

    @Override
    public void onResume() {
        Log.e("DEBUG", "onResume of LoginFragment");

        // With no network, this call still goes out and ends in onFailure, which dismisses the
        // dialog and shows the generic toast.
        upcomingMatchListing_API();

        super.onResume();
    }
}
