/*
 * Lists the completed matches of the team whose id is read through CommonMethods.getTeamIDD.
 * onCreateView sets up a blocking dialog and a vertical RecyclerView, then always starts the
 * request. The request shows the dialog, queries the completed-match endpoint with the team id and
 * hands the whole parsed reply to CompleteedMatchesListAdapter. After each reply the fragment
 * switches between the list and an error text, so one is visible while the other is gone. Both
 * callbacks dismiss the dialog and touch the views only while the fragment is still attached.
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
import com.syrefen.shootinghelper.adapters.CompleteedMatchesListAdapter;
import com.syrefen.shootinghelper.responseparser.CompleteMatchListingResponse;
import com.syrefen.shootinghelper.utils.CommonMethods;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class PlayerCompletedFragment extends Fragment {
    private String SessionID,TeamId;
    /**
     * Being static, one builder is shared by every instance; each request calls build() on it, so
     * settings added to it later reach later requests.
     */
    public static OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
    //Layout
    private RecyclerView mRecyclerView;
    private ProgressDialog mProgressDialog;
    private LinearLayoutManager linearLayoutManager;
    ImageView imageViewBackButton;
    TextView textViewErrormessage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootview = inflater.inflate(R.layout.fragment_player_completed, container, false);


        mProgressDialog = new ProgressDialog((getActivity()));
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage("Please wait...");
        // This is read before completeMatchListing_API, whose request carries this id.
        TeamId = CommonMethods.getTeamIDD(getActivity());
        mRecyclerView = rootview.findViewById(R.id.recycler);
        // A fixed size lets RecyclerView skip re-measuring itself when the adapter's contents
        // change.
        mRecyclerView.setHasFixedSize(true);
        linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        textViewErrormessage = rootview.findViewById(R.id.tv_error_text);
        // This is called without an online check; with no connection the call fails into
        // onFailure, which shows the toast.
        completeMatchListing_API();

        return rootview;
    }

    public void completeMatchListing_API() {
        // The dialog is shown before the call is queued, and each callback closes it once the
        // fragment is still attached.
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
        // Arguments go in the order the APIInterface method takes them: two fixed strings, then
        // the team id.
        Call<CompleteMatchListingResponse> call = apiInterface.PlayercompleteMatchList("frontend-client", "shootinghelper",TeamId);
        call.enqueue(new Callback<CompleteMatchListingResponse>() {
            @Override
            public void onResponse(Call<CompleteMatchListingResponse> call, Response<CompleteMatchListingResponse> response) {
                if (!isAdded()) return;
                mProgressDialog.dismiss();
                CompleteMatchListingResponse completeeListResponse = response.body();

                // The parsed body is turned back into JSON only to print it to standard output.
                String s = gson.toJson(completeeListResponse);
                System.out.println("completedResponse" + s);
                // The adapter receives the entire reply rather than just the match list. An HTTP
                // 200 whose match details are null counts as empty and shows the error text.
                if (response.code() == 200 && completeeListResponse.getTotalMatchsDetails() != null) {
                    CompleteedMatchesListAdapter ad = new CompleteedMatchesListAdapter(getActivity(), completeeListResponse);

                    mRecyclerView.setAdapter(ad);
                    textViewErrormessage.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                }
                else
                {
                    // The error text and the list are always switched together, so exactly one of
                    // them is visible after a reply.
                    textViewErrormessage.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.GONE);

                }

            }

            @Override
            public void onFailure(Call<CompleteMatchListingResponse> call, Throwable t) {
                // This is skipped after detachment, since getActivity would then give no context
                // for the toast.
                if (!isAdded()) return;
                mProgressDialog.dismiss();
                Toast.makeText(getActivity(), "Something went wrong !", Toast.LENGTH_SHORT).show();
                Log.e("Error", String.valueOf(t.getMessage()));
            }
        });
    }
}
