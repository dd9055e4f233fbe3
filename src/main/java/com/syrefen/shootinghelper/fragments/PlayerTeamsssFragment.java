/*
 * Lists the teams a player belongs to. onCreateView reads the player id and sets up a vertical
 * RecyclerView, then calls playerSummaryTeam_API only if CommonMethods reports the device online.
 * That method shows a blocking progress dialog and enqueues one Retrofit request for the id. On a
 * 200 reply with a result, it hands the whole parsed response to TeamPlayerListAdapter; otherwise
 * it reveals the error TextView.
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
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.syrefen.shootinghelper.Interface.APIInterface;
import com.syrefen.shootinghelper.R;
import com.syrefen.shootinghelper.adapters.TeamPlayerListAdapter;
import com.syrefen.shootinghelper.responseparser.TeamsOfAPlayerResponseParser;
import com.syrefen.shootinghelper.utils.CommonMethods;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class PlayerTeamsssFragment extends Fragment {

    private ProgressDialog mProgressDialog;

    LinearLayoutManager linearLayoutManager;
    private String Player_ID,SessionID,UserId;
    protected ImageLoader imageLoader;
    DisplayImageOptions options;
    private RecyclerView mRecyclerView;
    TextView error;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_teamsss, container, false);

        mProgressDialog = new ProgressDialog(getActivity());
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage("Loading...");

        error=rootView.findViewById(R.id.error);

        // The player id comes from getPlayer_id and is read once here; the request uses this value
        // even if the stored id changes later.
        Player_ID = CommonMethods.getPlayer_id(getActivity());
        Log.e("PlayerId",Player_ID);

        mRecyclerView = rootView.findViewById(R.id.recycler);
        // setHasFixedSize tells RecyclerView that adapter changes do not alter its own size,
        // letting it skip re-measuring.
        mRecyclerView.setHasFixedSize(true);
        linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // When offline no request is made, so the list stays empty and the error view keeps
        // whatever visibility the layout gives it.
        if (CommonMethods.isOnline(getActivity())) {
            playerSummaryTeam_API();
        }
        else {
            Toast.makeText(getActivity(), "Please check your internet connectivity and try again !", Toast.LENGTH_SHORT).show();

        }

        return rootView;
    }
    public void playerSummaryTeam_API() {
        // Shown before enqueueing; both callbacks dismiss it, but only if the fragment is still
        // attached.
        mProgressDialog.show();
        final Gson gson = new GsonBuilder()
                .setLenient()
                .create();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://backend.example/index.php/api/")
                .client(TeamsFragment.httpClient.build())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        APIInterface service = retrofit.create(APIInterface.class);
        Call<TeamsOfAPlayerResponseParser> call = service.playerSummaryTeam(Player_ID, "frontend-client","YOUR_AUTH_KEY");
        call.enqueue(new Callback<TeamsOfAPlayerResponseParser>() {
            @Override
            public void onResponse(Call<TeamsOfAPlayerResponseParser> call, Response<TeamsOfAPlayerResponseParser> response) {
                if (!isAdded()) return;
                mProgressDialog.dismiss();
                TeamsOfAPlayerResponseParser teamsResponse = response.body();

                // Testing the code first keeps getResult off a null body, since Retrofit returns
                // none for non-2xx replies. Each success builds a new adapter rather than updating
                // an existing one.
                if (response.code() == 200 && teamsResponse.getResult() != null) {

                    TeamPlayerListAdapter adapter = new TeamPlayerListAdapter(getActivity(), teamsResponse);
                    mRecyclerView.setAdapter(adapter);
                    error.setVisibility(View.GONE);
                } else {
                    error.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<TeamsOfAPlayerResponseParser> call, Throwable t) {
                // A failure only dismisses the dialog and logs; it shows no toast and does not
                // change the error view's visibility.
                if (!isAdded()) return;
                mProgressDialog.dismiss();
                Log.e("Error", String.valueOf(t.getMessage()));
            }
        });
    }
}
