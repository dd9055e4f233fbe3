/*
 * Shows one match's details for a player in a vertical list. onCreate fills the date, name and
 * location headers from Intent extras, reads the session id through CommonMethods, and calls
 * seriesListing_API. That call fetches a Final_detail_Model and binds it to Practice_shoot_adapter
 * with the "Series" label. The list is set only for a 200 reply that carries match details; other
 * replies just dismiss the progress dialog.
 */
package com.syrefen.shootinghelper.activities.my_matches;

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
import com.syrefen.shootinghelper.NewActivities.Practice_shoot_adapter;
import com.syrefen.shootinghelper.R;
import com.syrefen.shootinghelper.activities.Final_detail_Model;
import com.syrefen.shootinghelper.fragments.TeamsFragment;
import com.syrefen.shootinghelper.utils.CommonMethods;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Practice_shoot_detail extends AppCompatActivity {
    private ProgressDialog mProgressDialog;
    TextView dates, title,locations;
    RecyclerView recycle;
    String SessionID,location;
     LinearLayoutManager linearLayoutManager;
    String date, Match_ID,name,player_id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shoot_detail);
         dates = findViewById(R.id.dates);
         title = findViewById(R.id.title);
         locations=findViewById(R.id.locations);
        // These extras use lowercase keys such as "match_id". Missing ones leave fields null and
        // show as "null" in the header text.
        Match_ID = getIntent().getStringExtra("match_id");
        // The session id comes from CommonMethods, not from the Intent.
        SessionID=CommonMethods.Sessionid(Practice_shoot_detail.this);
        player_id=getIntent().getStringExtra("player_id");
        name=getIntent().getStringExtra("name");
        location=getIntent().getStringExtra("location");
       date = getIntent().getStringExtra("date");
        dates.setText("Date - " + date);
        title.setText("Match Name - "+name);
        locations.setText("Location - "+location);
        // The back button calls onBackPressed, so it behaves like the system back key.
        findViewById(R.id.back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        recycle = findViewById(R.id.recycle);
        // Unlike the score screen's dialog, this one keeps the default cancelable setting, so the
        // user can dismiss it while the request runs.
        mProgressDialog = new ProgressDialog(this);
        // Tells RecyclerView that adapter changes do not change the list's own size.
        recycle.setHasFixedSize(true);
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recycle.setLayoutManager(linearLayoutManager);
        seriesListing_API();
    }

    public void seriesListing_API() {

        mProgressDialog.show();
        Gson gson = new GsonBuilder().setLenient().create();
        // Builds its client from TeamsFragment's shared static builder rather than a builder of
        // its own.
        Retrofit.Builder builder =
                new Retrofit.Builder()
                        .baseUrl("https://api.example/index.php/api/")
                        .client(TeamsFragment.httpClient.build())
                        .addConverterFactory(GsonConverterFactory.create(gson));
        Retrofit retrofit =
                builder
                        .build();
        final APIInterface apiInterface = retrofit.create(APIInterface.class);
        final Call<Final_detail_Model> responseCall = apiInterface.get_detail("frontend-client", "AUTH_KEY_PLACEHOLDER", SessionID, "application/json", Match_ID, player_id);
         responseCall.enqueue(new Callback<Final_detail_Model>() {
            @Override
            public void onResponse(Call<Final_detail_Model> call, Response<Final_detail_Model> response) {
                // Returning once the activity is destroyed keeps a late reply from touching the
                // dialog or the list.
                if (isDestroyed()) return;
                mProgressDialog.dismiss();
                Final_detail_Model matchDetail = response.body();
                String responseAdd = gson.toJson(matchDetail);
                // If the reply is not 200 or has no match details, the list stays empty and no
                // message is shown.
                if (response.code() == 200 && matchDetail.getTotalMatchesDetails() !=null) {

                    Practice_shoot_adapter seriesAdapter = new Practice_shoot_adapter(Practice_shoot_detail.this, matchDetail,"Series");
                    recycle.setAdapter(seriesAdapter);

                }
            }

            @Override
            public void onFailure(Call<Final_detail_Model> call, Throwable t) {
                if (isDestroyed()) return;
                mProgressDialog.dismiss();
                Toast.makeText(Practice_shoot_detail.this, "Something went wrong !",
                        Toast.LENGTH_SHORT).show();
                Log.e("Error", String.valueOf(t.getMessage()));
            }
        });
    }




}
