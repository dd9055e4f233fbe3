/*
 * Login screen with two modes chosen by radio buttons: a coach form and a player form that takes a
 * country dial code, mobile number and password. Each mode has its own button. Both buttons run
 * checkValidation2 and a connectivity check before calling their endpoint through Retrofit, on a
 * client from the static OkHttp builder that other screens also use. On a 200 response with a
 * non-null payload, user details are written to login preferences through CommonMethods, is_login
 * is set true, and the navigation screen replaces this one. Other links open sign-up or
 * forgot-password, or skip login with is_login set false.
 */
package com.syrefen.shootinghelper.auth;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.Toolbar;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.syrefen.shootinghelper.CompanyNavigationActivity;
import com.syrefen.shootinghelper.Interface.APIInterface;
import com.syrefen.shootinghelper.R;
import com.syrefen.shootinghelper.playermoduleresponseParse.LoginResponseParser;
import com.syrefen.shootinghelper.responseparser.LoginResponse;
import com.syrefen.shootinghelper.utils.CommonMethods;
import com.syrefen.shootinghelper.utils.RuntimePermissionsActivity;
import com.yesterselga.countrypicker.CountryPicker;
import com.yesterselga.countrypicker.Theme;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class LoginActivity extends RuntimePermissionsActivity {
    /**
     * Static and shared, so any setting added to this builder applies to every client built from
     * it, including those built in other activities.
     */
    public static OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
    /**
     * Holds the dial code chosen in the country picker; its text is sent as the code value on both
     * login calls.
     */
    TextView countryCode;
    CountryPicker picker;
    private ProgressDialog mProgressDialog;
    EditText editTextPassword, editTextUsername, editTextOtp, editTextMobile, password;

    TextView tv_signup_text;
    TextView tv_forgot;
    Button btn_login,btn_login2;
    private SharedPreferences sharedpreferences;

    private Toolbar toolbar;
    private TextView toolbar_title;
    private String sResponse;

    private RadioButton radioButtonCoach,radioButtonPlayer;
    LinearLayout linearLayout1,linearLayout2;
    /**
     * Set by checkValidation2 and read later by playerLogin_API, so validation must run before
     * that call.
     */
    private String phoneNumber;
    /**
     * Request code passed with the permission request; onPermissionsGranted receives it back.
     */
    private static final int REQUEST_PERMISSIONS = 1232;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        countryCode = findViewById(R.id.country_code);
        // The picker is assigned just below, but it is only dereferenced on click, after onCreate
        // has finished assigning it.
        countryCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picker.show(getSupportFragmentManager(), "COUNTRY_PICKER");
            }
        });

        picker = CountryPicker.newInstance("Select Country", Theme.DARK);
        // Choosing a country puts its dial code in the label and closes the picker.
        picker.setListener((name, code, dialCode, flagResId) -> {
            countryCode.setText(dialCode);
            picker.dismiss();
        });

        // Skip opens the navigation screen after storing is_login as false, and leaves this screen
        // on the back stack.
        findViewById(R.id.skip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(LoginActivity.this, CompanyNavigationActivity.class);
                CommonMethods.saveLogin(LoginActivity.this, "is_login", false);
                startActivity(intent);
            }
        });


        // Camera and storage permissions are requested each time the screen is created; the
        // rationale string and request code go to the base class.
        super.requestAppPermissions(new String[]{
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE},
                R.string.runtime_permissions_txt, REQUEST_PERMISSIONS);

        sharedpreferences = getSharedPreferences("mypref", Context.MODE_PRIVATE);
        mProgressDialog = new ProgressDialog(LoginActivity.this);
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage("Logging you in...");

        editTextUsername = findViewById(R.id.et_username);
        editTextPassword = findViewById(R.id.et_password);
        password = findViewById(R.id.password);
        tv_signup_text = findViewById(R.id.tv_signup_text);

        tv_signup_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LoginActivity.this, SignupActivity.class);
                startActivity(intent);
            }
        });

        tv_forgot = findViewById(R.id.tv_forgot);
        tv_forgot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LoginActivity.this, ForgottPaswordActivity.class);
                startActivity(intent);
            }
        });

        btn_login = findViewById(R.id.btn_login);
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Connectivity is checked before validation here, so an offline user sees the
                // toast without any field alert.
                if (CommonMethods.isOnline(LoginActivity.this)) {
                    // checkValidation2 checks the mobile and password fields, the same fields
                    // login_API sends.
                    if (checkValidation2()) {
                        login_API();
                    }
                } else {
                    Toast.makeText(LoginActivity.this, "Please check your internet connectivity", Toast.LENGTH_SHORT).show();
                }
            }
        });

        radioButtonCoach = findViewById(R.id.coach);
        // Coach mode is preselected. setChecked does not fire onRadioButtonClicked, so the forms
        // start with whatever visibility the layout gives them.
        radioButtonCoach.setChecked(true);
        radioButtonPlayer = findViewById(R.id.player);
        linearLayout1=findViewById(R.id.ll1);
        linearLayout2=findViewById(R.id.ll2);

        editTextMobile = findViewById(R.id.et_mobile);

        btn_login2 = findViewById(R.id.btn_login2);
        btn_login2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkValidation2()) {
                    // Here validation runs first, so field alerts appear even when the device is
                    // offline.
                    if(CommonMethods.isOnline(LoginActivity.this)) {
                        playerLogin_API();
                    } else {
                        Toast.makeText(LoginActivity.this, "Please check your internet connection and try again !", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Swaps forms and buttons by mode. The chosen mode's panel is shown only when the button
     * reports checked, while the other panel and both buttons switch either way. For example,
     * tapping player hides ll1, shows ll2 and btn_login2, and hides btn_login.
     */
    public void onRadioButtonClicked(View view) {
        boolean checked = ((RadioButton) view).isChecked();
        switch(view.getId()){
            case R.id.coach:
                if(checked)
                {
                    linearLayout1.setVisibility(View.VISIBLE);
                }
                linearLayout2.setVisibility(View.GONE);
                btn_login2.setVisibility(View.GONE);
                btn_login.setVisibility(View.VISIBLE);
                break;

            case R.id.player:

                if (checked) {
                    linearLayout1.setVisibility(View.GONE);
                }
                linearLayout2.setVisibility(View.VISIBLE);
                btn_login2.setVisibility(View.VISIBLE);
                btn_login.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Checks username, then password, for emptiness and alerts on the first empty one.
     */
    public boolean checkValidation() {
        String getUsername = editTextUsername.getText().toString();
        String getPassword = editTextPassword.getText().toString();

        if (getUsername.isEmpty()) {
            CommonMethods.showAlert("Please enter your user name !", LoginActivity.this);
            return false;
        } else if (getPassword.isEmpty()) {
            CommonMethods.showAlert("Please enter your password !", LoginActivity.this);
            return false;
        }
        return true;
    }

    /**
     * Stores the mobile text in phoneNumber even when validation then fails; the only rule is that
     * it is non-empty, with no format check.
     */
    public boolean checkValidation2() {

        phoneNumber = editTextMobile.getText().toString();
        String getPassword = password.getText().toString();

        if (phoneNumber.isEmpty()) {
            CommonMethods.showAlert("Please enter your valid mobile !", LoginActivity.this);
            return false;
        } else if (getPassword.isEmpty()) {
            CommonMethods.showAlert("Please enter your Password !", LoginActivity.this);
            return false;
        }
        return true;
    }

    public void login_API()
    {
        mProgressDialog.show();

        Gson gson = new GsonBuilder().setLenient().create();
        Retrofit adapter = new Retrofit.Builder().baseUrl("https://sportsapp.example/index.php/api/").client(httpClient.build()).addConverterFactory(GsonConverterFactory.create(gson)).build();
        // The fields are sent as a map, including the device's FCM token read through
        // CommonMethods.
        Map<String, String> userMap = new HashMap<String, String>();
        userMap.put("phone", editTextMobile.getText().toString());
        userMap.put("code", countryCode.getText().toString());
        userMap.put("password", password.getText().toString());
        userMap.put("fcm_token", CommonMethods.getFCMToken(LoginActivity.this));

        APIInterface apiService = adapter.create(APIInterface.class);
        // Fixed client and key values are sent along with the map.
        Call<LoginResponse> call = apiService.login(userMap, "frontend-client",
                "YOUR_AUTH_KEY");
        call.enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, final Response<LoginResponse> response) {
                if (isDestroyed()) return;
                mProgressDialog.dismiss();
                LoginResponse body = response.body();


                // Success needs both status 200 and a non-null details object; a 200 without
                // details falls to the final else and shows a toast.
                if (response.code() == 200 && body.getDetails() != null) {
                    Log.e("response-success", response.body().toString());

                    // The next screen is started and this one finished before the preferences are
                    // written; the writes still complete within this callback.
                    Intent intent = new Intent(LoginActivity.this, CompanyNavigationActivity.class);
                    startActivity(intent);
                    finish();
                    String username = body.getDetails().getUsername();
                    body.getDetails().getPlayer_logo();
                    String email = body.getDetails().getEmail();
                    String name = body.getDetails().getName();
                    String phone_number = body.getDetails().getPhone();
                    String address = body.getDetails().getAddress();
                    String role = body.getDetails().getRole();
                    String token = body.getToken();
                    String id = body.getDetails().getId();
                    String player_id = body.getPlayer_id();
                    String plogo;
                    // With no player logo, the literal "no logo" is stored under p_logo instead of
                    // null.
                    if(body.getPlayer_logo()!=null){
                         plogo = body.getPlayer_logo().toString();
                    }else{
                        plogo = "no logo";
                    }
                    // Every value is stored as a string under these keys; the coach path keeps the
                    // server token and the user id.
                    CommonMethods.saveLogin(LoginActivity.this, "is_login", true);
                    CommonMethods.saveLoginPreferences(LoginActivity.this, "token", token);
                    CommonMethods.saveLoginPreferences(LoginActivity.this, "id", id);
                    CommonMethods.saveLoginPreferences(LoginActivity.this, "username", username);
                    CommonMethods.saveLoginPreferences(LoginActivity.this, "email", email);
                    CommonMethods.saveLoginPreferences(LoginActivity.this, "name", name);
                    CommonMethods.saveLoginPreferences(LoginActivity.this, "phone", phone_number);
                    CommonMethods.saveLoginPreferences(LoginActivity.this, "address", address);
                    CommonMethods.saveLoginPreferences(LoginActivity.this, "role", role);
                    CommonMethods.saveLoginPreferences(LoginActivity.this, "PlayerIID", player_id);
                    CommonMethods.saveLoginPreferences(LoginActivity.this, "p_logo", plogo);
                    Toast.makeText(LoginActivity.this, body.getMessage(), Toast.LENGTH_SHORT).show();
                } else if (response.code() == 401){
                    CommonMethods.showAlert("Invalid phone number !", LoginActivity.this);

                }else{
                    Toast.makeText(LoginActivity.this, "Invalid phone number !", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                if (isDestroyed()) return;
                mProgressDialog.dismiss();
                Toast.makeText(LoginActivity.this, "Something went wrong !", Toast.LENGTH_SHORT).show();
                // String.valueOf turns a null message into the text "null" for the log.
                Log.e("Error", String.valueOf(t.getMessage()));
            }
        });
    }
    /**
     * Player login: sends phone, password and dial code as separate arguments and stores the
     * returned player profile on success.
     */
    public void playerLogin_API()
    {
        mProgressDialog.show();

        Gson gson = new GsonBuilder().setLenient().create();
        Retrofit adapter = new Retrofit.Builder().baseUrl("https://sportsapp.example/index.php/api/").client(httpClient.build()).addConverterFactory(GsonConverterFactory.create(gson)).build();

        APIInterface apiService = adapter.create(APIInterface.class);
        // Uses the phoneNumber captured by checkValidation2, while the password and code are read
        // fresh from the views.
        Call<LoginResponseParser> call = apiService.Playerlogin(phoneNumber,password.getText().toString(),
               countryCode.getText().toString(), "frontend-client",
                "YOUR_AUTH_KEY");
        call.enqueue(new Callback<LoginResponseParser>() {
            @Override
            public void onResponse(Call<LoginResponseParser> call, Response<LoginResponseParser> response) {
                if (isDestroyed()) return;
                mProgressDialog.dismiss();
                LoginResponseParser responseBody = response.body();

                // The parsed body is serialized back to JSON with the same lenient Gson and
                // printed to standard output; a null body prints as "null".
                String json = gson.toJson(responseBody);
                System.out.println("request"+json);

                // Player success requires status 200 and a non-null result; anything else shows
                // the alert.
                if (response.code() == 200 && responseBody.getResult()!=null) {

                    Intent intent = new Intent(LoginActivity.this, CompanyNavigationActivity.class);
                    startActivity(intent);
                    finish();

                    CommonMethods.saveLogin(LoginActivity.this, "is_login", true);
                    // Player login stores an empty token and uses the player id as "id", unlike
                    // coach login, which stores the server token.
                    CommonMethods.saveLoginPreferences(LoginActivity.this, "token", "");
                    CommonMethods.saveLoginPreferences(LoginActivity.this, "id", responseBody.getResult().getPlayerId());
                    CommonMethods.saveLoginPreferences(LoginActivity.this, "username", responseBody.getResult().getPlayerName());
                    CommonMethods.saveLoginPreferences(LoginActivity.this, "player_logo", responseBody.getResult().getPlayerLogo());
                    CommonMethods.saveLoginPreferences(LoginActivity.this, "age", responseBody.getResult().getAge());
                    CommonMethods.saveLoginPreferences(LoginActivity.this, "phone", responseBody.getResult().getPhone());
                    CommonMethods.saveLoginPreferences(LoginActivity.this, "address", responseBody.getResult().getAddress());
                    CommonMethods.saveLoginPreferences(LoginActivity.this, "email", responseBody.getResult().getEmail());
                    CommonMethods.saveLoginPreferences(LoginActivity.this, "team_id", responseBody.getResult().getTeamId());
                    CommonMethods.saveLoginPreferences(LoginActivity.this, "team_id", responseBody.getResult().getTeamId());

                    Toast.makeText(LoginActivity.this, "You have successfully logged In", Toast.LENGTH_SHORT).show();


                }else{
                    CommonMethods.showAlert("Invalid phone number !", LoginActivity.this);
                }
            }

            @Override
            public void onFailure(Call<LoginResponseParser> call, Throwable t) {
                // Same guard and dismissal as in onResponse, then a generic toast and the logged
                // message.
                if (isDestroyed()) return;
                mProgressDialog.dismiss();
                Toast.makeText(LoginActivity.this, "Something went wrong !", Toast.LENGTH_SHORT).show();
                Log.e("Error", String.valueOf(t.getMessage()));
            }
        });
    }

    /**
     * Left empty, so nothing extra happens once the requested permissions are granted.
     */
    @Override
    public void onPermissionsGranted(int requestCode) {

    }
}
