/*
 * Collects ten shot scores for one round and posts them to the scoring API as a single request.
 * onCreate links the ten EditText fields with TextWatchers that move focus and record the latest
 * typed text in scoreVaue. It also reads the round id and round number from the launching Intent
 * and prepares a progress dialog. Tapping the start button calls addScore only when
 * CommonMethods.isOnline reports a connection. addScore shows the dialog, builds a Retrofit client
 * for this call and enqueues the request; its callbacks dismiss the dialog and then either close
 * the screen or report the error.
 */
package com.syrefen.shootinghelper.NewActivities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.syrefen.shootinghelper.Interface.APIInterface;
import com.syrefen.shootinghelper.R;
import com.syrefen.shootinghelper.model.ChancesListingModelClass;
import com.syrefen.shootinghelper.requestParser.AddScoreforShootsRequestParser;
import com.syrefen.shootinghelper.requestParser.Shoot;
import com.syrefen.shootinghelper.responseparser.ShootInitiateListingResponse;
import com.syrefen.shootinghelper.responseparser.SignupResponse;
import com.syrefen.shootinghelper.utils.CommonMethods;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ChnacesListingActivity2 extends AppCompatActivity {
    List<ChancesListingModelClass> chancesModelClasses;
    AddScoreforShootsRequestParser requestBody;
    /**
     * The ten score fields in entry order; addScore reads them in this same order, so the first
     * field becomes shot 1 and the tenth becomes shot 10.
     */
    EditText one,two,three,four,five,six,seven,eight,nine,ten;
private RecyclerView mRecyclerView;
private LinearLayoutManager linearLayoutManager;
private Button buttonAddScore;
/**
 * scoreVaue is overwritten by every field's watcher, so it holds only the text of the field edited
 * last, never a sum of the round.
 */
private String shootTpePosition, RoundID, shootType, shootID, scoreVaue;

private String UserId;
private  String SessionID,roundID;
private ShootInitiateListingResponse shootInitiateListingResponse;
private ProgressDialog mProgressDialog;
/**
 * Static builder shared by every instance; each addScore call builds a new OkHttpClient from it
 * with httpClient.build().
 */
public static okhttp3.OkHttpClient.Builder httpClient = new okhttp3.OkHttpClient.Builder();


@Override
protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The demo layout must contain et_score1 to et_score10, back_button, btn_start and
        // toolbartext, because each is looked up by id below.
        setContentView(R.layout.demo);
        one=findViewById(R.id.et_score1);
        two=findViewById(R.id.et_score2);
        three=findViewById(R.id.et_score3);
        four=findViewById(R.id.et_score4);
        five=findViewById(R.id.et_score5);
        six=findViewById(R.id.et_score6);
        seven=findViewById(R.id.et_score7);
        eight=findViewById(R.id.et_score8);
        nine=findViewById(R.id.et_score9);
        ten=findViewById(R.id.et_score10);


        // Each field moves focus forward once filled and back once cleared
        one.addTextChangedListener(new TextWatcher() {
@Override
public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

@Override
public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Fires on every keystroke: typing 7 here and then 9 in field two leaves scoreVaue as "9".
        scoreVaue =one.getText().toString();
        // Focus moves as soon as one character is present, so the second digit of a score such as
        // 10 lands in field two, not here. The first field has no backward step because nothing
        // comes before it.
        if(one.getText().toString().length()==1)
        {
        two.requestFocus();
        }

        }

@Override
public void afterTextChanged(Editable editable) {

        }
        });
        two.addTextChangedListener(new TextWatcher() {
@Override
public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

@Override
public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        scoreVaue =two.getText().toString();
        if(two.getText().toString().length()==1)
        {
        three.requestFocus();
        }
        if(two.getText().toString().length()==0)
        {
        one.requestFocus();
        }

        }

@Override
public void afterTextChanged(Editable editable) {

        }
        });
        three.addTextChangedListener(new TextWatcher() {
@Override
public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

@Override
public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        scoreVaue =three.getText().toString();
        if(three.getText().toString().length()==1)
        {
        four.requestFocus();
        }
        if(three.getText().toString().length()==0)
        {
        two.requestFocus();
        }

        }

@Override
public void afterTextChanged(Editable editable) {

        }
        });
        four.addTextChangedListener(new TextWatcher() {
@Override
public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

@Override
public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        scoreVaue =four.getText().toString();
        if(four.getText().toString().length()==1)
        {
        five.requestFocus();
        }
        if(four.getText().toString().length()==0)
        {
        three.requestFocus();
        }

        }

@Override
public void afterTextChanged(Editable editable) {

        }
        });
        five.addTextChangedListener(new TextWatcher() {
@Override
public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

@Override
public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        scoreVaue =five.getText().toString();
        if(five.getText().toString().length()==1)
        {
        six.requestFocus();
        }
        if(five.getText().toString().length()==0)
        {
        four.requestFocus();
        }

        }

@Override
public void afterTextChanged(Editable editable) {

        }
        });
        six.addTextChangedListener(new TextWatcher() {
@Override
public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

@Override
public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        scoreVaue =six.getText().toString();
        if(six.getText().toString().length()==1)
        {
        seven.requestFocus();
        }
        if(six.getText().toString().length()==0)
        {
        five.requestFocus();
        }

        }

@Override
public void afterTextChanged(Editable editable) {

        }
        });
        seven.addTextChangedListener(new TextWatcher() {
@Override
public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

@Override
public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        scoreVaue =seven.getText().toString();
        if(seven.getText().toString().length()==1)
        {
        eight.requestFocus();
        }
        if(seven.getText().toString().length()==0)
        {
        six.requestFocus();
        }

        }

@Override
public void afterTextChanged(Editable editable) {

        }
        });
        eight.addTextChangedListener(new TextWatcher() {
@Override
public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

@Override
public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        scoreVaue =eight.getText().toString();
        if(eight.getText().toString().length()==1)
        {
        nine.requestFocus();
        }
        if(eight.getText().toString().length()==0)
        {
        seven.requestFocus();
        }

        }

@Override
public void afterTextChanged(Editable editable) {

        }
        });
        nine.addTextChangedListener(new TextWatcher() {
@Override
public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

@Override
public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        scoreVaue =nine.getText().toString();
        if(nine.getText().toString().length()==1)
        {
        ten.requestFocus();
        }
        if(nine.getText().toString().length()==0)
        {
        eight.requestFocus();
        }

        }

@Override
public void afterTextChanged(Editable editable) {

        }
        });
        ten.addTextChangedListener(new TextWatcher() {
@Override
public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

@Override
public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        scoreVaue =ten.getText().toString();
        if(ten.getText().toString().length()==1)
        {
        // Filling the last field wraps focus back to field one instead of leaving the row.
        one.requestFocus();
        }
        if(ten.getText().toString().length()==0)
        {
        nine.requestFocus();
        }

        }

@Override
public void afterTextChanged(Editable editable) {

        }
        });
        // "selectedPos" becomes RoundID, which addScore attaches to every shot; the separate
        // "position" extra only sets the title.
        Intent intent=getIntent();
        RoundID= intent.getStringExtra("selectedPos");
        // Both ids are read once here and then passed to every addscore call made from this
        // screen.
        UserId= CommonMethods.getID(this);
        SessionID=CommonMethods.Sessionid(this);

        Log.e("RoundID", String.valueOf(RoundID));
        ImageView imageViewBackButton=findViewById(R.id.back_button);
        imageViewBackButton.setOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View v) {
        ChnacesListingActivity2.this.onBackPressed();
        }
        });

        buttonAddScore = findViewById(R.id.btn_start);
        buttonAddScore.setOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View v) {
        // When offline the tap has no effect and shows no message.
        if (CommonMethods.isOnline(ChnacesListingActivity2.this)) {
        addScore();

        }
        }
        });

        // equals is called on position, so the Intent must carry this extra. Values "1" to "10"
        // set the matching round title, and any other value keeps the layout's own title text.
        String position=intent.getStringExtra("position");
        TextView toolbartext=findViewById(R.id.toolbartext);
        if(position.equals("1")){
        toolbartext.setText("Add score for Round 1");

        }
        else   if(position.equals("2")){
        toolbartext.setText("Add score for Round 2");

        }

        else   if(position.equals("3")){
        toolbartext.setText("Add score for Round 3");

        }

        else   if(position.equals("4")){
        toolbartext.setText("Add score for Round 4");

        }

        else   if(position.equals("5")){
        toolbartext.setText("Add score for Round 5");

        }
        else   if(position.equals("6")){
        toolbartext.setText("Add score for Round 6");

        }
        else   if(position.equals("7")){
        toolbartext.setText("Add score for Round 7");

        }
        else   if(position.equals("8")){
        toolbartext.setText("Add score for Round 8");

        }
        else   if(position.equals("9")){
        toolbartext.setText("Add score for Round 9");

        }
        else   if(position.equals("10")){
        toolbartext.setText("Add score for Round 10");

        }
        // The dialog cannot be dismissed by the user, so it stays up until one of addScore's
        // callbacks dismisses it.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage("Please wait...");

        chancesModelClasses = new ArrayList<ChancesListingModelClass>();
        }

