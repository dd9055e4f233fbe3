/*
 * Shows the results of a final match. When the fragment resumes and the device is online, it sends
 * the stored player, final match and match IDs to the save-winner endpoint and fills a vertical
 * RecyclerView with a FinalMatchSummaryListingAdapter built from the reply. onCreateView reads the
 * user and session IDs and builds the progress dialog and the list, and saveWinner_API uses all of
 * them, so the view must exist before onResume starts the call. The progress dialog opens before
 * the request and is dismissed in either callback while the fragment is still attached.
 */
package com.syrefen.shootinghelper.NewActivities;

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
import com.syrefen.shootinghelper.requestParser.WinnerResponse;
import com.syrefen.shootinghelper.utils.CommonMethods;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class FinalCompleteMatchesListFragment extends Fragment {


    ImageView imageViewBackButton;
    /**
     * Static, so every instance of this fragment shares one builder, and each request builds a new
     * OkHttpClient from it.
     */
    public static OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
    /**
     * Read once in onCreateView and sent as a request header with every save-winner call.
     */
    private String SessionID;
    /**
     * Read once in onCreateView and sent as the last request argument to saveWinner.
     */
    private String UserId;
    /**
     * Neither the back key nor a touch outside closes it, so the screen stays blocked until a
     * callback dismisses it.
     */
    private ProgressDialog mProgressDialog;
    private LinearLayoutManager linearLayoutManager;
    private RecyclerView mRecyclerView;
    TextView textViewErrormessage;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_complete_matches, container, false);

        // The IDs are captured when the view is created, so a later change in CommonMethods is not
        // seen until the view is built again.
        UserId = CommonMethods.getID(getActivity());
        SessionID = CommonMethods.Sessionid(getActivity());


        mProgressDialog = new ProgressDialog(getActivity());
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage("Please wait...");

        mRecyclerView = view.findViewById(R.id.recycler);
        mRecyclerView.setHasFixedSize(true);
        linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        textViewErrormessage = view.findViewById(R.id.tv_error_text);
        imageViewBackButton = view.findViewById(R.id.back_button);
        imageViewBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves back navigation to the host activity instead of popping the fragment
                // here.
                getActivity().onBackPressed();
            }
        });

        return view;
    }

    /**
     * Builds a Retrofit service for this call and sends a WinnerResponse body whose three IDs come
     * from CommonMethods. It binds the reply to the list asynchronously, and an empty or
     * unsuccessful reply only shows a toast, so any adapter already set stays in place.
     */
    public void saveWinner_API() {
        mProgressDialog.show();
        // Lenient Gson accepts loosely formed JSON in the reply, and the same instance serializes
        // the request body for the log line below.
        final Gson gson = new GsonBuilder()
                .setLenient()
                .create();
        APIInterface apiService =
                new Retrofit.Builder()
                        .baseUrl("https://api.example/index.php/api/")
                        .client(httpClient.build())
                        .addConverterFactory(GsonConverterFactory.create(gson))
                        .build()
                        .create(APIInterface.class);
        WinnerResponse winnerResponse = new WinnerResponse();
        Log.e("player_id", CommonMethods.getPID(getActivity()));
        Log.e("final_macth_id", CommonMethods.Final_Match_ID(getActivity()));
        Log.e("match_id", CommonMethods.Match_ID(getActivity()));
        winnerResponse.setPlayerId(CommonMethods.getPID(getActivity()));
        winnerResponse.setFinalMatchId(CommonMethods.Final_Match_ID(getActivity()));
        winnerResponse.setMatch_id(CommonMethods.Match_ID(getActivity()));

        String requestJson = gson.toJson(winnerResponse);
        System.out.println("FID " + requestJson);
        // Besides the body, the call passes a client label, an auth key, the session ID, a content
        // type and the user ID, in the order APIInterface declares for saveWinner.
        Call<FinalMatchResultPlayerListingResponse> call = apiService.saveWinner(winnerResponse, "frontend-client", "YOUR_AUTH_KEY", SessionID, "application/json", UserId);
        call.enqueue(new Callback<FinalMatchResultPlayerListingResponse>() {
            @Override
            public void onResponse(Call<FinalMatchResultPlayerListingResponse> call, Response<FinalMatchResultPlayerListingResponse> response) {
                // The reply can arrive after the user has left the screen, and returning while the
                // fragment is detached keeps getActivity() from being used when it is null.
                if (!isAdded()) return;
                mProgressDialog.dismiss();
                Log.e("Step2DATA", String.valueOf(response.body()));
                FinalMatchResultPlayerListingResponse finalMatchResult = response.body();
                Log.e("Step2DATA", new Gson().toJson(finalMatchResult));
                // The list appears only for HTTP 200 with a body whose message list is present,
                // because the adapter reads that list directly for both the row count and each
                // row.
                if (response.code() == 200 && finalMatchResult != null && finalMatchResult.getMessage() != null) {
                    FinalMatchSummaryListingAdapter finalMatchSummaryListingAdapter = new FinalMatchSummaryListingAdapter(getActivity(), finalMatchResult);
                    mRecyclerView.setAdapter(finalMatchSummaryListingAdapter);
                } else {
                    Toast.makeText(getActivity(), "No record found !", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<FinalMatchResultPlayerListingResponse> call, Throwable t) {
                if (!isAdded()) return;
                mProgressDialog.dismiss();
                Toast.makeText(getActivity(), "Something went Wrong.!", Toast.LENGTH_SHORT).show();
                Log.e("Error", String.valueOf(t.getMessage()));
            }
        });
    }

    @Override
    public void onResume() {
        Log.e("DEBUG", "onResume of LoginFragment");
        // The request runs on every resume, so coming back to this screen sends the save call
        // again and replaces the adapter.
        if (CommonMethods.isOnline(getActivity())) {
            saveWinner_API();
        } else {
            Toast.makeText(getActivity(), "Please check your internet connectivity !", Toast.LENGTH_SHORT).show();
        }

        super.onResume();
    }
}
