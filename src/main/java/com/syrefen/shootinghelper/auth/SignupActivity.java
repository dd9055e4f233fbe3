/*
 * A sign-up form that collects name, email, mobile, dial code, address and password. A tap on
 * sign-up checks the fields in a fixed order and alerts about only the first one that fails. If
 * the device is online, it posts a SignUpRequestParser through Retrofit, using LoginActivity's
 * shared client builder. Status 200 shows a toast and finishes the screen, returning to the one
 * that opened it. Any other status is reported as an already registered mobile.
 */
package com.syrefen.shootinghelper.auth;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.syrefen.shootinghelper.Interface.APIInterface;
import com.syrefen.shootinghelper.R;
import com.syrefen.shootinghelper.requestParser.SignUpRequestParser;
import com.syrefen.shootinghelper.responseparser.SignupResponse;
import com.syrefen.shootinghelper.utils.CommonMethods;
import com.yesterselga.countrypicker.CountryPicker;
import com.yesterselga.countrypicker.Theme;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class SignupActivity extends AppCompatActivity {

    EditText editTextName, editTextEmail, editTextMobile, editTextAddress, editTextPassword;
    /**
     * Shows the dial code picked in the country picker; its text is sent as the code without
     * validation, so the layout's initial text is sent if the user never picks a country.
     */
    TextView countryCode;
    CountryPicker picker;
    /**
     * Indeterminate and non-cancelable, so the form cannot be submitted twice while a request is
     * pending.
     */
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);

        mProgressDialog = new ProgressDialog(SignupActivity.this);
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage("Creating your account..");

        editTextName = findViewById(R.id.et_name);
        editTextEmail = findViewById(R.id.et_email);
        editTextMobile = findViewById(R.id.et_mobile);
        editTextAddress = findViewById(R.id.et_address);
        editTextPassword = findViewById(R.id.password);
        countryCode = findViewById(R.id.country_code);

        // Created once and shown again on each tap, so the same picker fragment is reused.
        picker = CountryPicker.newInstance("Select Country", Theme.DARK);
        picker.setListener((name, code, dialCode, flagResId) -> {
            countryCode.setText(dialCode);
            picker.dismiss();
        });
        countryCode.setOnClickListener(v -> picker.show(getSupportFragmentManager(), "COUNTRY_PICKER"));

        Button button = findViewById(R.id.btn_signup);
        button.setOnClickListener(view -> {
            // Validation runs first, then the connectivity check; if either fails, no request is
            // sent.
            if (checkValidation()) {
                if (CommonMethods.isOnline(SignupActivity.this)) {
                    signUp_API();
                } else {
                    Toast.makeText(SignupActivity.this, "Please check your internet connectivity", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Returns false at the first failing check, showing one alert, and true only when all four
     * pass; the address is never checked.
     */
    public boolean checkValidation() {
        if (editTextName.getText().toString().trim().isEmpty()) {
            CommonMethods.showAlert("Please enter your name !", SignupActivity.this);
            return false;
        } else if (!CommonMethods.isEmailValid(editTextEmail.getText().toString())) {
            CommonMethods.showAlert("Please enter your valid Email !", SignupActivity.this);
            return false;
        } else if (editTextMobile.getText().toString().isEmpty()) {
            CommonMethods.showAlert("Please enter your valid mobile !", SignupActivity.this);
            return false;
        } else if (editTextPassword.getText().toString().length() < 6) {
            CommonMethods.showAlert("Password must be atleast of 6 digits !", SignupActivity.this);
            return false;
        }
        return true;
    }

    /**
     * Name, email and address are sent trimmed; phone, code and password are sent exactly as
     * typed.
     */
    public void signUp_API() {
        mProgressDialog.show();

        SignUpRequestParser requestParser = new SignUpRequestParser();
        requestParser.setName(editTextName.getText().toString().trim());
        requestParser.setEmail(editTextEmail.getText().toString().trim());
        requestParser.setPhone(editTextMobile.getText().toString());
        requestParser.setCode(countryCode.getText().toString());
        requestParser.setAddress(editTextAddress.getText().toString().trim());
        requestParser.setPassword(editTextPassword.getText().toString());

        Gson gson = new GsonBuilder().setLenient().create();
        // A new Retrofit instance is built per sign-up on top of LoginActivity's static httpClient
        // builder.
        Retrofit adapter = new Retrofit.Builder().baseUrl("https://sportsapp.example/index.php/api/")
                .client(LoginActivity.httpClient.build()).addConverterFactory(GsonConverterFactory.create(gson)).build();

        APIInterface apiService = adapter.create(APIInterface.class);
        Call<SignupResponse> call = apiService.signUp(requestParser, "frontend-client", "YOUR_AUTH_KEY", "application/json");
        call.enqueue(new Callback<SignupResponse>() {
            @Override
            public void onResponse(Call<SignupResponse> call, Response<SignupResponse> response) {
                // The response can arrive after the screen has closed; returning early avoids
                // touching its dialog.
                if (isDestroyed()) return;
                mProgressDialog.dismiss();
                // Only status 200 counts as success; finish() returns the user to the screen that
                // started sign-up, where they log in.
                if (response.code() == 200) {
                    Toast.makeText(SignupActivity.this, "Account created, please log in", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    // Every status other than 200 gets this same message, whatever the server's
                    // reason.
                    CommonMethods.showAlert("This mobile number is already registered !", SignupActivity.this);
                }
            }

            @Override
            public void onFailure(Call<SignupResponse> call, Throwable t) {
                // Network or parsing failures dismiss the dialog and show a generic toast, leaving
                // the form filled for a retry.
                if (isDestroyed()) return;
                mProgressDialog.dismiss();
                Toast.makeText(SignupActivity.this, "Something went wrong !", Toast.LENGTH_SHORT).show();
                Log.e("Error", String.valueOf(t.getMessage()));
            }
        });
    }
}
