/*
 * Shows the signed-in user's teams in one RecyclerView and switches it between two server lists
 * with the "my" and "other" tabs. onCreateView only wires views and listeners. Every fetch goes
 * through allTeams_API or otherTeams_API, which show a blocking progress dialog, send the stored
 * session and user ids through Retrofit, and then, on the main thread, either install a fresh
 * TeamListingAdapter or reveal the error layout. The otherTab flag is the state shared between the
 * tab listeners and onResume, so coming back to the screen reloads whichever list was last picked.
 * Buttons open the create-team, practice-match and new-match screens.
 */
package com.syrefen.shootinghelper.fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.syrefen.shootinghelper.activities.CreateTeamActivity;
import com.syrefen.shootinghelper.activities.NewMatchTeamListingActivity;
import com.syrefen.shootinghelper.activities.PracticeMatchTeamListingActivity;
import com.syrefen.shootinghelper.adapters.TeamListingAdapter;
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

public class TeamsFragment extends Fragment {
    private RecyclerView mRecyclerView;
    private String sResponse;
    private SharedPreferences sharedpreferences;
    private ProgressDialog mProgressDialog;

    private LinearLayoutManager linearLayoutManager;
    private ArrayList<TeamListingResponse> teamListingResponsesItems = new ArrayList<>();
    private String UserId, SessionID;
    String player_id;
    EditText editText;

    TextView buttonCreateTeam;
    List<TeamModelClass> teamModelClasses;
    TeamListingAdapter teamAdapter;
    TeamListingResponse teamListingResponse;
    Button buttonStart, PracticeMatch;

    LinearLayout linearLayoutError;
    private FloatingActionButton fab1;
    private FloatingActionButton fab2;
    private FloatingActionButton fab3;
    FloatingActionButton floatingActionButton1;
    FloatingActionButton floatingActionButton2;
    FloatingActionButton floatingActionButton3;
    FloatingActionMenu materialDesignFAM;
    private boolean isFABOpen;
    Button NewMatch;

    BottomSheetDialog bottomSheetDialog;
    View bottomSheetView;
    BottomSheetBehavior bottomSheetBehavior;
    TextView my, other;
    /**
     * False until the "other" tab is tapped, so the first onResume loads the user's own teams. The
     * tab listeners set it before fetching, so a later onResume repeats the same list.
     */
    private boolean otherTab;
    private Dialog dialog;

    RelativeLayout backgroundLayout;
    /**
     * One builder shared by every instance of this class. Each request calls build() on it, which
     * produces a new OkHttpClient with the same settings.
     */
    public static OkHttpClient.Builder httpClient;

