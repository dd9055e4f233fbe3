/*
 * Fills the profile form from the "mypref" preferences, checks name and email on save, and sends
 * the trimmed name, email and address with the session id and user id to the coach update call.
 * Only a 200 reply writes those same trimmed values back to the preferences, so the stored profile
 * changes only after the server accepts it. Any other status is reported as an expired session.
 * The phone number is shown but is never part of the request.
 */
package com.syrefen.shootinghelper.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.syrefen.shootinghelper.Interface.APIInterface;
import com.syrefen.shootinghelper.R;
import com.syrefen.shootinghelper.activities.my_matches.Base_Activity;
import com.syrefen.shootinghelper.auth.LoginActivity;
import com.syrefen.shootinghelper.requestParser.EditCoach;
import com.syrefen.shootinghelper.responseparser.EditProfileResponseParser;
import com.syrefen.shootinghelper.utils.CommonMethods;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The signed-in coach's own profile, as the log-in saved it; changes are saved through users/update.
 */
public class MyProfileActivity extends Base_Activity {
    /**
     * Kept as fields because updateProfile_API and the reply callback read them again after
     * onCreate.
     */
    EditText editTextName, editTextEmail, editTextAddress;
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_profile);
        // A single non-cancellable dialog is reused for every save and blocks the screen until the
        // call answers.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage("Saving profile...");

        // Empty-string defaults leave a field blank when nothing was stored under its key.
        android.content.SharedPreferences prefs = getSharedPreferences("mypref", Context.MODE_PRIVATE);
        editTextName = findViewById(R.id.et_name);
        editTextEmail = findViewById(R.id.et_email);
        editTextAddress = findViewById(R.id.et_address);
        editTextName.setText(prefs.getString("name", ""));
        editTextEmail.setText(prefs.getString("email", ""));
        editTextAddress.setText(prefs.getString("address", ""));
        ((TextView) findViewById(R.id.tv_phone)).setText(prefs.getString("phone", ""));
        findViewById(R.id.back_button).setOnClickListener(v -> onBackPressed());

        Button button = findViewById(R.id.btn_save);
        button.setOnClickListener(v -> {
            // The checks run in order and stop at the first one that fails: a name that is blank
            // after trimming, then an invalid email. The request is sent only when isOnline
            // reports a connection.
            if (editTextName.getText().toString().trim().isEmpty()) {
                CommonMethods.showAlert("Please enter your name !", MyProfileActivity.this);
            } else if (!CommonMethods.isEmailValid(editTextEmail.getText().toString())) {
                CommonMethods.showAlert("Please enter your valid Email !", MyProfileActivity.this);
            } else if (CommonMethods.isOnline(MyProfileActivity.this)) {
                updateProfile_API();
            }
        });
    }

    public void updateProfile_API() {
        mProgressDialog.show();
        EditCoach editCoach = new EditCoach();
        editCoach.setName(editTextName.getText().toString().trim());
        editCoach.setEmail(editTextEmail.getText().toString().trim());
        editCoach.setAddress(editTextAddress.getText().toString().trim());

        // Lenient Gson accepts slightly malformed JSON. A new Retrofit is built for each save on
        // the log-in screen's shared OkHttp builder, so that builder's client settings apply here
        // too.
        Gson gson = new GsonBuilder().setLenient().create();
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://api.example/index.php/api/")
                .client(LoginActivity.httpClient.build()).addConverterFactory(GsonConverterFactory.create(gson)).build();
        APIInterface apiInterface = retrofit.create(APIInterface.class);
        // After the body come the client name, an auth value, the session id and the user id, in
        // the order APIInterface.coach declares them.
        Call<EditProfileResponseParser> call = apiInterface.coach(editCoach, "frontend-client", "YOUR_AUTH_KEY",
                CommonMethods.Sessionid(this), CommonMethods.getID(this));
        call.enqueue(new Callback<EditProfileResponseParser>() {
            @Override
            public void onResponse(Call<EditProfileResponseParser> call, Response<EditProfileResponseParser> response) {
                // The reply can arrive after the screen is destroyed; returning early avoids
                // touching its dialog and views.
                if (isDestroyed()) return;
                mProgressDialog.dismiss();
                if (response.code() == 200) {
                    // These keys are the ones onCreate reads, so the form reopens showing the
                    // saved values.
                    CommonMethods.saveLoginPreferences(MyProfileActivity.this, "name", editTextName.getText().toString().trim());
                    CommonMethods.saveLoginPreferences(MyProfileActivity.this, "email", editTextEmail.getText().toString().trim());
                    CommonMethods.saveLoginPreferences(MyProfileActivity.this, "address", editTextAddress.getText().toString().trim());
                    Toast.makeText(MyProfileActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    // Every non-200 status, not only an authentication failure, shows this session
                    // message.
                    CommonMethods.showAlert("Your session has expired, please log in again !", MyProfileActivity.this);
                }
            }

            @Override
            public void onFailure(Call<EditProfileResponseParser> call, Throwable t) {
                if (isDestroyed()) return;
                mProgressDialog.dismiss();
                // Network and conversion errors land here. String.valueOf turns a null exception
                // message into the text "null" for the log.
                Toast.makeText(MyProfileActivity.this, "Something went wrong !", Toast.LENGTH_SHORT).show();
                Log.e("Error", String.valueOf(t.getMessage()));
            }
        });
    }
}
