/*
 * Screen where the user enters an email and a new password, checks them locally, then sends them
 * to a remote endpoint through Retrofit. The button handler runs checkValidation first and calls
 * forgotPassword_API only when it returns true. The network client is built from the static OkHttp
 * builder held by LoginActivity. A blocking progress dialog stays up for the whole request, and
 * the outcome is reported by toast; a 200 status also opens the login screen.
 */
package com.syrefen.shootinghelper.auth;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.syrefen.shootinghelper.Interface.APIInterface;
import com.syrefen.shootinghelper.R;
import com.syrefen.shootinghelper.requestParser.forgotRequestParser;
import com.syrefen.shootinghelper.responseparser.SignupResponse;
import com.syrefen.shootinghelper.utils.CommonMethods;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ForgottPaswordActivity extends AppCompatActivity {

    /**
     * Both fields are read again on every click, so each request uses whatever is typed at submit
     * time.
     */
    EditText editTextEmail, editTextPassword;
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgotpassword);

        // The dialog is built once and reused for every request; it cannot be closed by touch or
        // back, so only the callbacks dismiss it.
        mProgressDialog = new ProgressDialog(ForgottPaswordActivity.this);
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage("Updating password..");

        editTextEmail = findViewById(R.id.et_email);
        editTextPassword = findViewById(R.id.et_password);
        final Button button = findViewById(R.id.btn_add);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (checkValidation()) {

                    forgotPassword_API();
                }
            }
        });
    }

    public void forgotPassword_API() {
        mProgressDialog.show();

        forgotRequestParser requestParser = new forgotRequestParser();
        requestParser.setEmail(editTextEmail.getText().toString());
        requestParser.setPassword(editTextPassword.getText().toString().trim());
        // Lenient Gson accepts loosely formed JSON from the server instead of failing the parse.
        Gson gson = new GsonBuilder().setLenient().create();
        // A new Retrofit instance is built for each request, on a client from LoginActivity's
        // shared builder, so both screens get the same client configuration.
        Retrofit adapter = new Retrofit.Builder().baseUrl("https://sportsapp.example/index.php/api/")
                .client(LoginActivity.httpClient.build()).addConverterFactory(GsonConverterFactory.create(gson)).build();

        APIInterface apiService = adapter.create(APIInterface.class);
        // Email and password go as separate form arguments, with fixed client and key values and
        // the form content type.
        Call<SignupResponse> call = apiService.Forgot(editTextEmail.getText().toString(),
                editTextPassword.getText().toString(), "frontend-client",
                "YOUR_AUTH_KEY", "application/x-www-form-urlencoded");
        call.enqueue(new Callback<SignupResponse>() {
            @Override
            public void onResponse(Call<SignupResponse> call, Response<SignupResponse> response) {
                // The callback can arrive after the screen has closed; returning early keeps it
                // from touching a destroyed activity's dialog and views.
                if (isDestroyed()) return;
                mProgressDialog.dismiss();
                // Only status 200 counts as success; any other status, including other 2xx codes,
                // shows the invalid-email toast.
                if (response.code() == 200) {
                    Intent intent = new Intent(ForgottPaswordActivity.this, LoginActivity.class);
                    startActivity(intent);
                    Toast.makeText(ForgottPaswordActivity.this, "Password changed", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(ForgottPaswordActivity.this, "Invalid Email-Address", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<SignupResponse> call, Throwable t) {
                // Network errors and unparsable bodies land here; the guard and dismissal mirror
                // onResponse so the dialog never stays up.
                if (isDestroyed()) return;
                mProgressDialog.dismiss();
                Toast.makeText(ForgottPaswordActivity.this, "Something went wrong !", Toast.LENGTH_SHORT).show();
                // String.valueOf turns a null message into the text "null" before logging.
                Log.e("Error", String.valueOf(t.getMessage()));
            }
        });
    }

    /**
     * Shows an alert for the first rule that fails and returns false: email format first, then
     * password length. For example, a valid email with "abc12" (5 characters) fails the second
     * check. Length is measured untrimmed, so spaces count.
     */
    public boolean checkValidation() {
        String getEmail = editTextEmail.getText().toString();
        String getPassword = editTextPassword.getText().toString();

        if (!CommonMethods.isEmailValid(getEmail)) {
            CommonMethods.showAlert("Please enter your valid Email !", ForgottPaswordActivity.this);
            return false;
        } else if (getPassword.length() < 6) {
            CommonMethods.showAlert("Password must be atleast of 6 digits !", ForgottPaswordActivity.this);
            return false;
        }
        return true;
    }
}
