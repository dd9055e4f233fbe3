/*
 * Shows two team lists on one screen: the user's own teams in mRecyclerView and the other teams in
 * recycler1. The "my" and "other" tabs toggle which list is visible and fetch that list's data.
 * allTeams_API runs once from onCreateView and again on each "my" tap, while otherTeams_API runs
 * only on "other" taps. Both block the screen with a progress dialog, call the API through
 * Retrofit with the stored session and user ids, and on success give their own RecyclerView a new
 * TeamListingAdapterForComparission; the two lists share one error layout.
 */
package com.syrefen.shootinghelper.fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.syrefen.shootinghelper.Interface.APIInterface;
import com.syrefen.shootinghelper.R;
import com.syrefen.shootinghelper.adapters.TeamListingAdapterForComparission;
import com.syrefen.shootinghelper.model.TeamModelClass;
import com.syrefen.shootinghelper.responseparser.TeamListingResponse;
import com.syrefen.shootinghelper.utils.CommonMethods;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class TeamsFragmentForComparission extends Fragment {

    private RecyclerView mRecyclerView;
    private String sResponse;
    private SharedPreferences sharedpreferences;
    private ProgressDialog mProgressDialog;
    private LinearLayoutManager linearLayoutManager;
    private LinearLayoutManager linearLayoutManager1;
    private ArrayList<TeamListingResponse> teamListingResponsesItems = new ArrayList<>();
    private String UserId, SessionID;
    String player_id;
    EditText editText;
    TextView buttonCreateTeam;
    List<TeamModelClass> teamModelClasses;
    TeamListingAdapterForComparission teamAdapter;
    TeamListingResponse teamListingResponse;
    Button buttonStart, NewMatch, PracticeMatch;
    LinearLayout linearLayoutError;
    private FloatingActionButton fab1;
    private FloatingActionButton fab2;
    private FloatingActionButton fab3;
    FloatingActionButton floatingActionButton1;
    FloatingActionButton floatingActionButton2;
    FloatingActionButton floatingActionButton3;
    FloatingActionMenu materialDesignFAM;
    private boolean isFABOpen;
    RecyclerView recycler1;
    TextView my, other;
    BottomSheetDialog bottomSheetDialog;
    View bottomSheetView;
    BottomSheetBehavior bottomSheetBehavior;
    private Dialog dialog;
    RelativeLayout backgroundLayout;
    /**
     * Shared builder; each request builds a new OkHttpClient from it.
     */
    public static OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_teams_for_compparisson, container, false);
        this.sharedpreferences = this.getActivity().getSharedPreferences("mypref", Context.MODE_PRIVATE);
        this.UserId = CommonMethods.getID(this.getActivity());
        this.SessionID = CommonMethods.Sessionid(this.getActivity());
        this.player_id = CommonMethods.player_idd(this.getActivity());
        (this.mProgressDialog = new ProgressDialog(this.getActivity())).setIndeterminate(true);
        this.mProgressDialog.setCanceledOnTouchOutside(false);
        this.mProgressDialog.setCancelable(false);
        this.mProgressDialog.setMessage("Please wait...");
        this.mRecyclerView = rootView.findViewById(R.id.recycler);
        // Holds the other teams, while mRecyclerView holds the user's own. Each tab fills only its
        // own list, so switching back shows the last loaded rows while the refetch runs.
        this.recycler1 = rootView.findViewById(R.id.recycler1);
        this.mRecyclerView.setHasFixedSize(true);
        // Both lists are vertical, not reversed, each with its own manager
        // because a layout manager serves a single RecyclerView.
        this.linearLayoutManager = new LinearLayoutManager(this.getActivity(), LinearLayoutManager.VERTICAL, false);
        this.mRecyclerView.setLayoutManager(this.linearLayoutManager);
        this.linearLayoutManager1 = new LinearLayoutManager(this.getActivity(), LinearLayoutManager.VERTICAL, false);
        this.recycler1.setLayoutManager(this.linearLayoutManager1);
        this.linearLayoutError = rootView.findViewById(R.id.error_ll);
        this.UserId = CommonMethods.getID(this.getActivity());
        this.SessionID = CommonMethods.Sessionid(this.getActivity());
        (this.NewMatch = rootView.findViewById(R.id.new_match)).setOnClickListener(new View.OnClickListener() {
            public void onClick(final View view) {
            }
        });
        this.my = rootView.findViewById(R.id.my);
        this.other = rootView.findViewById(R.id.other);
        this.my.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View view) {
                TeamsFragmentForComparission.this.my.setBackgroundColor(TeamsFragmentForComparission.this.getResources().getColor(R.color.gray));
                TeamsFragmentForComparission.this.other.setBackgroundColor(TeamsFragmentForComparission.this.getResources().getColor(R.color.white));
                // Visibility is switched here rather than in the callbacks, so the chosen list
                // appears at once with whatever adapter it already has.
                TeamsFragmentForComparission.this.mRecyclerView.setVisibility(View.VISIBLE);
                TeamsFragmentForComparission.this.recycler1.setVisibility(View.GONE);
                TeamsFragmentForComparission.this.allTeams_API();
            }
        });
        this.other.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View view) {
                TeamsFragmentForComparission.this.other.setBackgroundColor(TeamsFragmentForComparission.this.getResources().getColor(R.color.gray));
                TeamsFragmentForComparission.this.my.setBackgroundColor(TeamsFragmentForComparission.this.getResources().getColor(R.color.white));
                TeamsFragmentForComparission.this.mRecyclerView.setVisibility(View.GONE);
                TeamsFragmentForComparission.this.recycler1.setVisibility(View.VISIBLE);
                TeamsFragmentForComparission.this.otherTeams_API();
            }
        });
        // This first load changes no tab colours and no list visibility; those stay as inflated
        // until a tab is tapped. There is no onResume, so returning to this screen does not
        // refetch.
        this.allTeams_API();
        return rootView;
    }

    /**
     * Loads the user's own teams into mRecyclerView. A new lenient Gson and a new Retrofit
     * instance are built on every call.
     */
    private void allTeams_API() {
        this.mProgressDialog.show();
        final Gson gson = new GsonBuilder()
                .setLenient()
                .create();
        final Retrofit retrofit = new Retrofit.Builder().baseUrl("https://backend.example/index.php/api/").client(TeamsFragmentForComparission.httpClient.build()).addConverterFactory(GsonConverterFactory.create(gson)).build();
        final APIInterface service = retrofit.create(APIInterface.class);
        Call<TeamListingResponse> call = service.teams("frontend-client",
                "shootinghelper",
                this.SessionID,
                this.UserId);
        call.enqueue(new Callback<TeamListingResponse>() {
            public void onResponse(final Call<TeamListingResponse> call, final Response<TeamListingResponse> response) {
                // Skips all UI work if the fragment was detached before the reply arrived, because
                // getActivity would then return null.
                if (!isAdded()) return;
                TeamsFragmentForComparission.this.mProgressDialog.dismiss();
                // Read once into a local, so every check below sees the same object.
                final TeamListingResponse body = response.body();
                // The body is null-checked here, so this callback needs no try block. A 200 with a
                // team list fills the list, and a 401 status in the body only shows an "Error"
                // toast. Every other case, a null body included, shows the "No data" toast and the
                // error layout.
                if (response.code() == 200 && body != null && body.getTeams() != null) {
                    final TeamListingAdapterForComparission adapter = new TeamListingAdapterForComparission(TeamsFragmentForComparission.this.getActivity(), body);
                    // The list's visibility is not changed here; only the tab listeners control
                    // it.
                    TeamsFragmentForComparission.this.mRecyclerView.setAdapter(adapter);
                    TeamsFragmentForComparission.this.linearLayoutError.setVisibility(View.GONE);
                } else if (body != null && body.getStatus() == 401) {
                    Toast.makeText(TeamsFragmentForComparission.this.getActivity(), "Error", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(TeamsFragmentForComparission.this.getActivity(), "No data available !", Toast.LENGTH_SHORT).show();
                    TeamsFragmentForComparission.this.linearLayoutError.setVisibility(View.VISIBLE);
                }
            }

            // Transport and parse failures leave both lists and the error layout as they were.
            public void onFailure(final Call<TeamListingResponse> call, final Throwable t) {
                if (!isAdded()) return;
                TeamsFragmentForComparission.this.mProgressDialog.dismiss();
                Toast.makeText(TeamsFragmentForComparission.this.getActivity(), "Something went wrong !", Toast.LENGTH_SHORT).show();
                Log.e("Error", String.valueOf(t.getMessage()));
            }
        });
    }

    /**
     * Loads the other teams into recycler1, sending the player id as well as the session and user
     * ids.
     */
    private void otherTeams_API() {
        TeamsFragmentForComparission.this.mProgressDialog.show();
        final Gson gson = new GsonBuilder()
                .setLenient()
                .create();
        final Retrofit retrofit = new Retrofit.Builder().baseUrl("https://backend.example/index.php/api/").client(TeamsFragmentForComparission.httpClient.build()).addConverterFactory(GsonConverterFactory.create(gson)).build();
        final APIInterface service = retrofit.create(APIInterface.class);
        Call<TeamListingResponse> call = service.teams_other("frontend-client",
                "shootinghelper",
                TeamsFragmentForComparission.this.SessionID,
                TeamsFragmentForComparission.this.UserId,
                TeamsFragmentForComparission.this.player_id);
        call.enqueue(new Callback<TeamListingResponse>() {
            public void onResponse(final Call<TeamListingResponse> call, final Response<TeamListingResponse> response) {
                if (!isAdded()) return;
                TeamsFragmentForComparission.this.mProgressDialog.dismiss();
                final TeamListingResponse body = response.body();

                // For a null body Gson writes the text null, so this log line does not throw.
                Log.e("RESPO", (new Gson()).toJson(body));
                try {
                    // With no null check on body, a null reply (which Retrofit returns for non-2xx
                    // codes) throws in this condition or in the else-if, and the catch then hides
                    // the error layout. A 401 status leaves the views unchanged.
                    if (response.code() == 200 && body.getTeams() != null) {
                        final TeamListingAdapterForComparission adapter = new TeamListingAdapterForComparission(TeamsFragmentForComparission.this.getActivity(), body);
                        TeamsFragmentForComparission.this.recycler1.setAdapter(adapter);
                        // Both lists share this error layout, so a reply for either tab sets it
                        // for the whole screen.
                        TeamsFragmentForComparission.this.linearLayoutError.setVisibility(View.GONE);
                    } else if (body.getStatus() != 401) {
                        TeamsFragmentForComparission.this.linearLayoutError.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    TeamsFragmentForComparission.this.linearLayoutError.setVisibility(View.GONE);
                }
            }

            public void onFailure(final Call<TeamListingResponse> call, final Throwable t) {
                if (!isAdded()) return;
                TeamsFragmentForComparission.this.mProgressDialog.dismiss();
                Toast.makeText(TeamsFragmentForComparission.this.getActivity(), "Something went wrong !", Toast.LENGTH_SHORT).show();
                Log.e("Error", String.valueOf(t.getMessage()));
            }
        });
    }
}
