/*
 * Collects the number of top players for a final match, checks it, and asks the server to schedule
 * that final. The click handler built in onCreate rejects an empty count and the texts "0", "1"
 * and "2", and only then calls scheduleMatchUp_API. That method parses the count, sends it with
 * the match id and team id, and passes the user and session ids as call arguments. The user,
 * session and team ids are read once in onCreate, but the match id is read again each time a
 * request is built. A 200 reply with a final match id stores that id and opens Top4PalyerActivity.
 */
package com.syrefen.shootinghelper.activities.my_matches;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.syrefen.shootinghelper.Interface.APIInterface;
import com.syrefen.shootinghelper.NewActivities.FinalmatchScheduleResonse;
import com.syrefen.shootinghelper.R;
import com.syrefen.shootinghelper.activities.NewMatchTeamListingActivity;
import com.syrefen.shootinghelper.activities.Top4PalyerActivity;
import com.syrefen.shootinghelper.requestParser.FinalMatchScheduleRequestParser;
import com.syrefen.shootinghelper.utils.CommonMethods;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class FinalMatchPLayerAskingActivity extends Base_Activity {

    EditText editTextMatchName;
    EditText editTextTopPlayers;
    Button btn_start;

    private String TeamID="";
    private String UserId;
    private String SessionID;
    /**
     * Shown before each request and dismissed on every path out of scheduleMatchUp_API: a parse
     * failure, a response or a failure callback.
     */
    private ProgressDialog mProgressDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.final_match_player_asking_activity);


        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        // With both cancel options off, neither a touch outside nor the back key closes the
        // dialog, so a request cannot be sent twice while one is running.
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage("Please wait...");

        editTextMatchName = findViewById(R.id.et_matchtype);
        editTextTopPlayers = findViewById(R.id.top_player);
        btn_start = findViewById(R.id.btn_start);


        UserId = CommonMethods.getID(this);
        SessionID = CommonMethods.Sessionid(this);
        TeamID = CommonMethods.getTeamID(this);

        // Read here only for logging; scheduleMatchUp_API reads the match id again when it builds
        // the request.
        String Match_ID = CommonMethods.Match_ID(this) ;
        System.out.println("MatchID " + Match_ID);

        btn_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // These checks compare the text, not a number. Anything other than empty, "0", "1"
                // or "2" goes on to scheduleMatchUp_API, which does its own parsing.
                if (editTextTopPlayers.getText().toString().length() == 0) {
                    Toast.makeText(FinalMatchPLayerAskingActivity.this, "Please enter Top Players count.!", Toast.LENGTH_SHORT).show();
                } else if (editTextTopPlayers.getText().toString().equals("0")) {
                    Toast.makeText(FinalMatchPLayerAskingActivity.this, "Minimum 3 player required.", Toast.LENGTH_SHORT).show();
                } else if (editTextTopPlayers.getText().toString().equals("1")) {
                    Toast.makeText(FinalMatchPLayerAskingActivity.this, "Minimum 3 player required.", Toast.LENGTH_SHORT).show();
                } else if (editTextTopPlayers.getText().toString().equals("2")) {
                    Toast.makeText(FinalMatchPLayerAskingActivity.this, "Minimum 3 player required.", Toast.LENGTH_SHORT).show();
                } else{
                    scheduleMatchUp_API();
                }

            }
        });

    }


    public void scheduleMatchUp_API() {
        mProgressDialog.show();
        // Relies on the click handler having rejected empty input. A count too large for an int
        // closes the dialog and asks for the count again.
        int TopFilter;
        try {
            TopFilter = Integer.parseInt(editTextTopPlayers.getText().toString());
        } catch (NumberFormatException e) {
            mProgressDialog.dismiss();
            Toast.makeText(FinalMatchPLayerAskingActivity.this, "Please enter Top Players count.!", Toast.LENGTH_SHORT).show();
            return;
        }
        // The request body carries three values: the match id, the top-player count as an int, and
        // TeamID.
        final FinalMatchScheduleRequestParser finalMatchScheduleRequestParser = new FinalMatchScheduleRequestParser();
        finalMatchScheduleRequestParser.setMatch_id(CommonMethods.Match_ID(this));
        finalMatchScheduleRequestParser.setTopFilter(TopFilter);
        finalMatchScheduleRequestParser.setTeamId(TeamID);

        // One lenient Gson is used both as the Retrofit converter and to log the request and the
        // reply as JSON.
        final Gson gson = new GsonBuilder().setLenient().create();
        // A new Retrofit and API proxy are built on each call, each from a fresh build() of the
        // OkHttp builder shared through NewMatchTeamListingActivity.httpClient.
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://rangeapp.example/index.php/api/").client(NewMatchTeamListingActivity.httpClient.build()).addConverterFactory(GsonConverterFactory.create(gson)).build();
        APIInterface apiService = retrofit.create(APIInterface.class);

        Log.e("REQUEST", gson.toJson(finalMatchScheduleRequestParser));
        // Arguments are passed by position to scheduleFinalMatch2, so their order must match that
        // method's parameter list in APIInterface.
        Call<FinalmatchScheduleResonse> call = apiService.scheduleFinalMatch2(finalMatchScheduleRequestParser, "frontend-client", "AUTH_KEY_PLACEHOLDER", "application/json", SessionID, UserId );
        call.enqueue(new Callback<FinalmatchScheduleResonse>() {
            @Override
            public void onResponse(Call<FinalmatchScheduleResonse> call, Response<FinalmatchScheduleResonse> response) {
                // The reply can arrive after the screen has closed. Returning here keeps the
                // callback from touching the dialog or starting an activity from a destroyed one.
                if (isDestroyed()) return;
                mProgressDialog.dismiss();
                FinalmatchScheduleResonse finalmatchScheduleResonse = response.body();
                Log.e("PPPPP" , gson.toJson(finalmatchScheduleResonse) );

                // Only a 200 reply with a non-null final match id moves on. Any other reply just
                // closes the dialog and leaves the user on this screen with no message.
                if (response.code() == 200) {
                    if(finalmatchScheduleResonse.getFinalMatchId() != null){
                        Log.e("response-success", response.body().toString());
                        Integer FinalMatchID = finalmatchScheduleResonse.getFinalMatchId();
                        // The Integer is turned into text for storage; for example, 57 is saved as
                        // "57" under the key "Final_Match_ID".
                        String finalMatchIdText = String.valueOf(FinalMatchID);
                        CommonMethods.saveLoginPreferences(FinalMatchPLayerAskingActivity.this, "Final_Match_ID", finalMatchIdText);
                        Intent intent = new Intent(FinalMatchPLayerAskingActivity.this, Top4PalyerActivity.class);
                        startActivity(intent);
                    } }
            }

            @Override
            public void onFailure(Call<FinalmatchScheduleResonse> call, Throwable t) {
                if (isDestroyed()) return;
                mProgressDialog.dismiss();
                Toast.makeText(FinalMatchPLayerAskingActivity.this,"Something went wrong !",Toast.LENGTH_SHORT).show();
                Log.e("Error", String.valueOf(t.getMessage()));

            }
        });

    }


}
