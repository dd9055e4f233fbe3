/*
 * Fetches the signed-in coach's teams once on creation. If the list is non-empty, the whole
 * response goes to NewMatchTeamListingAdapter for a vertical list. The user id and session id are
 * read from preferences in onCreate and reused for the request. The client comes from the class's
 * static OkHttp builder. A 200 reply with a null or empty team list shows the same toast as any
 * other status. The heading comes from title().
 */
package com.syrefen.shootinghelper.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.syrefen.shootinghelper.Interface.APIInterface;
import com.syrefen.shootinghelper.R;
import com.syrefen.shootinghelper.activities.my_matches.Base_Activity;
import com.syrefen.shootinghelper.adapters.NewMatchTeamListingAdapter;
import com.syrefen.shootinghelper.responseparser.TeamListingResponse;
import com.syrefen.shootinghelper.utils.CommonMethods;

import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The coach's teams to schedule a new match for: a row's button opens the match form
 * (NewMatchTeamListingAdapter).
 */
public class NewMatchTeamListingActivity extends Base_Activity {

    /**
     * Static, so one builder is shared by every instance and by any other class that uses it; each
     * request builds a client from it.
     */
    public static OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
    private ProgressDialog mProgressDialog;
    private RecyclerView mRecyclerView;
    /**
     * Read once per creation, so a change of log-in while the screen is open is not seen until it
     * is recreated.
     */
    private String UserId, SessionID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_team_listing);
        ((TextView) findViewById(R.id.title)).setText(title());
        UserId = CommonMethods.getID(this);
        SessionID = CommonMethods.Sessionid(this);
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage("Please wait...");
        mRecyclerView = findViewById(R.id.recycler);
        // Vertical and not reversed, so the first team in the response is at the top.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        findViewById(R.id.back_button).setOnClickListener(v -> onBackPressed());
        // Runs on every onCreate, so a recreation such as a rotation fetches the teams again.
        teams_API();
    }

    private void teams_API() {
        mProgressDialog.show();
        Gson gson = new GsonBuilder().setLenient().create();
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://backend.example/index.php/api/").client(httpClient.build())
                .addConverterFactory(GsonConverterFactory.create(gson)).build();
        APIInterface service = retrofit.create(APIInterface.class);
        // The arguments are client name, app name, session id and user id, in APIInterface.teams'
        // parameter order.
        service.teams("frontend-client", "shootinghelper", SessionID, UserId).enqueue(new Callback<TeamListingResponse>() {
            @Override
            public void onResponse(Call<TeamListingResponse> call, Response<TeamListingResponse> response) {
                if (isDestroyed()) return;
                mProgressDialog.dismiss();
                // The order of these checks matters: status comes before the body, and the list is
                // null-checked before isEmpty is called on it.
                if (response.code() == 200 && response.body().getTeams() != null && !response.body().getTeams().isEmpty()) {
                    mRecyclerView.setAdapter(new NewMatchTeamListingAdapter(NewMatchTeamListingActivity.this, response.body()));
                } else {
                    Toast.makeText(NewMatchTeamListingActivity.this, "No team found !", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<TeamListingResponse> call, Throwable t) {
                if (isDestroyed()) return;
                mProgressDialog.dismiss();
                Toast.makeText(NewMatchTeamListingActivity.this, "Something went wrong !", Toast.LENGTH_SHORT).show();
                Log.e("Error", String.valueOf(t.getMessage()));
            }
        });
    }

    /**
     * Package-private and non-final, so a subclass in this package can override the heading while
     * keeping the loading.
     */
    String title() {
        return "Choose a team for the new match";
    }
}
