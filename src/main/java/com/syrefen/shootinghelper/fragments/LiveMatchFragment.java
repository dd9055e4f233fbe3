/*
 * Lists the matches in progress. onCreateView only sets up the progress dialog, a vertical
 * RecyclerView and an error text view. The request is sent from onResume, so the list is fetched
 * again each time the fragment returns to the foreground, but only when the device is online. A
 * 200 reply with match details gets a fresh adapter and shows the list; any other reply hides the
 * list and shows the error text, and a network failure shows the exception message in a toast.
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
import com.syrefen.shootinghelper.adapters.OngoingMatchesListAdapter;
import com.syrefen.shootinghelper.responseparser.CompleteMatchListingResponse;
import com.syrefen.shootinghelper.utils.CommonMethods;

import okhttp3.OkHttpClient;

import retrofit2.converter.gson.GsonConverterFactory;

public class LiveMatchFragment extends Fragment {
    private RecyclerView mRecyclerView;
    private LinearLayoutManager linearLayoutManager;
    private ProgressDialog mProgressDialog;
    /**
     * This is static, so every instance shares one builder, and each request calls build() on it
     * to get its client.
     */
    public static OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
    private String UserId;
    private String SessionID;
    TextView textViewErrormessage;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live_match, container, false);
        // The ids are read once per view creation and reused by every request made on resume.
        UserId= CommonMethods.getID(getActivity());
        SessionID= CommonMethods.Sessionid(getActivity());
        mProgressDialog=new ProgressDialog(getActivity());
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage("Please wait...");
        mRecyclerView = view.findViewById(R.id.recycler);
        // Fixed size tells RecyclerView that adapter changes won't alter its own size, so it can
        // skip relayout of the whole view.
        mRecyclerView.setHasFixedSize(true);
        linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        textViewErrormessage=view.findViewById(R.id.tv_error_text);
        return view;
    }
    public void ongoingMatchListing_API() {
        // The dialog is not cancellable, so it stays up until one of the callbacks below dismisses
        // it.
        mProgressDialog.show();
        final Gson gson;
        gson = new GsonBuilder().setLenient().create();
        APIInterface apiInterface;
        retrofit2.Retrofit retrofit = new retrofit2.Retrofit.Builder()
                .baseUrl("https://api.example/index.php/api/")
                .client(httpClient.build())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        apiInterface = retrofit.create(APIInterface.class);
        // The fourth argument is a content-type value, and the argument order has to match
        // ongoingMatch in APIInterface.
        retrofit2.Call<CompleteMatchListingResponse> call = apiInterface.ongoingMatch("frontend-client","shootinghelper",SessionID,"application/json",UserId);
        call.enqueue(new retrofit2.Callback<CompleteMatchListingResponse>() {
            @Override
            public void onResponse(retrofit2.Call<CompleteMatchListingResponse> call, retrofit2.Response<CompleteMatchListingResponse> response) {
                // The reply can arrive after the fragment is detached, and returning here keeps
                // the views and getActivity from being used then.
                if (!isAdded()) return;
                mProgressDialog.dismiss();
                CompleteMatchListingResponse ongoingResponse = response.body();
                String json = gson.toJson(ongoingResponse);
                System.out.println("upcomingResponse"+json);
                // The && stops before any field is read when the code isn't 200, and Retrofit
                // leaves body() null for error codes.
                if (response.code()==200 && ongoingResponse.getTotalMatchsDetails()!=null)
                {
                        // Each load builds a new adapter over the whole reply instead of updating
                        // the previous one.
                        OngoingMatchesListAdapter recyclerViewAdapter = new OngoingMatchesListAdapter(getActivity(),ongoingResponse);
                        mRecyclerView.setAdapter(recyclerViewAdapter);
                        textViewErrormessage.setVisibility(View.GONE);
                        mRecyclerView.setVisibility(View.VISIBLE);
                }else {
                    // This branch covers a non-200 code and a 200 reply without match details, and
                    // both show the same error text.
                    textViewErrormessage.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(retrofit2.Call<CompleteMatchListingResponse> call, Throwable t) {
                if (!isAdded()) return;
                mProgressDialog.dismiss();
                // The throwable's own message is shown to the user, so its wording depends on the
                // failure.
                Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
                Log. e("Error", String.valueOf(t.getMessage()));
            }
        });
    }
    @Override
    public void onResume()
    {
        Log.e( "DEBUG", "onResume of LoginFragment" );
        // The check runs on every resume. When offline, a toast is shown and whatever list or
        // error text was there before stays on screen.
        if (CommonMethods.isOnline(getActivity())){
            ongoingMatchListing_API();
        }else {
            Toast.makeText(getActivity(), "Please check your internet connectivity and try again !", Toast.LENGTH_SHORT).show();
        }

        super.onResume();
    }
}