/**
 * Builds one Shoot for each of the ten fields, with the shot's number, the same RoundID and that
 * field's score. The list is then posted as a single request.
 */
public void addScore() {
        // Shown first, then dismissed in both onResponse and onFailure, so every request path
        // closes it.
        mProgressDialog.show();
        // The same lenient Gson both parses the reply and serialises the request list for the log
        // line below.
        final Gson gson = new GsonBuilder().setLenient().create();
        Retrofit retrofit = new Retrofit.Builder()
        .baseUrl("https://scores.example/index.php/api/")
        .client(httpClient.build())
        .addConverterFactory(GsonConverterFactory.create(gson))
        .build();
        ArrayList<Shoot>   listingShootsRequests = new ArrayList<Shoot>();
        EditText[] fields = {one, two, three, four, five, six, seven, eight, nine, ten};
        for (int count = 0; count < fields.length; count++) {
        // Shot N of the series is field N, so shoot type N carries that field's own score.
        shootType = String.valueOf(count + 1);


        // Text is taken as typed, with no range check, so an empty field sends an empty score. For
        // example, fields "9" and "8" produce Shoot("1", RoundID, "9") and Shoot("2", RoundID,
        // "8").
        listingShootsRequests.add(new Shoot(shootType, RoundID, fields[count].getText().toString()));
        }
        Log.e("size", String.valueOf(listingShootsRequests.size()));
        AddScoreforShootsRequestParser requestBody = new AddScoreforShootsRequestParser(listingShootsRequests);

        Log.e("REQUESTGAURA", gson.toJson(listingShootsRequests));
        final APIInterface apiService =
        retrofit.create(APIInterface.class);

        // The arguments are matched by position to APIInterface.addscore, so their order must
        // follow that method's parameter list.
        Call<SignupResponse> call = apiService.addscore(requestBody,"frontend-client", "YOUR_AUTH_KEY", "application/json", UserId , SessionID);
        call.enqueue(new Callback<SignupResponse>() {
@Override
public void onResponse(Call<SignupResponse> call, Response<SignupResponse> response) {
        // The reply can arrive after the screen has been destroyed; returning early avoids
        // touching its dialog and views.
        if (isDestroyed()) return;
        mProgressDialog.dismiss();

        SignupResponse responseObject = response.body();
        // Only HTTP 200 with a body counts as success. Any other reply shows the server's message,
        // or "Something went wrong !" when it has no body, in an alert and keeps the screen open.
        if (response.code() == 200 && responseObject != null) {
        Log.e("response-success", response.body().toString());
        Log.e("RESponse", gson.toJson(responseObject));


        // The screen is closed first; the toast then shows the server message, and
        // CommonMethods.saveLoginPreferences stores the same message under the "RoundScore" key.
        onBackPressed();
        Toast.makeText(ChnacesListingActivity2.this, responseObject.getMessage(), Toast.LENGTH_SHORT).show();
        CommonMethods.saveLoginPreferences(ChnacesListingActivity2.this, "RoundScore", responseObject.getMessage() );
        } else {
        CommonMethods.showAlert(responseObject != null ? responseObject.getMessage() : "Something went wrong !", ChnacesListingActivity2.this);
        }

        }

@Override
public void onFailure(Call<SignupResponse> call, Throwable t) {
        if (isDestroyed()) return;
        mProgressDialog.dismiss();
        // Network or conversion failures get a fixed message, and the screen stays open, so the
        // user can tap the button again.
        Toast.makeText(ChnacesListingActivity2.this, "Something went wrong !", Toast.LENGTH_SHORT).show();
        Log.e("Error", String.valueOf(t.getMessage()));
        }
        });

        }

/**
 * Parses scoreVaue and accepts 1 to 10 inclusive: "10" returns true, while "0" or "11" shows the
 * alert and returns false. Integer.valueOf throws NumberFormatException for non-numeric or empty
 * text and for null, which is the value before any field has been typed in.
 */
public boolean validation() {


        if (!(Integer.valueOf(scoreVaue)>=1 && Integer.valueOf(scoreVaue)<=10)) {
        CommonMethods.showAlert("Score can not be less than 1 or morethan 10 " ,this);
        return false;
        }
        return true;
        }
        }
