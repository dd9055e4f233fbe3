/*
 * Lists the signed-in user's completed matches and fetches them again from the scoring API each
 * time the fragment resumes. onCreateView inflates the layout, reads the user and session ids, and
 * prepares a progress dialog that the user cannot dismiss. It also sets up two vertical
 * RecyclerViews and routes the back button to the host activity. onResume checks connectivity and
 * calls completeMatchListing_API, whose callback either fills the first list or shows the error
 * text.
 */
package com.syrefen.shootinghelper.NewActivities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.syrefen.shootinghelper.Interface.APIInterface;
import com.syrefen.shootinghelper.R;
import com.syrefen.shootinghelper.adapters.final_match.CompleteedMatchesListAdapter_second;
import com.syrefen.shootinghelper.responseparser.CompleteMatchListingResponse;
import com.syrefen.shootinghelper.utils.CommonMethods;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class CompletedMatchesWithScoreFragment extends Fragment {

TextView textViewErrormessage;
LinearLayout linear;
private RecyclerView mRecyclerView,recycler2;
private LinearLayoutManager linearLayoutManager;
private  String UserId;
ImageView imageViewBackButton;
private  String SessionID;
private ProgressDialog mProgressDialog;
private InterstitialAd mInterstitialAd;
/**
 * Static builder shared across instances; each request builds a new OkHttpClient from it.
 */
public static okhttp3.OkHttpClient.Builder httpClient = new okhttp3.OkHttpClient.Builder();
@Override
public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_complete_matches, container, false);
        UserId = CommonMethods.getID(getActivity());
        AdRequest adRequest = new AdRequest.Builder()
        .build();
        SessionID = CommonMethods.Sessionid(getActivity());


        mProgressDialog = new ProgressDialog(getActivity());
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage("Please wait...");

        mRecyclerView= view.findViewById(R.id.recycler);
        recycler2= view.findViewById(R.id.recycler2);
        linear=view.findViewById(R.id.linear);
        // Each RecyclerView needs its own layout manager, so a second one is created below, and
        // the field ends up holding the one attached to recycler2.
        mRecyclerView.setHasFixedSize(true);
        linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        recycler2.setHasFixedSize(true);
        linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recycler2.setLayoutManager(linearLayoutManager);


        textViewErrormessage = view.findViewById(R.id.tv_error_text);
        imageViewBackButton=view.findViewById(R.id.back_button);
        imageViewBackButton.setOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View view) {
        CompletedMatchesWithScoreFragment.this.getActivity().onBackPressed();
        }
        });
        return  view;
        }

/**
 * Must run after onCreateView, because it uses the dialog, the lists and the error view created
 * there. The ids are passed to completeMatch by position, so their order must follow that method's
 * parameter list.
 */
public void completeMatchListing_API(){
        mProgressDialog.show();
        Gson gson = new GsonBuilder().setLenient().create();
        Retrofit retrofit = new Retrofit.Builder()
        .baseUrl("https://scores.example/index.php/api/")
        .client(httpClient.build())
        .addConverterFactory(GsonConverterFactory.create(gson))
        .build();

        APIInterface apiService = retrofit.create(APIInterface.class);
        Call<CompleteMatchListingResponse> call = apiService.completeMatch("frontend-client","YOUR_AUTH_KEY",SessionID,"application/json" ,UserId);
        call.enqueue(new Callback<CompleteMatchListingResponse>() {
@Override
public void onResponse(Call<CompleteMatchListingResponse> call, Response<CompleteMatchListingResponse> response) {
        // The reply can arrive after the fragment has been detached; returning early avoids
        // calling getActivity() and touching views that are no longer attached.
        if (!isAdded()) return;
        mProgressDialog.dismiss();
        CompleteMatchListingResponse responseObject = response.body();
        String responses=gson.toJson(responseObject);
        System.out.println("completedResponse"+responses);

        // The list is shown only for HTTP 200 with non-null match details; a 200 reply whose
        // details are null falls to the error text instead.
        if (response.code() == 200 && responseObject.getTotalMatchsDetails()!=null) {
        CompleteedMatchesListAdapter_second completedMatchesAdapter =
        new CompleteedMatchesListAdapter_second(getActivity(), responseObject, UserId);
        mRecyclerView.setAdapter(completedMatchesAdapter);

        textViewErrormessage.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);

        } else {

        textViewErrormessage.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
        }
        }

@Override
public void onFailure(Call<CompleteMatchListingResponse> call, Throwable t) {
        if (!isAdded()) return;
        mProgressDialog.dismiss();
        // On failure the dialog closes and a toast appears, but the visibility of the list and
        // error text stays as it was.
        Toast.makeText(getActivity(), "Something went Wrong.", Toast.LENGTH_SHORT).show();
        Log.e("Error", String.valueOf(t.getMessage()));
        }
        });
        }

/**
 * Loading here rather than in onCreateView refreshes the list on every return to this fragment.
 * When offline, only the toast appears and any list already shown stays in place.
 */
@Override
public void onResume() {
        Log.e("DEBUG", "onResume of LoginFragment");
        if (CommonMethods.isOnline(getActivity())) {
        completeMatchListing_API();

        } else {
        Toast.makeText(getActivity(), "Please check your internet connectivity !", Toast.LENGTH_SHORT).show();
        }
        super.onResume();
        }


}
