/*
 * Lets a player start a match in two server steps. When the view is created, the screen loads
 * shooting style names into a spinner. The start button checks that the device is online and that
 * a location and a style are present, then posts the style, location, message and team id. A
 * successful reply stores the match id in preferences and opens a dialog for picking one to six
 * series; its submit posts that choice with the stored player and match ids, saves the returned
 * rounds setting id and opens the rounds listing. All three requests share one progress dialog,
 * and each callback returns at once when the fragment is no longer attached.
 */
package com.syrefen.shootinghelper.fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.syrefen.shootinghelper.Interface.APIInterface;
import com.syrefen.shootinghelper.R;
import com.syrefen.shootinghelper.ServiceGenerator;
import com.syrefen.shootinghelper.activities.PlayerRoundsListingActivity;
import com.syrefen.shootinghelper.auth.LoginActivity;
import com.syrefen.shootinghelper.requestParser.PlayerMatchStartRequestParser;
import com.syrefen.shootinghelper.requestParser.StartMatchRequestStep2;
import com.syrefen.shootinghelper.responseparser.MatchTypeRessponseParser;
import com.syrefen.shootinghelper.responseparser.PlayerStartMatchREsponse;
import com.syrefen.shootinghelper.responseparser.StartMatchResponseStep2;
import com.syrefen.shootinghelper.utils.CommonMethods;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class PlayerStartaMatchFragment extends Fragment {
    EditText editTextMatchType, editTextLocation, editTextMesage;
    /**
     * TeamId is read from preferences once, when the view is created, and is sent with the start
     * request. matchName ends up holding only the last style name added while the spinner is
     * filled.
     */
    private String TeamId, matchName;
    private Spinner spinnerSeries;
    private Typeface typeface;
    String Roundss = "1";

    /**
     * Built in onCreateView and shared by the style, start and round requests; only a callback's
     * dismiss or cancel closes it.
     */
    private ProgressDialog mProgressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_player_starta_match, container, false);
        // The dialog can't be closed by touch or back, so the user can't act on the form while a
        // request is in flight.
        mProgressDialog = new ProgressDialog(getActivity());
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage("Loading...");

        editTextMatchType = view.findViewById(R.id.et_matchtype);
        editTextLocation = view.findViewById(R.id.et_location);
        editTextMesage = view.findViewById(R.id.et_message);

        // Read here only, so the start request sends the team id that was stored when this view
        // was created.
        TeamId = CommonMethods.getTeamIDD(getActivity());



        Button mbtnStart = view.findViewById(R.id.btn_start);
        mbtnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the device is offline, a tap does nothing and shows no message.
                if (CommonMethods.isOnline(getActivity())) {
                    if (checkValidation()) {
                        startPlayerMatch_API();
                    }
                }
            }
        });
        Toolbar toolbar = view.findViewById(R.id.main_layout);
        // The spinner must be assigned before matchListingService runs, because that reply sets
        // the spinner's adapter.
        spinner = view.findViewById(R.id.spinner);


        // Until this reply fills the spinner it has no selected item, so checkValidation rejects
        // any tap on start.
        matchListingService();

        return view;
    }
    /**
     * Holds the shooting style names; the selected name is sent as the match name.
     */
    Spinner spinner;

    /**
     * Builds the start request from the form, queues it and returns before the reply arrives. The
     * button only calls this after checkValidation, so the spinner has a selected item at that
     * point.
     */
    public void startPlayerMatch_API() {

        mProgressDialog.show();
        PlayerMatchStartRequestParser playerMatchStartRequestParser = new PlayerMatchStartRequestParser();
        playerMatchStartRequestParser.setName(spinner.getSelectedItem().toString());
        playerMatchStartRequestParser.setLocation(editTextLocation.getText().toString());
        playerMatchStartRequestParser.setMessage(editTextMesage.getText().toString());
        playerMatchStartRequestParser.setTeamId(TeamId);

        // Lenient Gson accepts slightly malformed JSON in both the request logging and the
        // response parsing.
        Gson gson = new GsonBuilder().setLenient().create();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://scores-api.example/index.php/api/")
                .client(LoginActivity.httpClient.build())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        String jsonInString = gson.toJson(playerMatchStartRequestParser);
        System.out.println("Request"+jsonInString);

        APIInterface service = retrofit.create(APIInterface.class);
        // enqueue runs the call in the background and delivers the reply to the callback below,
        // which runs only after this method has returned.
        Call<PlayerStartMatchREsponse> call = service.playerMatchStart(playerMatchStartRequestParser, "frontend-client", "shootinghelper");
        call.enqueue(new Callback<PlayerStartMatchREsponse>() {

            @Override
            public void onResponse(Call<PlayerStartMatchREsponse> call, Response<PlayerStartMatchREsponse> response) {
                // The reply can arrive after the user has left the screen; without this guard,
                // getActivity and getString would run on a detached fragment.
                if (!isAdded()) return;
                mProgressDialog.dismiss();
                PlayerStartMatchREsponse startMatchResponse = response.body();
                // Only a status of exactly 200 with a result counts as success. Any other code,
                // including other 2xx codes, goes to the alert branch.
                if (response.code() == 200 && response.isSuccessful() && startMatchResponse != null && startMatchResponse.getResult() != null) {
                    Log.e("response-success", response.body().toString());

                    // The numeric match id becomes a decimal string, so 42 is stored as "42". It
                    // is saved before the dialog opens, so it is already in place when the round
                    // step runs.
                    String matchID = String.valueOf(startMatchResponse.getResult().getMatchId().intValue());
                    CommonMethods.saveLoginPreferences(getActivity(), "PlayerMatchID", matchID);
                    showRoundsDialog();
                    Toast.makeText(getActivity(), startMatchResponse.getResult().getMessage(), Toast.LENGTH_SHORT).show();

                } else {

                    // The alert shows the server's message when the body carries a result, and the
                    // generic network error string otherwise.
                    CommonMethods.showAlert(startMatchResponse != null && startMatchResponse.getResult() != null ? startMatchResponse.getResult().getMessage() : getString(R.string.networkError_Message), getActivity());
                }
            }

            @Override
            public void onFailure(Call<PlayerStartMatchREsponse> call, Throwable t) {
                // Called when no usable reply was obtained, for example on a connection error or a
                // body that can't be parsed.
                if (!isAdded()) return;

                mProgressDialog.dismiss();
                Toast.makeText(getActivity(), "Something went wrong !", Toast.LENGTH_SHORT).show();
                Log.e("Error", String.valueOf(t.getMessage()));

            }
        });

    }

    /**
     * The location is required, and so is a shooting style in the spinner, which stays empty when
     * the styles could not be loaded. Message and match type may be empty.
     */
    public boolean checkValidation() {
        if (editTextLocation.getText().toString().isEmpty()) {
            CommonMethods.showAlert("Please enter your location !", getActivity());
            return false;
        }
        if (spinner.getSelectedItem() == null) {
            CommonMethods.showAlert(getString(R.string.networkError_Message), getActivity());
            return false;
        }
        return true;
    }

    /**
     * Kept in a field so that a successful round request can close it.
     */
    private Dialog dialog;
    /**
     * The text in Shoots is sent as the shoots value of the round request.
     */
    private EditText Rounds, Shoots;

    /**
     * Opens a modal dialog for the second step; with cancel and outside touch disabled, it closes
     * only after a successful round request.
     */
    private void showRoundsDialog() {
        dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.rounds_dialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        Button submitButton = dialog.findViewById(R.id.submitButton);
        Rounds = dialog.findViewById(R.id.et_round);
        Shoots = dialog.findViewById(R.id.et_chances);

        spinnerSeries = dialog.findViewById(R.id.feet);
        Rounds = dialog.findViewById(R.id.et_round);
        Shoots = dialog.findViewById(R.id.et_chances);

        // The label text itself is sent as the rounds value, so picking the third entry sends "3
        // Series", not the number 3.
        List<String> categories = new ArrayList<String>();
        categories.add("1 Series");
        categories.add("2 Series");
        categories.add("3 Series");
        categories.add("4 Series");
        categories.add("5 Series");
        categories.add("6 Series");

        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, categories);

        // Drop down layout style - list view with radio button
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        spinnerSeries.setAdapter(dataAdapter);
        // Child 0 of the spinner is the view that shows the current choice; each selection
        // restyles it to black 18sp text with the field's typeface.
        spinnerSeries.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                spinnerSeries.getSelectedItem().toString().equals("1 Series");
                ((TextView) adapterView.getChildAt(0)).setTextColor(Color.BLACK);

                ((TextView) adapterView.getChildAt(0)).setTextSize(18);
                ((TextView) adapterView.getChildAt(0)).setTypeface(typeface);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the stored "Rounds" preference to an empty string on every submit, before
                // validation runs.
                CommonMethods.saveLoginPreferences(getActivity(), "Rounds", "");
                // This checks the main form's location and style again, not the dialog's fields,
                // so an empty shoots text is still sent.
                if (checkValidation()) {
                    addRound_API();
                }
            }
        });

        dialog.show();

    }

    /**
     * Sends the series label and shoots text, plus the player id and the match id from
     * preferences. The match id is the one saved by the start reply, so this must run after a
     * successful start.
     */
    public void addRound_API() {
        mProgressDialog.show();
        StartMatchRequestStep2 startMatchRequestStep2 = new StartMatchRequestStep2();
        startMatchRequestStep2.setRounds(spinnerSeries.getSelectedItem().toString());
        startMatchRequestStep2.setShoots(Shoots.getText().toString());
        startMatchRequestStep2.setPlayerId(CommonMethods.getPlayer_id(getActivity()));
        startMatchRequestStep2.setMatchId(CommonMethods.PlayerMatchID(getActivity()));
        Gson gson = new GsonBuilder().setLenient().create();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://scores-api.example/index.php/api/")
                .client(TeamsFragment.httpClient.build())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        Log.e("REQ", gson.toJson(startMatchRequestStep2));
        APIInterface service = retrofit.create(APIInterface.class);
        Call<StartMatchResponseStep2> call = service.playerMatchStart2(startMatchRequestStep2, "frontend-client", "shootinghelper");
        call.enqueue(new Callback<StartMatchResponseStep2>() {

            @Override
            public void onResponse(Call<StartMatchResponseStep2> call, Response<StartMatchResponseStep2> response) {
                if (!isAdded()) return;
                mProgressDialog.dismiss();
                StartMatchResponseStep2 startMatchResponse = response.body();
                Log.e("respon", gson.toJson(response));
                // Success needs status 200 and a body; a body without a result falls to the inner
                // alert.
                if (response.code() == 200 && response.isSuccessful() && startMatchResponse != null) {
                    if (startMatchResponse.getResult() != null) {
                        // The dialog closes only on success; on an alert it stays open so the user
                        // can submit again.
                        dialog.cancel();

                        // The numeric rounds setting id becomes a decimal string, for example 7
                        // becomes "7". It is saved before the listing activity starts, so that
                        // activity can read it.
                        String roundsSettingID = String.valueOf(startMatchResponse.getResult().getRoundsSettingId().intValue());
                        CommonMethods.saveLoginPreferences(getActivity(), "roundSettingID", roundsSettingID);

                        Intent mIntent = new Intent(getActivity(), PlayerRoundsListingActivity.class);
                        startActivity(mIntent);


                    } else {
                        CommonMethods.showAlert(getString(R.string.networkError_Message), getActivity());

                    }
                } else {
                    // Same choice as the start step: the server message when a result exists, else
                    // the generic network error.
                    CommonMethods.showAlert(startMatchResponse != null && startMatchResponse.getResult() != null ? startMatchResponse.getResult().getMessage() : getString(R.string.networkError_Message), getActivity());
                }
            }

            @Override
            public void onFailure(Call<StartMatchResponseStep2> call, Throwable t) {
                if (!isAdded()) return;
                mProgressDialog.dismiss();
                Toast.makeText(getActivity(), "Something went wrong !", Toast.LENGTH_SHORT).show();
                Log.e("Error", String.valueOf(t.getMessage()));

            }
        });


    }

    /**
     * Loads the shooting style names for the spinner, using a service built by ServiceGenerator
     * instead of a client built here.
     */
    public void matchListingService() {
    mProgressDialog.show();

    APIInterface apiInterface = ServiceGenerator.createService(APIInterface.class, "https://scores-api.example/index.php/api/");
    Call<MatchTypeRessponseParser> call = apiInterface.matchNAme("frontend-client", "shootinghelper");
    call.enqueue(new Callback<MatchTypeRessponseParser>() {
        @Override
        public void onResponse(Call<MatchTypeRessponseParser> call, Response<MatchTypeRessponseParser> response) {
            if (!isAdded()) return;
            // cancel also dismisses the shared progress dialog.
            mProgressDialog.cancel();

            Gson gson = new Gson();
            MatchTypeRessponseParser matchTypeResponse = response.body();
            // Names are added in the order the server returns them; for styles A and B, the
            // spinner shows A then B, and A becomes the default choice.
            List<String> list = new ArrayList<String>();

            if (response.code() == 200 && response.isSuccessful()) {
                if (matchTypeResponse.getResult() != null) {
                    for (int i = 0; i < matchTypeResponse.getResult().size(); i++) {
                        matchName = matchTypeResponse.getResult().get(i).getShootingStyleName();
                        list.add(matchName);
                    }
                    // Creating adapter for spinner
                    ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, list);

                    // attaching data adapter to spinner
                    spinner.setAdapter(adapter);
                    Log.e("response-success", response.body().toString());
                } else {
                    // With no result the spinner stays empty, so checkValidation keeps blocking
                    // the start button.
                    CommonMethods.showAlert(getString(R.string.networkError_Message), getActivity());
                }
            } else {
                CommonMethods.showAlert(getString(R.string.networkError_Message), getActivity());
            }
        }

        @Override
        public void onFailure(Call<MatchTypeRessponseParser> call, Throwable t) {
            if (!isAdded()) return;
            // The toast shows the raw exception message, and the spinner stays empty.
            Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
            mProgressDialog.cancel();

        }
    });
}

}
