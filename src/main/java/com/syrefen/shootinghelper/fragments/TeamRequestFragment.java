/*
 * Loads the signed-in player's pending team requests once the view is built and shows them in a
 * vertical list. onCreateView inflates the layout, prepares a blocking progress dialog and finds
 * the list and error views before it calls teamRequest_API, whose asynchronous callback uses all
 * three. The request carries the stored session id and player id. A 200 reply with a result fills
 * the list through TeamRequestListingAdapter, which also gets the session id; any other reply
 * shows the error text, and a network failure shows a toast.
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
import com.syrefen.shootinghelper.adapters.TeamRequestListingAdapter;
import com.syrefen.shootinghelper.responseparser.TeamListingResponse;
import com.syrefen.shootinghelper.utils.CommonMethods;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** The signed-in player's requests from coaches to join their teams, each to accept or reject (TeamRequestListingAdapter). */
public class TeamRequestFragment extends Fragment {
    private ProgressDialog mProgressDialog;
    private RecyclerView mRecyclerView;
    private TextView textViewErrormessage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_team_request, container, false);
        // Not cancelable, so it stays up until one of the two callbacks dismisses it.
        mProgressDialog = new ProgressDialog(getActivity());
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage("Please wait...");
        textViewErrormessage = rootView.findViewById(R.id.tv_error_text);
        mRecyclerView = rootView.findViewById(R.id.recycler);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // Runs after the views are found because the callback writes to them; each newly created
        // view starts a fresh request.
        teamRequest_API();
        return rootView;
    }

    private void teamRequest_API() {
        mProgressDialog.show();
        Gson gson = new GsonBuilder().setLenient().create();
        // Retrofit requires the base URL to end with a slash; the client is built from
        // TeamsFragment's shared httpClient, so its settings apply here too.
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://teams-service.example/index.php/api/").client(TeamsFragment.httpClient.build())
                .addConverterFactory(GsonConverterFactory.create(gson)).build();
        // Final so the anonymous callback can capture it and pass it to the adapter.
        final String sessionID = CommonMethods.Sessionid(getActivity());
        Call<TeamListingResponse> call = retrofit.create(APIInterface.class).teamRequest("frontend-client", "shootinghelper", sessionID,
                CommonMethods.getPlayer_id(getActivity()));
        call.enqueue(new Callback<TeamListingResponse>() {
            @Override
            public void onResponse(Call<TeamListingResponse> call, Response<TeamListingResponse> response) {
                // The reply can arrive after the fragment is detached, when getActivity() would
                // return null.
                if (!isAdded()) return;
                mProgressDialog.dismiss();
                // The status check runs first, so body(), which Retrofit leaves null for
                // non-success codes, is read only on a 200.
                if (response.code() == 200 && response.body().getResult() != null) {
                    mRecyclerView.setAdapter(new TeamRequestListingAdapter(getActivity(), response.body(), sessionID));
                    textViewErrormessage.setVisibility(View.GONE);
                } else {
                    textViewErrormessage.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<TeamListingResponse> call, Throwable t) {
                if (!isAdded()) return;
                mProgressDialog.dismiss();
                Toast.makeText(getActivity(), "Something went wrong !", Toast.LENGTH_SHORT).show();
                // String.valueOf turns a null message into the text null.
                Log.e("Error", String.valueOf(t.getMessage()));
            }
        });
    }
}
