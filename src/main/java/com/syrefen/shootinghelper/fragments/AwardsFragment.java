/*
 * Shows a player's award counts. When the view is created, the fragment reads the user, session
 * and player ids from CommonMethods and, if the device is online, sends one Retrofit request whose
 * reply fills four text views. A non-cancellable progress dialog covers the screen from the
 * request until the reply or failure arrives. When offline nothing is sent, and the views keep
 * their layout text until a 200 reply with awards arrives.
 */
package com.syrefen.shootinghelper.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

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

public class AwardsFragment extends Fragment {
    private ProgressDialog mProgressDialog;

    TextView textViewTotalX,textViewFirstPosition,textViewSecondPosition,textViewthirdPositin;
    private String UserId;
    private String SessionID;
    private String Player_ID;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_awards, container, false);
        // The user can't dismiss this dialog by tapping or pressing back, so the callbacks in
        // Awardrs_API are what close it.
        mProgressDialog=new ProgressDialog(getActivity());
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage("Please wait...");
        // These are read before the request is built because Awardrs_API passes all three ids as
        // call arguments.
        UserId= CommonMethods.getID(getActivity());
        SessionID= CommonMethods.Sessionid(getActivity());
        Player_ID= CommonMethods.getPlayerID(getActivity());

        textViewTotalX=view.findViewById(R.id.total_X);
        // The field names don't follow the view ids: the first-position count goes into
        // R.id.rounds and the second-position count into R.id.score.
        textViewFirstPosition=view.findViewById(R.id.rounds);
        textViewSecondPosition=view.findViewById(R.id.score);
        textViewthirdPositin=view.findViewById(R.id.thirdPositin);
        if(CommonMethods.isOnline(getActivity())){
            Awardrs_API();
        }

        return view;
    }
    public void Awardrs_API() {
        mProgressDialog.show();
        final Gson gson;
        // Lenient Gson accepts slightly malformed JSON from the server instead of failing the
        // call.
        gson = new GsonBuilder().setLenient().create();
        APIInterface apiInterface;

        // A new Retrofit instance is built on each call, and its client comes from the shared
        // OkHttp builder held in TeamsFragment.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.example/index.php/api/")
                .client(TeamsFragment.httpClient.build())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        apiInterface = retrofit.create(APIInterface.class);

        // The two fixed strings are sent alongside the player, session and user ids, and the
        // argument order has to match the awards method in APIInterface.
        Call<AwardResponse> call = apiInterface.awards(Player_ID,"frontend-client","shootinghelper",SessionID,UserId);
        call.enqueue(new Callback<AwardResponse>() {
            @Override
            public void onResponse(Call<AwardResponse> call, Response<AwardResponse> response) {
                // The reply can arrive after the fragment has been detached, and returning here
                // keeps getActivity and the views from being used then.
                if (!isAdded()) return;
                mProgressDialog.dismiss();
                AwardResponse awardsResponse=response.body();
                // The body is turned back into JSON only for the log, and a missing body is logged
                // as "null".
                String json = gson.toJson(awardsResponse);
                Log.e("ADAA", json);
                // Only a 200 code updates the views; any other code leaves them as they are, with
                // no message.
                if (response.code()==200){
                if(awardsResponse.getAwards()!=null)
                     {
                         // Prefixing an empty string turns each count into text whatever its type,
                         // so setText receives a String and never treats the number as a resource
                         // id.
                         textViewTotalX.setText(""+awardsResponse.getAwards().getTotalX());
                         textViewFirstPosition.setText(""+awardsResponse.getAwards().getFirstPositionCount());
                         textViewSecondPosition.setText(""+awardsResponse.getAwards().getSecondPositionCount());
                         textViewthirdPositin.setText(""+awardsResponse.getAwards().getThirdPositionCount());

                     }
               }
            }

            @Override
            public void onFailure(Call<AwardResponse> call, Throwable t) {
                // Network or parsing failures close the dialog and show a generic toast, and the
                // message is logged.
                if (!isAdded()) return;
                mProgressDialog.dismiss();
                Toast.makeText(getActivity(), "Something went wrong 3!", Toast.LENGTH_SHORT).show();
                Log. e("Error", String.valueOf(t.getMessage()));
            }
        });
    }
}