    static {
        TeamsFragment.httpClient = new OkHttpClient.Builder();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_teams, container, false);
        this.sharedpreferences = this.getActivity().getSharedPreferences("mypref", Context.MODE_PRIVATE);
        // The ids come from CommonMethods, not from the preferences handle opened above. They are
        // read only in onCreateView, so a change made while this view exists is seen only after
        // the view is recreated.
        this.UserId = CommonMethods.getID(this.getActivity());
        this.player_id = CommonMethods.player_idd(this.getActivity());
        this.SessionID = CommonMethods.Sessionid(this.getActivity());
        System.out.println("UserId" + this.UserId);
        System.out.println("player_id" + this.player_id);
        (this.mProgressDialog = new ProgressDialog(this.getActivity())).setIndeterminate(true);
        this.mProgressDialog.setCanceledOnTouchOutside(false);
        this.mProgressDialog.setCancelable(false);
        this.mProgressDialog.setMessage("Please wait...");
        this.mRecyclerView = rootView.findViewById(R.id.recycler);
        this.my = rootView.findViewById(R.id.my);
        this.other = rootView.findViewById(R.id.other);
        this.my.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View view) {
                TeamsFragment.this.my.setBackgroundColor(TeamsFragment.this.getResources().getColor(R.color.gray));
                TeamsFragment.this.other.setBackgroundColor(TeamsFragment.this.getResources().getColor(R.color.white));
                // Hiding the list before the request keeps the previous tab's rows off screen
                // while loading. Only a successful reply makes the list visible again.
                TeamsFragment.this.mRecyclerView.setVisibility(View.GONE);
                TeamsFragment.this.otherTab = false;
                TeamsFragment.this.allTeams_API();
            }
        });
        this.other.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View view) {
                TeamsFragment.this.other.setBackgroundColor(TeamsFragment.this.getResources().getColor(R.color.gray));
                TeamsFragment.this.my.setBackgroundColor(TeamsFragment.this.getResources().getColor(R.color.white));
                TeamsFragment.this.mRecyclerView.setVisibility(View.GONE);
                TeamsFragment.this.otherTab = true;
                TeamsFragment.this.otherTeams_API();
            }
        });
        // The RecyclerView's own size does not depend on its rows, which lets it skip re-measuring
        // itself when the adapter changes.
        this.mRecyclerView.setHasFixedSize(true);
        this.linearLayoutManager = new LinearLayoutManager(this.getActivity(), LinearLayoutManager.VERTICAL, false);
        this.mRecyclerView.setLayoutManager(this.linearLayoutManager);
        this.linearLayoutError = rootView.findViewById(R.id.error_ll);
        (this.buttonCreateTeam = rootView.findViewById(R.id.new_team)).setOnClickListener(new View.OnClickListener() {
            public void onClick(final View view) {
                TeamsFragment.this.startActivity(new Intent(TeamsFragment.this.getActivity(), CreateTeamActivity.class));
            }
        });
        this.PracticeMatch = rootView.findViewById(R.id.prctice_match);
        this.NewMatch = rootView.findViewById(R.id.new_match);
        this.backgroundLayout = rootView.findViewById(R.id.backgroundlayout);
        // Inflated with no parent. setContentView on the next line wraps it in the dialog's sheet
        // container, which is why getParent() is read only after that call and why
        // BottomSheetBehavior.from finds the behavior on that parent.
        this.bottomSheetView = this.getLayoutInflater().inflate(R.layout.bottomsheetdialog_layout, null);
        (this.bottomSheetDialog = new BottomSheetDialog(this.getActivity())).setContentView(this.bottomSheetView);
        this.bottomSheetBehavior = BottomSheetBehavior.from((View) this.bottomSheetView.getParent());
        this.bottomSheetBehavior.setBottomSheetCallback(this.bottomSheetCallback);
        this.PracticeMatch.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View view) {
                TeamsFragment.this.startActivity(new Intent(TeamsFragment.this.getActivity(), PracticeMatchTeamListingActivity.class));
            }
        });
        this.bottomSheetDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            public void onShow(final DialogInterface dialogInterface) {
            }
        });
        this.bottomSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(final DialogInterface dialogInterface) {
                // Resetting to STATE_COLLAPSED here means a sheet closed
                // by swiping to STATE_HIDDEN does not open hidden the next time it is shown.
                TeamsFragment.this.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        });
        this.NewMatch.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View view) {
                TeamsFragment.this.startActivity(new Intent(TeamsFragment.this.getActivity(), NewMatchTeamListingActivity.class));
            }
        });
        this.UserId = CommonMethods.getID(this.getActivity());
        this.SessionID = CommonMethods.Sessionid(this.getActivity());
        return rootView;
    }

    // Dismisses the dialog once the sheet has been swiped away.
    BottomSheetBehavior.BottomSheetCallback bottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {


        // STATE_HIDDEN is reached when the sheet is dragged fully down. Dismissing then fires the
        // dismiss listener, which puts the state back to collapsed.
        public void onStateChanged(View view, int newState) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                bottomSheetDialog.dismiss();
            }
        }

        public void onSlide(View view, float slideOffset) {

        }
    };

    /**
     * Loads the user's own teams. A new lenient Gson, which accepts loosely formed JSON, and a new
     * Retrofit instance are built on every call; only the static OkHttpClient.Builder is shared
     * between requests.
     */
    private void allTeams_API() {
        mProgressDialog.show();

        final Gson gson = new GsonBuilder()
                .setLenient()
                .create();
        final Retrofit retrofit = new Retrofit.Builder().baseUrl("https://backend.example/index.php/api/").client(TeamsFragment.httpClient.build()).addConverterFactory(GsonConverterFactory.create(gson)).build();
        final APIInterface service = retrofit.create(APIInterface.class);
        // Arguments are passed by position: two fixed strings, then the session id and the user id
        // read in onCreateView.
        Call<TeamListingResponse> call = service.teams("frontend-client",
                "shootinghelper",
                this.SessionID,
                this.UserId);
        // enqueue runs the request off the main thread. On Android, Retrofit delivers both
        // callbacks on the main thread, so they can touch views directly.
        call.enqueue(new Callback<TeamListingResponse>() {
            public void onResponse(final Call<TeamListingResponse> call, final Response<TeamListingResponse> response) {
                // The reply can arrive after the fragment has left its activity. getActivity would
                // then return null, so the callback returns before touching the dialog or the
                // views.
                if (!isAdded()) return;
                TeamsFragment.this.mProgressDialog.dismiss();
                // Stored in a field shared with otherTeams_API, so it holds whichever reply
                // arrived last.
                TeamsFragment.this.teamListingResponse = response.body();

                // For a null body Gson writes the text null, so this log line does not throw.
                Log.e("RESPO", (new Gson()).toJson(TeamsFragment.this.teamListingResponse));


                try {
                    // Success needs both HTTP 200 and a non-null team list. A 401 status inside
                    // the body leaves the current views untouched, and any other status shows the
                    // error layout. Retrofit leaves the body null for non-2xx codes, so getStatus
                    // (or getTeams after a 200) throws in that case, and the catch hides the error
                    // layout instead.
                    if (response.code() == 200 && TeamsFragment.this.teamListingResponse.getTeams() != null) {
                        // The third argument is 1 here and 0 in otherTeams_API; that value is the
                        // only difference in how the two tabs construct their adapter.
                        TeamsFragment.this.teamAdapter = new TeamListingAdapter(TeamsFragment.this.getActivity(), TeamsFragment.this.teamListingResponse, 1);
                        TeamsFragment.this.mRecyclerView.setAdapter(TeamsFragment.this.teamAdapter);
                        TeamsFragment.this.linearLayoutError.setVisibility(View.GONE);
                        TeamsFragment.this.mRecyclerView.setVisibility(View.VISIBLE);
                    } else if (TeamsFragment.this.teamListingResponse.getStatus() != 401) {
                        TeamsFragment.this.linearLayoutError.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    TeamsFragment.this.linearLayoutError.setVisibility(View.GONE);
                }
            }

            // Network and conversion errors end here: the dialog closes and a toast appears, while
            // the list and the error layout keep their previous visibility.
            public void onFailure(final Call<TeamListingResponse> call, final Throwable t) {
                if (!isAdded()) return;
                TeamsFragment.this.mProgressDialog.dismiss();
                Toast.makeText(TeamsFragment.this.getActivity(), "Something went wrong !", Toast.LENGTH_SHORT).show();
                Log.e("Error", String.valueOf(t.getMessage()));
            }
        });
    }

    /**
     * Loads the other teams. The flow matches allTeams_API, but teams_other also takes the player
     * id, and the adapter is kept in a local variable rather than in teamAdapter.
     */
    private void otherTeams_API() {
        TeamsFragment.this.mProgressDialog.show();
        final Gson gson = new GsonBuilder()
                .setLenient()
                .create();
        final Retrofit retrofit = new Retrofit.Builder().baseUrl("https://backend.example/index.php/api/").client(TeamsFragment.httpClient.build()).addConverterFactory(GsonConverterFactory.create(gson)).build();
        final APIInterface service = retrofit.create(APIInterface.class);
        Call<TeamListingResponse> call = service.teams_other("frontend-client",
                "shootinghelper",
                TeamsFragment.this.SessionID,
                TeamsFragment.this.UserId,
                TeamsFragment.this.player_id);
        call.enqueue(new Callback<TeamListingResponse>() {
            public void onResponse(final Call<TeamListingResponse> call, final Response<TeamListingResponse> response) {
                if (!isAdded()) return;
                TeamsFragment.this.mProgressDialog.dismiss();
                TeamsFragment.this.teamListingResponse = response.body();

                Log.e("RESPO", (new Gson()).toJson(TeamsFragment.this.teamListingResponse));
                try {
                    if (response.code() == 200 && TeamsFragment.this.teamListingResponse.getTeams() != null) {
                        final TeamListingAdapter adapter = new TeamListingAdapter(TeamsFragment.this.getActivity(), TeamsFragment.this.teamListingResponse, 0);
                        TeamsFragment.this.mRecyclerView.setAdapter(adapter);
                        TeamsFragment.this.mRecyclerView.setVisibility(View.VISIBLE);
                        TeamsFragment.this.linearLayoutError.setVisibility(View.GONE);
                    } else if (TeamsFragment.this.teamListingResponse.getStatus() != 401) {
                        TeamsFragment.this.linearLayoutError.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    TeamsFragment.this.linearLayoutError.setVisibility(View.GONE);
                }
            }

            public void onFailure(final Call<TeamListingResponse> call, final Throwable t) {
                if (!isAdded()) return;
                TeamsFragment.this.mProgressDialog.dismiss();
                Toast.makeText(TeamsFragment.this.getActivity(), "Something went wrong !", Toast.LENGTH_SHORT).show();
                Log.e("Error", String.valueOf(t.getMessage()));
            }
        });
    }

    /**
     * This is the only load when the screen first opens, because onCreateView starts no request.
     * Returning from CreateTeamActivity or a match screen also lands here, so the highlighted tab's
     * list is fetched again on return.
     */
    public void onResume() {
        Log.e("DEBUG", "onResume of LoginFragment");
        if (otherTab) otherTeams_API(); else allTeams_API();
        super.onResume();
    }
}
