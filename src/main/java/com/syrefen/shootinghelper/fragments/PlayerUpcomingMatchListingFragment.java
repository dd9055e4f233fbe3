/*
 * Shows the upcoming matches for a team. onCreateView reads the stored team id, prepares a
 * non-cancelable progress dialog and a vertical RecyclerView, and immediately calls
 * upcomingMatchListing_API. That method enqueues one Retrofit call with the team id. On a 200
 * reply whose match details are present, it binds a PlayerUpcomingMatchesListAdapter and shows the
 * list; any other reply hides the list and shows the error text.
 */
package com.syrefen.shootinghelper.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.syrefen.shootinghelper.Interface.APIInterface;
import com.syrefen.shootinghelper.R;
import com.syrefen.shootinghelper.adapters.PlayerUpcomingMatchesListAdapter;
import com.syrefen.shootinghelper.responseparser.UpcomingMatchListing;
import com.syrefen.shootinghelper.utils.CommonMethods;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class PlayerUpcomingMatchListingFragment extends Fragment {
    private RecyclerView mRecyclerView;
    private LinearLayoutManager linearLayoutManager;
    private ProgressDialog mProgressDialog;
    private String TeamId, SessionID;
    /**
     * Static and public, so one builder is shared by every instance of this fragment and by any
     * class that reaches it; each request builds a fresh OkHttpClient from it.
     */
    public static OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
    TextView textViewErrormessage;
    ImageView imageViewBackButton;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_player_upcoming_match_listing, container, false);
        // Read before upcomingMatchListing_API runs, since the request passes TeamId with the
        // call.
        TeamId = CommonMethods.getTeamIDD(getActivity());

        mProgressDialog = new ProgressDialog(getActivity());
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage("Please wait...");

        mRecyclerView = rootView.findViewById(R.id.recycler);
        mRecyclerView.setHasFixedSize(true);
        linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        textViewErrormessage = rootView.findViewById(R.id.tv_error_text);

        upcomingMatchListing_API();
        return rootView;
    }

    public void upcomingMatchListing_API()
    {
        mProgressDialog.show();
        final Gson gson = new GsonBuilder()
                .setLenient()
                .create();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://backend.example/index.php/api/")
                .client(httpClient.build())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        APIInterface service = retrofit.create(APIInterface.class);
        // Here the team id is passed last, after the client and key strings, unlike the player
        // requests that put the id first.
        Call<UpcomingMatchListing> call = service.PlayerupcomingMatchList("frontend-client", "YOUR_AUTH_KEY", TeamId);

        call.enqueue(new Callback<UpcomingMatchListing>() {
            @Override
            public void onResponse(Call<UpcomingMatchListing> call, Response<UpcomingMatchListing> response) {
                if (!isAdded()) return;
                mProgressDialog.dismiss();
                UpcomingMatchListing upcomingMatches = response.body();
                // This serializes the Retrofit Response wrapper, not the parsed body, and prints
                // it to standard output.
                String upcomingResponse = gson.toJson(response);

                System.out.println("upcomingResponse" + upcomingResponse);

                // A non-2xx reply has a null body, but the status check stops evaluation before
                // getTotalMatchsDetails is called on it.
                if (response.code() == 200 && upcomingMatches.getTotalMatchsDetails() != null) {
                    PlayerUpcomingMatchesListAdapter adapter = new PlayerUpcomingMatchesListAdapter(getActivity(), upcomingMatches);
                    mRecyclerView.setAdapter(adapter);
                    textViewErrormessage.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                } else {
                    textViewErrormessage.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.GONE);
                }


            }

            @Override
            public void onFailure(Call<UpcomingMatchListing> call, Throwable t) {
                // On failure the list and error views keep their current visibility; only the
                // dialog closes and a toast appears.
                if (!isAdded()) return;
                mProgressDialog.dismiss();
                Toast.makeText(getActivity(), "Something went wrong !", Toast.LENGTH_SHORT).show();
                Log.e("Error", String.valueOf(t.getMessage()));
            }
        });
    }
}
