/*
 * Lists the matches in progress for the team whose id comes from CommonMethods.getTeamIDD.
 * onCreateView sets up a blocking dialog and a vertical RecyclerView, reads the team id and starts
 * the request at once. When the reply is an HTTP 200 with match details, it is parsed into
 * CompleteMatchListingResponse and handed whole to playerOngoingMatchesListAdapter. Otherwise the
 * list is hidden and an error text is shown. The fragment keeps its own static
 * OkHttpClient.Builder, and each request builds its client from it.
 */
package com.syrefen.shootinghelper.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.syrefen.shootinghelper.Interface.APIInterface;
import com.syrefen.shootinghelper.R;
import com.syrefen.shootinghelper.adapters.playerOngoingMatchesListAdapter;
import com.syrefen.shootinghelper.responseparser.CompleteMatchListingResponse;
import com.syrefen.shootinghelper.utils.CommonMethods;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class PlayerOngoingMatchFragment extends Fragment {
    private String SessionID,TeamId;
    /**
     * This is static and therefore shared by all instances; anything configured on it affects
     * every client that a later build() creates.
     */
    public static OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
    //Layout
    private RecyclerView mRecyclerView;
    private ProgressDialog mProgressDialog;
    private LinearLayoutManager linearLayoutManager;

    /**
     * This is shown in place of the list whenever the reply has no match details or a non-200
     * status.
     */
    TextView textViewErrormessage;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootview = inflater.inflate(R.layout.fragment_player_ongoing_match, container, false);


        mProgressDialog = new ProgressDialog((getActivity()));
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage("Please wait...");
        mRecyclerView = rootview.findViewById(R.id.recycler);
        // The RecyclerView's own size does not depend on its items, so layout passes caused by
        // adapter changes can be skipped.
        mRecyclerView.setHasFixedSize(true);
        linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        textViewErrormessage = rootview.findViewById(R.id.tv_error_text);

        // This must be set before ongoingMatchListing_API below, because the request sends this
        // field.
        TeamId = CommonMethods.getTeamIDD(getActivity());
        // The request starts on every view creation and has no connectivity check; a network error
        // ends in onFailure with a toast.
        ongoingMatchListing_API();

        return rootview;
    }

    public void ongoingMatchListing_API() {
        // The dialog cannot be cancelled by the user and is closed only by the callbacks while the
        // fragment is attached.
        mProgressDialog.show();
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.example/index.php/api/")
                .client(httpClient.build())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        APIInterface apiInterface = retrofit.create(APIInterface.class);
        // The two fixed strings come first and the team id last, matching the APIInterface
        // method's parameters.
        Call<CompleteMatchListingResponse> call = apiInterface.PlayerOngingMatchList("frontend-client", "shootinghelper",TeamId);
        call.enqueue(new Callback<CompleteMatchListingResponse>() {
            @Override
            public void onResponse(Call<CompleteMatchListingResponse> call, Response<CompleteMatchListingResponse> response) {
                // This stops here if the fragment was detached while the call was in flight.
                if (!isAdded()) return;
                mProgressDialog.dismiss();
                CompleteMatchListingResponse ongoingResponse = response.body();

                // The reply is converted back to JSON only to print it to standard output.
                String s = gson.toJson(ongoingResponse);
                System.out.println("upcomingResponse" + s);
                // The adapter gets the full response object; a null match-detail list with status
                // 200 still shows the error text.
                if (response.code() == 200 && ongoingResponse.getTotalMatchsDetails() != null) {
                    playerOngoingMatchesListAdapter ad = new playerOngoingMatchesListAdapter(getActivity(), ongoingResponse);

                    mRecyclerView.setAdapter(ad);
                    textViewErrormessage.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                }
                else
                {
                    // The error text and the list are switched as a pair, so only one of them is
                    // visible after each reply.
                    textViewErrormessage.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.GONE);

                }

            }

            @Override
            public void onFailure(Call<CompleteMatchListingResponse> call, Throwable t) {
                // A failure arriving after detachment is ignored, because getActivity would no
                // longer supply a context for the toast.
                if (!isAdded()) return;
                mProgressDialog.dismiss();
                Toast.makeText(getActivity(), "Something went wrong !", Toast.LENGTH_SHORT).show();
                Log.e("Error", String.valueOf(t.getMessage()));
            }
        });
    }
}
