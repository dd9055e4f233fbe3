/*
 * Builds the add-player screen and its single Retrofit service in onCreate, then loads the
 * existing-player list at once. Validation and addPlayer_API handle a new player: checkValidation
 * must pass before the form is posted. existingPlayers handles both the initial list and server
 * searches, and each successful reply installs a new ExistingPlayerListingAdapter. The search
 * box's text watcher filters whichever adapter is current. Each request carries the session id and
 * user id read once at start-up.
 */
package com.syrefen.shootinghelper.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.syrefen.shootinghelper.Interface.APIInterface;
import com.syrefen.shootinghelper.R;
import com.syrefen.shootinghelper.adapters.ExistingPlayerListingAdapter;
import com.syrefen.shootinghelper.fragments.TeamsFragment;
import com.syrefen.shootinghelper.responseparser.ExistingPlayerListingResponseParser;
import com.syrefen.shootinghelper.responseparser.SignupResponse;
import com.syrefen.shootinghelper.utils.CommonMethods;
import com.yesterselga.countrypicker.CountryPicker;
import com.yesterselga.countrypicker.Theme;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Adds a player to the team stored in preferences ("team_id"): a new player (who then logs in with this mobile,
 * country code and password), or an existing one picked from the list below (ExistingPlayerListingAdapter), which the
 * search box filters and the search icon asks the server for.
 */
