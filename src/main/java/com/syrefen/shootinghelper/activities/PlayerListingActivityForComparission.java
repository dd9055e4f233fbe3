/*
 * Fetches the players of the stored team, using the session and user ids, and lists them under the
 * stored team name. PlayerListingActivityForComparission2 changes only the two hooks pickText()
 * and adapter(), so both picks share the same layout, request and error handling. The next view is
 * passed to the adapter, which controls it. A null player list or any non-200 status shows the
 * error view and a toast; a network failure shows only a toast.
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
import com.syrefen.shootinghelper.adapters.PlayerListingAdapterForComparission;
import com.syrefen.shootinghelper.fragments.TeamsFragmentForComparission;
import com.syrefen.shootinghelper.responseparser.PlyerListingResponse;
import com.syrefen.shootinghelper.utils.CommonMethods;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * First pick of a comparison: the players of the team stored in preferences ("team_id"). Selecting a player shows the
 * next view, which the adapter makes open PlayerListingActivityForComparission2 for the second pick.
 */
public class PlayerListingActivityForComparission extends AppCompatActivity {
    private ProgressDialog mProgressDialog;
    private RecyclerView mRecyclerView;
    /**
     * Package-private rather than private, so the subclass's adapter() can pass the same view to
     * its own adapter.
     */
    TextView textViewNext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player_listing_for_comparission);
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage("Please wait...");
        ((TextView) findViewById(R.id.team_name)).setText(CommonMethods.getTeamName(this));
        ((TextView) findViewById(R.id.tv_pick)).setText(pickText());
        findViewById(R.id.back_button).setOnClickListener(v -> onBackPressed());
        textViewNext = findViewById(R.id.next);
        mRecyclerView = findViewById(R.id.recycler);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Runs on every creation, so a recreated screen fetches the players again.
        allPlayer_API();
    }

    String pickText() {
        return "Select the first player";
    }

    /**
     * Called with the whole response on each successful reply. It returns a new adapter, and the
     * subclass substitutes its own adapter type here.
     */
    RecyclerView.Adapter<?> adapter(PlyerListingResponse players) {
        return new PlayerListingAdapterForComparission(this, players, textViewNext);
    }

    public void allPlayer_API() {
        mProgressDialog.show();
        Gson gson = new GsonBuilder().setLenient().create();
        // The client is built from TeamsFragmentForComparission's shared static OkHttp builder.
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://api.example/index.php/api/")
                .client(TeamsFragmentForComparission.httpClient.build()).addConverterFactory(GsonConverterFactory.create(gson)).build();
        APIInterface apiInterface = retrofit.create(APIInterface.class);
        // The team id goes first, then client name, app name, session id and user id.
        Call<PlyerListingResponse> call = apiInterface.playerListing(CommonMethods.getTeamID(this), "frontend-client", "shootinghelper",
                CommonMethods.Sessionid(this), CommonMethods.getID(this));
        call.enqueue(new Callback<PlyerListingResponse>() {
            @Override
            public void onResponse(Call<PlyerListingResponse> call, Response<PlyerListingResponse> response) {
                if (isDestroyed()) return;
                mProgressDialog.dismiss();
                // A non-null but empty list still installs the adapter and hides the error view;
                // only a null list or a non-200 status counts as no players.
                if (response.code() == 200 && response.body().getPlayers() != null) {
                    mRecyclerView.setAdapter(adapter(response.body()));
                    // The error view is hidden explicitly, so a successful reload after an earlier
                    // failure clears it.
                    findViewById(R.id.error).setVisibility(View.GONE);
                } else {
                    Toast.makeText(PlayerListingActivityForComparission.this, "No player found !", Toast.LENGTH_SHORT).show();
                    findViewById(R.id.error).setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<PlyerListingResponse> call, Throwable t) {
                if (isDestroyed()) return;
                mProgressDialog.dismiss();
                Toast.makeText(PlayerListingActivityForComparission.this, "Something went wrong !", Toast.LENGTH_SHORT).show();
                // Network and conversion errors only toast and log, and the error view keeps
                // whatever visibility it had.
                Log.e("Error", String.valueOf(t.getMessage()));
            }
        });
    }
}
