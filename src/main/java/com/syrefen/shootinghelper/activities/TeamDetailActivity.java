/*
 * Shows a team detail screen whose delete button asks for confirmation and, if the device is
 * online, sends a delete request for the team ID held in saved preferences. onCreate reads the
 * user, session and team IDs once, and deleteTeams_API later sends them, so onCreate must run
 * before any request. The request goes through Retrofit using the HTTP client builder shared by
 * TeamsFragment. The callback dismisses the progress dialog, then either shows the server message
 * and goes back on status 200 or shows an alert. Both callbacks do nothing once the activity is
 * destroyed.
 */
package com.syrefen.shootinghelper.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.syrefen.shootinghelper.Interface.APIInterface;
import com.syrefen.shootinghelper.R;
import com.syrefen.shootinghelper.activities.my_matches.Base_Activity;
import com.syrefen.shootinghelper.fragments.TeamsFragment;
import com.syrefen.shootinghelper.responseparser.SignupResponse;
import com.syrefen.shootinghelper.utils.CommonMethods;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class TeamDetailActivity extends Base_Activity {
    ImageView imageViewback,imageViewdelete;
    /**
     * The user and session IDs are read from stored preferences in onCreate and passed to the
     * delete call with the team ID.
     */
    String UserId;
    String SessionID;
    private String TeamID;
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_details);
        // The dialog can't be cancelled by touch or back, so it stays up until one of the request
        // callbacks dismisses it.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage("Deleting team...");
        UserId = CommonMethods.getID(this);
        SessionID = CommonMethods.Sessionid(this);
        // The team comes from stored preferences, not from the launching intent, so the team
        // deleted is whichever one was last saved there.
        TeamID=CommonMethods.getTeamID(this);

        imageViewback = findViewById(R.id.back_button);
        imageViewback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        imageViewdelete = findViewById(R.id.delete);
        imageViewdelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(TeamDetailActivity.this);
                alertDialogBuilder.setTitle("Delete Team");
                alertDialogBuilder
                        .setMessage("Are you sure, you want to delete this team ?")

                        .setNegativeButton("NO",new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                Toast.makeText(getApplicationContext(), "No is clicked", Toast.LENGTH_LONG).show();
                                dialog.cancel();
                            }
                        })

                        .setPositiveButton("YES",new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                // When offline, YES sends nothing and shows no message; the dialog
                                // still closes, because an AlertDialog button dismisses it.
                                if (CommonMethods.isOnline(TeamDetailActivity.this)){
                                    deleteTeams_API();
                                }

                            }
                        });

                AlertDialog alertDialog = alertDialogBuilder.create();

                alertDialog.show();

            }
        });
    }

    /**
     * Builds a Retrofit client for each call and sends the delete request asynchronously. The
     * result is handled only in the callbacks.
     */
    public void deleteTeams_API() {
        mProgressDialog.show();
        // Lenient parsing lets the converter accept slightly malformed JSON replies instead of
        // failing them in onFailure.
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();

        // The client is built from TeamsFragment's static builder, so any settings added to that
        // builder also apply to this request.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.example/index.php/api/")
                .client(TeamsFragment.httpClient.build())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        APIInterface apiInterface = retrofit.create(APIInterface.class);

        HashMap<String, String> stringStringHashMap = new HashMap<>();
        Log.e("request", gson.toJson(stringStringHashMap));
        // Arguments are positional: team ID, fixed client name and key, session ID, then user ID.
        // Their order must match the delete method in APIInterface.
        final Call<SignupResponse> signupResponseCall = apiInterface.delete(TeamID,"frontend-client", "YOUR_AUTH_KEY",SessionID,UserId);
        signupResponseCall.enqueue(new Callback<SignupResponse>() {
            @Override
            public void onResponse(Call<SignupResponse> call, Response<SignupResponse> response) {
                // A reply can arrive after the activity is gone; touching the dialog or window
                // then would fail, so the callback stops.
                if (isDestroyed()) return;
                mProgressDialog.dismiss();
                SignupResponse responseData = response.body();
                // Only an exact 200 counts as success; any other code, even another 2xx, takes the
                // alert branch.
                if (response.code() == 200) {
                    Toast.makeText(TeamDetailActivity.this, "" + responseData.getMessage(), Toast.LENGTH_LONG).show();
                    // After a successful delete, the app returns to the previous screen.
                    onBackPressed();

                } else {
                    // Error responses carry no parsed body
                    CommonMethods.showAlert("" + (responseData != null ? responseData.getMessage() : response.message()), TeamDetailActivity.this);

                }
            }

            @Override
            public void onFailure(Call<SignupResponse> call, Throwable t) {
                // Retrofit reports network errors and reply-conversion errors here, not HTTP error
                // codes.
                if (isDestroyed()) return;
                mProgressDialog.dismiss();
                Toast.makeText(TeamDetailActivity.this, "Something went wrong !", Toast.LENGTH_SHORT).show();
                Log.e("Error", String.valueOf(t.getMessage()));
            }
        });
    }
}