public class AddPlayerActivity extends AppCompatActivity {
    EditText editTextName, editTextEmail, editTextMobile, editTextPassword, editTextAge, editTextAddress, editTextSearch;
    TextView countryCode;
    RecyclerView recyclerView;
    /**
     * Null until the first player list arrives, which is why the text watcher checks it before
     * filtering.
     */
    ExistingPlayerListingAdapter adapter;
    CountryPicker picker;
    private ProgressDialog mProgressDialog;
    private APIInterface service;
    /**
     * Read once in onCreate; a change of session while this screen is open is not picked up.
     */
    private String SessionID, UserId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_player);
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage("Please wait...");
        SessionID = CommonMethods.Sessionid(this);
        UserId = CommonMethods.getID(this);
        Gson gson = new GsonBuilder().setLenient().create();
        // One service instance is built here and shared by the add, list and search calls.
        service = new Retrofit.Builder().baseUrl("https://api.example/index.php/api/").client(TeamsFragment.httpClient.build())
                .addConverterFactory(GsonConverterFactory.create(gson)).build().create(APIInterface.class);

        editTextName = findViewById(R.id.et_name);
        editTextEmail = findViewById(R.id.et_email);
        editTextMobile = findViewById(R.id.et_mobile);
        editTextPassword = findViewById(R.id.password);
        editTextAge = findViewById(R.id.et_age);
        editTextAddress = findViewById(R.id.et_address);
        editTextSearch = findViewById(R.id.et_search);
        countryCode = findViewById(R.id.country_code);
        picker = CountryPicker.newInstance("Select Country", Theme.DARK);
        // The picked dial code is written into the country-code view, and addPlayer_API later
        // sends that text as "code".
        picker.setListener((name, code, dialCode, flagResId) -> {
            countryCode.setText(dialCode);
            picker.dismiss();
        });
        countryCode.setOnClickListener(v -> picker.show(getSupportFragmentManager(), "COUNTRY_PICKER"));
        recyclerView = findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setNestedScrollingEnabled(false);

        findViewById(R.id.back_button).setOnClickListener(v -> onBackPressed());
        // The request is only sent when every validation check passes; otherwise the alert
        // explains the first failure.
        findViewById(R.id.btn_add).setOnClickListener(v -> {
            if (checkValidation()) {
                addPlayer_API();
            }
        });
        // Server search with the box's current text; its reply replaces the adapter through
        // existingPlayers.
        findViewById(R.id.search).setOnClickListener(v ->
                existingPlayers(service.player_search("frontend-client", "shootinghelper", SessionID, UserId, editTextSearch.getText().toString())));
        editTextSearch.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Filters the current adapter on each edit, whether its list came from the initial
            // load or from a server search.
            public void afterTextChanged(Editable s) {
                if (adapter != null) {
                    adapter.filter(s.toString());
                }
            }
        });
        // Initial load of the existing players, sent as soon as the screen is created.
        existingPlayers(service.existingplayerListing("frontend-client", "shootinghelper", SessionID, UserId));
    }

    /**
     * Checks run in order and stop at the first failure: name non-blank after trimming, mobile
     * non-empty (not trimmed, so spaces pass), then password length at least 6, for example
     * "abc12" fails with 5. Email, age and address are not checked.
     */
    public boolean checkValidation() {
        if (editTextName.getText().toString().trim().isEmpty()) {
            CommonMethods.showAlert("Please enter player name !", this);
            return false;
        } else if (editTextMobile.getText().toString().isEmpty()) {
            CommonMethods.showAlert("Please enter valid mobile !", this);
            return false;
        } else if (editTextPassword.getText().toString().length() < 6) {
            CommonMethods.showAlert("Password must be atleast of 6 digits !", this);
            return false;
        }
        return true;
    }

    /**
     * Posts the form for the current team. Name, email and address are trimmed, while phone,
     * password and age are sent exactly as typed; the code is whatever the country-code view
     * shows.
     */
    public void addPlayer_API() {
        mProgressDialog.show();
        HashMap<String, String> map = new HashMap<>();
        map.put("player_name", editTextName.getText().toString().trim());
        map.put("email", editTextEmail.getText().toString().trim());
        map.put("phone", editTextMobile.getText().toString());
        map.put("code", countryCode.getText().toString());
        map.put("password", editTextPassword.getText().toString());
        map.put("age", editTextAge.getText().toString());
        map.put("address", editTextAddress.getText().toString().trim());
        service.addplayer(CommonMethods.getTeamID(this), map, "frontend-client", "shootinghelper", SessionID, UserId)
                .enqueue(new Callback<SignupResponse>() {
                    @Override
                    public void onResponse(Call<SignupResponse> call, Response<SignupResponse> response) {
                        if (isDestroyed()) return;
                        mProgressDialog.dismiss();
                        // On success the server's message is shown and the screen closes,
                        // returning to the caller.
                        if (response.code() == 200) {
                            Toast.makeText(AddPlayerActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                            finish();
                        } else if (response.code() == 409) {
                            CommonMethods.showAlert("This mobile number is already registered !", AddPlayerActivity.this);
                        } else {
                            CommonMethods.showAlert("Player could not be added to this team !", AddPlayerActivity.this);
                        }
                    }

                    @Override
                    public void onFailure(Call<SignupResponse> call, Throwable t) {
                        if (isDestroyed()) return;
                        mProgressDialog.dismiss();
                        Toast.makeText(AddPlayerActivity.this, "Something went wrong !", Toast.LENGTH_SHORT).show();
                        Log.e("Error", String.valueOf(t.getMessage()));
                    }
                });
    }

    /** Shows the players of the list or search reply. */
    private void existingPlayers(Call<ExistingPlayerListingResponseParser> call) {
        call.enqueue(new Callback<ExistingPlayerListingResponseParser>() {
            @Override
            public void onResponse(Call<ExistingPlayerListingResponseParser> call, Response<ExistingPlayerListingResponseParser> response) {
                if (response.code() == 200 && response.body().getPlayers() != null) {
                    adapter = new ExistingPlayerListingAdapter(AddPlayerActivity.this, response.body().getPlayers());
                    recyclerView.setAdapter(adapter);
                } else {
                    Toast.makeText(AddPlayerActivity.this, "No player found !", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ExistingPlayerListingResponseParser> call, Throwable t) {
                Toast.makeText(AddPlayerActivity.this, "Something went wrong !", Toast.LENGTH_SHORT).show();
                Log.e("Error", String.valueOf(t.getMessage()));
            }
        });
    }
}
