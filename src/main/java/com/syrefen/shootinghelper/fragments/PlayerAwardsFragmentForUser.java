/*
 * Shows the award tally of the player whose id is read through CommonMethods.getPlayerID. After
 * the view and a non-cancelable dialog are set up, one request is queued to the awards endpoint,
 * but only if the device is online. The asynchronous reply fills four text views kept as fields:
 * the total and the first, second and third placement counts. A status other than 200, or a reply
 * without an awards object, leaves the screen unchanged, and a failed call is only logged.
 */
package com.syrefen.shootinghelper.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.syrefen.shootinghelper.Interface.APIInterface;
import com.syrefen.shootinghelper.R;
import com.syrefen.shootinghelper.responseparser.AwardResponse;
import com.syrefen.shootinghelper.utils.CommonMethods;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class PlayerAwardsFragmentForUser extends Fragment {

    private String Player_ID, SessionID, UserId;
    private ProgressDialog mProgressDialog;
    /**
     * These are assigned before Awardrs_API is called, which the callback relies on when it writes
     * to them.
     */
    TextView  textViewTotalX, textViewFirstPosition, textViewSecondPosition, textViewthirdPositin;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootview = inflater.inflate(R.layout.fragment_awards, container, false);

        // With both cancel options off, neither a touch outside nor the back key closes this
        // dialog; only code can dismiss it.
        mProgressDialog = new ProgressDialog((getActivity()));
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage("Please wait...");
        // The request sends this field, so it has to be set before the online check below triggers
        // the call.
        Player_ID = CommonMethods.getPlayerID(getActivity());


        textViewTotalX = rootview.findViewById(R.id.total_X);
        textViewFirstPosition = rootview.findViewById(R.id.rounds);
        textViewSecondPosition = rootview.findViewById(R.id.score);
        textViewthirdPositin = rootview.findViewById(R.id.thirdPositin);


        // This is skipped entirely without a connection, so no failure callback and no log entry
        // follow in that case.
        if (CommonMethods.isOnline(getActivity())) {
            Awardrs_API();
        }
        return rootview;
    }

    public void Awardrs_API() {
        // setLenient makes Gson tolerate slightly malformed JSON instead of raising a parse error
        // into onFailure.
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();
        // The OkHttp client comes from build() on the static TeamsFragment.httpClient builder, so
        // settings made on that builder are shared with this request.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.example/index.php/api/")
                .client(TeamsFragment.httpClient.build())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        APIInterface apiInterface = retrofit.create(APIInterface.class);
        Call<AwardResponse> call = apiInterface.Playerawards(Player_ID, "frontend-client", "shootinghelper");
        call.enqueue(new Callback<AwardResponse>() {
            @Override
            public void onResponse(Call<AwardResponse> call, Response<AwardResponse> response) {
                AwardResponse awardResponse = response.body();

                    // The views are filled only for status 200 with a non-null awards object.
                    if (response.code() == 200) {
                        if (awardResponse.getAwards() != null) {

                                textViewTotalX.setText(awardResponse.getAwards().getTotalX());
                            // The empty-string concatenation converts each count to text before it
                            // is shown.
                            textViewFirstPosition.setText( awardResponse.getAwards().getFirstPositionCount()+"");
                            textViewSecondPosition.setText( awardResponse.getAwards().getSecondPositionCount()+"");
                            textViewthirdPositin.setText( awardResponse.getAwards().getThirdPositionCount()+"");

                        }
                    }

            }

            @Override
            public void onFailure(Call<AwardResponse> call, Throwable t) {
                // Once the fragment is no longer attached, the callback does nothing, not even the
                // log line.
                if (!isAdded()) return;
                mProgressDialog.dismiss();

                Log.e("Error", String.valueOf(t.getMessage()));

            }
        });
    }
}
