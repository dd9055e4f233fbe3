/*
 * Holds the stored user and session ids and can ask the server whether that session is still
 * valid. onCreate reads both ids from CommonMethods; checkSession then builds a lenient Gson and a
 * Retrofit client on the shared TeamsFragment.httpClient, sends the auth call and, on status 402
 * or 500, shows "Session Expired" and opens LoginActivity.
 */
package com.syrefen.shootinghelper.activities.my_matches;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.syrefen.shootinghelper.Interface.APIInterface;
import com.syrefen.shootinghelper.activities.Final_detail_Model;
import com.syrefen.shootinghelper.auth.LoginActivity;
import com.syrefen.shootinghelper.fragments.TeamsFragment;
import com.syrefen.shootinghelper.utils.CommonMethods;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Base_Activity extends AppCompatActivity {

    /**
     * Read once in onCreate. checkSession() sends whatever values were stored at that time.
     */
    String UserId,SessionID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
         UserId = CommonMethods.getID(this);
         SessionID = CommonMethods.Sessionid(this);

    }


/**
 * Builds a new Retrofit instance on every call; the request runs asynchronously and its result
 * arrives in the callback below, so the method returns before any redirect happens.
 */
private void checkSession(){

    final Gson gson = new GsonBuilder()
            .setLenient()
            .create();

    final Retrofit retrofit= new Retrofit.Builder().baseUrl("https://shooting-api.example/index.php/api/")
            .client(TeamsFragment.httpClient.build()).addConverterFactory(GsonConverterFactory.create(gson)).build();
    APIInterface service = retrofit.create(APIInterface.class);

    Call<Final_detail_Model> call = service.auth
            ("frontend-client", "AUTH_KEY_PLACEHOLDER", SessionID,"application/json", UserId);

    call.enqueue(new Callback<Final_detail_Model>() {
        @Override
        public void onResponse(Call<Final_detail_Model> call, Response<Final_detail_Model> response) {
            Final_detail_Model finaldetailresponse = response.body();
            String jsonInString = "";
            jsonInString = gson.toJson(finaldetailresponse);
            // 402 and 500 are handled the same way; any other status, including a 200 with a null
            // body, leaves the user where they are. The current activity is not finished, so Back
            // returns to it from the login screen.
            if(response.code()==402){
                Toast.makeText(Base_Activity.this, "Session Expired", Toast.LENGTH_SHORT).show();
                Intent i = new Intent(Base_Activity.this, LoginActivity.class);
                startActivity(i);
            }
            if(response.code()==500) {
                Toast.makeText(Base_Activity.this, "Session Expired", Toast.LENGTH_SHORT).show();
                Intent i = new Intent(Base_Activity.this, LoginActivity.class);
                startActivity(i);
            }

        }


        // A network or parsing failure only shows a toast and logs the message; it never sends the
        // user to login.
        @Override
        public void onFailure(Call<Final_detail_Model> call, Throwable t) {
            Toast.makeText(Base_Activity.this, "Something went wrong !", Toast.LENGTH_SHORT).show();
            Log.e("Error", String.valueOf(t.getMessage()));
        }
    });
  }
}
