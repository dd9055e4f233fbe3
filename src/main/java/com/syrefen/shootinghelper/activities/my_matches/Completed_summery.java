/*
 * Shows the completed-match summary for one player and one match in a vertical RecyclerView.
 * onCreate reads the player_id and match_id extras and the stored session id, sets up the list and
 * a progress dialog, then calls get_details, which sends them to the get_sum endpoint. The
 * callback closes the dialog and, on a 200 response carrying total match details, fills the list
 * through a Summery_Adapter in "final" mode.
 */
package com.syrefen.shootinghelper.activities.my_matches;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.syrefen.shootinghelper.Interface.APIInterface;
import com.syrefen.shootinghelper.R;
import com.syrefen.shootinghelper.activities.Final_detail_Model;
import com.syrefen.shootinghelper.fragments.TeamsFragment;
import com.syrefen.shootinghelper.utils.CommonMethods;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Completed_summery extends AppCompatActivity {
    String Match_ID,SessionID,Player_ID;
    LinearLayoutManager linearLayoutManager;
    RecyclerView recycler;
    ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_completed_summery);
        recycler = findViewById(R.id.recycler);
        recycler.setHasFixedSize(true);
        // The player is the one named by the "player_id" extra, not the stored login id.
        Player_ID = getIntent().getStringExtra("player_id");
        Match_ID = getIntent().getStringExtra("match_id");
        SessionID = CommonMethods.Sessionid(this);

        // Both extras must be supplied by the starting intent: these log calls dereference them,
        // so a missing one throws before the list is set up.
        Log.d("smatch_id",Match_ID.toString());
        Log.d("suser_id",Player_ID.toString());

        linearLayoutManager = new LinearLayoutManager(Completed_summery.this, LinearLayoutManager.VERTICAL, false);
        recycler.setLayoutManager(linearLayoutManager);
        // Created before get_details runs, since get_details shows it straight away.
        mProgressDialog = new ProgressDialog(this);

        findViewById(R.id.back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        get_details();
    }

    private void get_details(){
        mProgressDialog.show();
        final Gson gson1=new GsonBuilder().setLenient().create();
        final Retrofit retrofit= new Retrofit.Builder().baseUrl("https://shooting-api.example/index.php/api/")
                .client(TeamsFragment.httpClient.build()).addConverterFactory(GsonConverterFactory.create(gson1)).build();
        APIInterface service=retrofit.create(APIInterface.class);

        Call<Final_detail_Model> call=service.get_sum
                ("frontend-client","AUTH_KEY_PLACEHOLDER",SessionID,"application/json",Player_ID,Match_ID);

        call.enqueue(new Callback<Final_detail_Model>() {
            @Override
            public void onResponse(Call<Final_detail_Model> call, Response<Final_detail_Model> response) {
                // Retrofit delivers this on the main thread, possibly after the user has left;
                // returning early keeps the dialog and views of a destroyed activity untouched.
                if (isDestroyed()) return;
                mProgressDialog.dismiss();
                Final_detail_Model summary = response.body();
                String jsonString="";
                jsonString = gson1.toJson(summary);

                // The status check comes first, so on an error code the body is not dereferenced;
                // on any other outcome the list just stays empty with no message shown.
                if (response.code()==200 && summary.getTotalMatchesDetails()!=null ){
                    Summery_Adapter adapter = new Summery_Adapter(Completed_summery.this, summary,"final");
                    recycler.setAdapter(adapter);
                }

                System.out.println("completedResponse"+jsonString);
            }

            @Override
            public void onFailure(Call<Final_detail_Model> call, Throwable t) {
                if (isDestroyed()) return;
                mProgressDialog.dismiss();
                Toast.makeText(Completed_summery.this, "Something went wrong !", Toast.LENGTH_SHORT).show();
                Log.e("Error", String.valueOf(t.getMessage()));
            }
        });
    }
}
