package com.syrefen.shootinghelper.activities;

import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.GsonBuilder;
import com.syrefen.shootinghelper.Interface.APIInterface;
import com.syrefen.shootinghelper.R;
import com.syrefen.shootinghelper.adapters.TeamListingAdapter;
import com.syrefen.shootinghelper.responseparser.TeamListingResponse;
import com.syrefen.shootinghelper.utils.CommonMethods;

import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * TeamsFragment's "new match": the coach's own teams to choose from (teams/), each opening its players. Scheduling the
 * match itself (matches/scheduleNewMatch) is not part of this screen yet.
 */
public class NewMatchTeamListingActivity extends AppCompatActivity {
    /** Shared by the screens that build their Retrofit client from it, as TeamsFragment.httpClient. */
    public static OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_team_listing);
        ((TextView) findViewById(R.id.title)).setText(title());
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        findViewById(R.id.back_button).setOnClickListener(v -> onBackPressed());
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://backend.example/index.php/api/").client(httpClient.build())
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().setLenient().create())).build();
        retrofit.create(APIInterface.class).teams("frontend-client", "shootinghelper", CommonMethods.Sessionid(this), CommonMethods.getID(this))
                .enqueue(new Callback<TeamListingResponse>() {
                    @Override
                    public void onResponse(Call<TeamListingResponse> call, Response<TeamListingResponse> response) {
                        if (response.code() == 200 && response.body().getTeams() != null) {
                            recyclerView.setAdapter(new TeamListingAdapter(NewMatchTeamListingActivity.this, response.body(), 1));
                        } else {
                            Toast.makeText(NewMatchTeamListingActivity.this, "No team found !", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<TeamListingResponse> call, Throwable t) {
                        Toast.makeText(NewMatchTeamListingActivity.this, "Something went wrong !", Toast.LENGTH_SHORT).show();
                        Log.e("Error", t.getMessage());
                    }
                });
    }

    String title() {
        return "Choose a team for the new match";
    }
}
