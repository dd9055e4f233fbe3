/*
 * Builds a settings screen of cards that open match and profile activities, plus one card that
 * opens a dialog for submitting rounds and shoots. onCreateView wires the click listeners and
 * caches the user id and session id for later requests. The dialog flow runs showRoundsDialog,
 * then checkValidation on submit, then addRound_API. That method posts both entered values with
 * the cached ids and, on success, closes the dialog and stores the server's message in
 * preferences. The dialog and its two EditTexts live in instance fields, so validation, the
 * request and its callback all work on the most recently opened dialog.
 */
package com.syrefen.shootinghelper.fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.syrefen.shootinghelper.Interface.APIInterface;
import com.syrefen.shootinghelper.R;
import com.syrefen.shootinghelper.activities.CompleteMatchesActivity;
import com.syrefen.shootinghelper.activities.FinalCompleteMatchesActivity;
import com.syrefen.shootinghelper.activities.FinalUpComingMatchesActivity;
import com.syrefen.shootinghelper.activities.MyProfileActivity;
import com.syrefen.shootinghelper.activities.OngoingMatchesActivity;
import com.syrefen.shootinghelper.activities.TotalMatchesActivity;
import com.syrefen.shootinghelper.activities.UpComingMatchesActivity;
import com.syrefen.shootinghelper.requestParser.RoundsandShootsRequestParser;
import com.syrefen.shootinghelper.responseparser.SignupResponse;
import com.syrefen.shootinghelper.utils.CommonMethods;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ProfileFragment extends Fragment {

    private ProgressDialog mProgressDialog;
    /**
     * These point at the EditTexts of the latest dialog and are null until showRoundsDialog first
     * runs, so checkValidation and addRound_API depend on it having been called.
     */
    private EditText Rounds, Shoots;
    private String UserId, SessionID;
    private Dialog dialog;
    CardView cardViewCompletedMAtch, cardViewtv_final_mat_upoming, tv_final_mat_comleted;
    /**
     * Set by checkValidation from the rounds text; the request itself sends the raw text, not this
     * number.
     */
    private int roundCount = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every findViewById below must match an id in this layout, or the listener setup that
        // follows would throw on a null view.
        View rootView = inflater.inflate(R.layout.activity_settings, container, false);

        mProgressDialog = new ProgressDialog(getActivity());
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage("Please wait...");

        ImageView img = rootView.findViewById(R.id.logout);
        TextView textView = rootView.findViewById(R.id.tv_upcoming);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), UpComingMatchesActivity.class);
                startActivity(intent);
            }
        });
        CardView cardViewProfile=rootView.findViewById(R.id.cardProfile);
        cardViewProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MyProfileActivity.class);
                startActivity(intent);
            }
        });
        // Read once when the view is created; addRound_API sends these as request headers, while
        // the body's user id is read again at submit time.
        UserId = CommonMethods.getID(getActivity());
        SessionID = CommonMethods.Sessionid(getActivity());

        CardView cardViewEditRounds = rootView.findViewById(R.id.edit_Rounds);
        cardViewEditRounds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRoundsDialog();
            }
        });
        CardView cardViewTotalMatches = rootView.findViewById(R.id.cardTotalmatches);
        cardViewTotalMatches.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), TotalMatchesActivity.class);
                startActivity(intent);
            }
        });
        CardView cardViewOnGoingMatches = rootView.findViewById(R.id.ongoing);
        cardViewOnGoingMatches.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), OngoingMatchesActivity.class);
                startActivity(intent);
            }
        });


        cardViewCompletedMAtch = rootView.findViewById(R.id.comletedmatch);
        cardViewCompletedMAtch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), CompleteMatchesActivity.class);
                // These three cards call startActivity on the host activity, where the earlier
                // cards call it on the fragment.
                getActivity().startActivity(intent);
            }
        });
        cardViewtv_final_mat_upoming=rootView.findViewById(R.id.tv_final_mat_upoming);
        cardViewtv_final_mat_upoming.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), FinalUpComingMatchesActivity.class);
                getActivity().startActivity(intent);
            }
        });

        tv_final_mat_comleted=rootView.findViewById(R.id.tv_final_mat_comleted);
        tv_final_mat_comleted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), FinalCompleteMatchesActivity.class);
                getActivity().startActivity(intent);

            }
        });

        return rootView;
    }

    private void showRoundsDialog() {

        // A new Dialog is created on every tap and replaces the field, so an earlier dialog that
        // is still open is no longer the one the request callback cancels.
        dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.rounds_dialog);
        // Touching outside closes the dialog without submitting; the fields keep referring to its
        // views until the next dialog is built.
        dialog.setCanceledOnTouchOutside(true);

        Button submitButton = dialog.findViewById(R.id.submitButton);
        Rounds = dialog.findViewById(R.id.et_round);
        Shoots = dialog.findViewById(R.id.et_chances);
        // The layout is shared with the player's practice dialog, which picks the series from the spinner.
        Rounds.setVisibility(View.VISIBLE);
        // Hides the feet view, so only the rounds and shoots fields are filled in this flow.
        dialog.findViewById(R.id.feet).setVisibility(View.GONE);

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is sent unless every validation step passes; each failing step shows its
                // own alert and leaves the dialog open.
                if (checkValidation()) {
                    addRound_API();
                }
            }
        });
        dialog.show();
    }

    private void addRound_API() {
        mProgressDialog.show();
        // The body carries the text as typed, so "07" is sent as "07" even though roundCount holds
        // 7.
        RoundsandShootsRequestParser roundsRequest = new RoundsandShootsRequestParser();
        roundsRequest.setRounds(Rounds.getText().toString());
        roundsRequest.setShoots(Shoots.getText().toString());
        roundsRequest.setUser_id(CommonMethods.getID(getActivity()));
        final Gson gson = new GsonBuilder()
                .setLenient()
                .create();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://backend.example/index.php/api/")
                .client(TeamsFragment.httpClient.build())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        Log.e("REQ", gson.toJson(roundsRequest));
        APIInterface service = retrofit.create(APIInterface.class);
        // Besides the body, the call passes the client and key strings, the cached session and
        // user ids, and a JSON content type.
        Call<SignupResponse> call = service.addroundshoots(roundsRequest, "frontend-client", "YOUR_AUTH_KEY", SessionID, UserId, "application/json");
        call.enqueue(new Callback<SignupResponse>() {
            @Override
            public void onResponse(Call<SignupResponse> call, Response<SignupResponse> response) {
                if (!isAdded()) return;
                mProgressDialog.dismiss();
                SignupResponse roundsResponse = response.body();
                Log.e("respon", gson.toJson(roundsResponse));
                // Only code 200 counts as success: the server message is toasted, the current
                // dialog is cancelled and the message is saved under the dialogMessage key.
                if (response.code() == 200) {
                    Log.e("response-success", response.body().toString());
                    Toast.makeText(getActivity(), roundsResponse.getMessage(), Toast.LENGTH_SHORT).show();
                    dialog.cancel();
                    CommonMethods.saveLoginPreferences(getActivity(), "dialogMessage", roundsResponse.getMessage());
                } else if (roundsResponse != null) {
                    CommonMethods.showAlert(roundsResponse.getMessage(), getActivity());
                }
            }

            @Override
            public void onFailure(Call<SignupResponse> call, Throwable t) {
                if (!isAdded()) return;
                mProgressDialog.dismiss();
                Toast.makeText(getActivity(), "Something went wrong !", Toast.LENGTH_SHORT).show();
                Log.e("Error", String.valueOf(t.getMessage()));
            }
        });
    }

    public boolean checkValidation() {
        String Round = Rounds.getText().toString();
        // An empty rounds field is refused before any parsing is tried.
        if (Round.isEmpty()) {
            CommonMethods.showAlert("Rounds can not be more than 10", getActivity());
            return false;
        }
        // The rounds text is parsed before the shoots field is checked. A value past the int
        // range, such as "99999999999", is refused like an empty one.
        try {
            // Example: "5" gives roundCount 5 and moves on to the shoots check, while "5.5" or "
            // 5" with a leading space throws and is refused. Any value that parses as an int,
            // including 0 or a negative, passes this step.
            roundCount = Integer.parseInt("" + Round);
        } catch (NumberFormatException e) {
            CommonMethods.showAlert("Rounds can not be more than 10", getActivity());
            return false;
        }

        // The shoots field is only checked for emptiness; its content is not parsed here.
        if (Shoots.getText().toString().isEmpty()) {
            CommonMethods.showAlert("Fields can not be empty !", getActivity());
            return false;
        }

        return true;
    }
}
