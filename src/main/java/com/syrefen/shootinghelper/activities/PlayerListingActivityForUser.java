/*
 * Lists the players of the stored team with PlayerListingAdapterForUser, under the stored team
 * name. The request carries only the team id and two client identifiers, with no session or user
 * id. A null list or a non-200 status shows the in-layout error text without a toast. A network
 * failure shows a toast instead and leaves the error text as it was.
 */
package com.syrefen.shootinghelper.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.syrefen.shootinghelper.Interface.APIInterface;
import com.syrefen.shootinghelper.R;
import com.syrefen.shootinghelper.adapters.PlayerListingAdapterForUser;
import com.syrefen.shootinghelper.fragments.TeamsFragment;
import com.syrefen.shootinghelper.responseparser.PlyerListingResponse;
import com.syrefen.shootinghelper.utils.CommonMethods;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * A player's view of the players of a team picked in the player's teams (the "team_id" and "Team_Name" preferences);
 * a row opens that teammate's profile.
 */
public class PlayerListingActivityForUser extends AppCompatActivity {
    private ProgressDialog mProgressDialog;
    private RecyclerView mRecyclerView;
    /**
     * Hidden once players load and shown when the reply has no usable list.
     */
    private TextView textViewError;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player_listing_for_user);
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage("Please wait...");
        ((TextView) findViewById(R.id.team_name)).setText(CommonMethods.getTeamName(this));
        findViewById(R.id.back_button).setOnClickListener(v -> onBackPressed());
        textViewError = findViewById(R.id.tv_error_text);
        mRecyclerView = findViewById(R.id.recycler);
        // Vertical and not reversed, so rows follow the response order.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Runs on every creation, so recreation fetches the players again.
        players_API();
    }

    private void players_API() {
        mProgressDialog.show();
        Gson gson = new GsonBuilder().setLenient().create();
        // The client comes from TeamsFragment's shared static OkHttp builder, the same one the
        // coach's player profile uses.
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://api.example/index.php/api/").client(TeamsFragment.httpClient.build())
                .addConverterFactory(GsonConverterFactory.create(gson)).build();
        Call<PlyerListingResponse> call = retrofit.create(APIInterface.class).playerListingUser(CommonMethods.getTeamID(this), "frontend-client", "shootinghelper");
        call.enqueue(new Callback<PlyerListingResponse>() {
            @Override
            public void onResponse(Call<PlyerListingResponse> call, Response<PlyerListingResponse> response) {
                if (isDestroyed()) return;
                mProgressDialog.dismiss();
                // Status is checked before the body. A non-null but empty list still counts as
                // success and hides the error text.
                if (response.code() == 200 && response.body().getPlayers() != null) {
                    mRecyclerView.setAdapter(new PlayerListingAdapterForUser(PlayerListingActivityForUser.this, response.body()));
                    textViewError.setVisibility(View.GONE);
                } else {
                    // The error text is switched on here rather than in a toast, so it stays
                    // visible until a later successful load.
                    textViewError.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<PlyerListingResponse> call, Throwable t) {
                if (isDestroyed()) return;
                mProgressDialog.dismiss();
                Toast.makeText(PlayerListingActivityForUser.this, "Something went wrong !", Toast.LENGTH_SHORT).show();
                Log.e("Error", String.valueOf(t.getMessage()));
            }
        });
    }
}
