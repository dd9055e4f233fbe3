/*
 * Shows one upcoming match whose name, location, schedule, message, id and team id are read from
 * preferences through CommonMethods. The coach can reschedule it through the shared bottom-sheet
 * form of NewMatchTeamListingAdapter. On success the sent values are written back to those same
 * preferences and redrawn by showMatch, so the preferences stay the screen's single source. Start
 * copies the match's team id into "team_id" and opens player selection, finishing this screen. The
 * coach's saved series and shots count is fetched in the background. SessionID and UserId,
 * inherited from Base_Activity, go with each request as headers.
 */
package com.syrefen.shootinghelper.activities.my_matches;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.syrefen.shootinghelper.Interface.APIInterface;
import com.syrefen.shootinghelper.R;
import com.syrefen.shootinghelper.activities.my_matches.add_score.PracticeMatchPlayerListingActivity_selection;
import com.syrefen.shootinghelper.adapters.NewMatchTeamListingAdapter;
import com.syrefen.shootinghelper.requestParser.ScheduleMatchRequestParser;
import com.syrefen.shootinghelper.responseparser.RoundListingResponse;
import com.syrefen.shootinghelper.responseparser.SignupResponse;
import com.syrefen.shootinghelper.utils.CommonMethods;

import de.hdodenhof.circleimageview.CircleImageView;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One upcoming match, as the list saved it in the preferences: the coach reschedules it or starts
 * it, which picks the players who shoot (PracticeMatchPlayerListingActivity_selection).
 */
public class UpcomingMatchDetailActivity extends Base_Activity {

    /**
     * Non-cancelable, so the coach cannot act again while a reschedule is pending; both callbacks
     * dismiss it.
     */
    private ProgressDialog mProgressDialog;
    TextView textViewName, textViewLocation, textViewSchedule, textViewMessage, textViewSeries;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upcoming_match_detail);
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage("Please wait...");
        textViewName = findViewById(R.id.tv_match_name);
        textViewLocation = findViewById(R.id.tv_location);
        textViewSchedule = findViewById(R.id.tv_schedule);
        textViewMessage = findViewById(R.id.tv_message);
        textViewSeries = findViewById(R.id.tv_series);
        ((TextView) findViewById(R.id.tv_team_name)).setText(CommonMethods.getTeamName(this));
        // The placeholder covers loading, empty URIs and failures; RGB_565 uses two bytes per
        // pixel instead of four.
        DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.placeholder)
                .showImageForEmptyUri(R.mipmap.placeholder).showImageOnFail(R.mipmap.placeholder)
                .cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        // The singleton loader must be initialised before displayImage is called.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        ImageLoader.getInstance().displayImage("https://scores.example/assets/uploads/logo/team/" + CommonMethods.Logo(this), (CircleImageView) findViewById(R.id.pic), options);
        showMatch();

        findViewById(R.id.back_button).setOnClickListener(v -> onBackPressed());
        // The prefill order (name, location, schedule, message) must match scheduleForm's indices
        // 0 to 3; the schedule is later split on a space into date and time.
        findViewById(R.id.btn_reschedule).setOnClickListener(v -> NewMatchTeamListingAdapter.scheduleForm(this,
                new String[]{CommonMethods.Match_Name(this), CommonMethods.Match_Location(this), CommonMethods.Match_Schedule(this), CommonMethods.Match_Message(this)},
                this::reschedule_API));
        findViewById(R.id.btn_start).setOnClickListener(v -> {
            // The player selection lists the players of the team saved under "team_id".
            CommonMethods.saveLoginPreferences(this, "team_id", CommonMethods.Match_Team_ID(this));
            startActivity(new Intent(this, PracticeMatchPlayerListingActivity_selection.class));
            // Finishing here means Back from player selection does not return to this screen.
            finish();
        });
        // Runs in parallel with the rest of the screen; the series text keeps its layout default
        // until a usable result arrives.
        savedRounds_API();
    }

    /**
     * Reads the preferences on each call, so calling it again after a save shows the new values.
     */
    private void showMatch() {
        textViewName.setText(CommonMethods.Match_Name(this));
        textViewLocation.setText(CommonMethods.Match_Location(this));
        textViewSchedule.setText("Match scheduled to begin at: " + CommonMethods.Match_Schedule(this));
        textViewMessage.setText(CommonMethods.Match_Message(this));
    }

    /**
     * A new Retrofit service is built for every call on top of the static httpClient builder
     * shared with NewMatchTeamListingAdapter; lenient Gson accepts JSON that strict parsing would
     * reject.
     */
    private APIInterface service() {
        Gson gson = new GsonBuilder().setLenient().create();
        return new Retrofit.Builder().baseUrl("https://backend.example/index.php/api/").client(NewMatchTeamListingAdapter.httpClient.build())
                .addConverterFactory(GsonConverterFactory.create(gson)).build().create(APIInterface.class);
    }

    private void reschedule_API(final ScheduleMatchRequestParser body, final BottomSheetDialog sheet) {
        mProgressDialog.show();
        // The match id comes from preferences at send time, so the reschedule targets whatever
        // match was saved there when this screen opened.
        service().re_scheduleMAtch(CommonMethods.Match_ID(this), body, "frontend-client", "YOUR_AUTH_KEY", SessionID, UserId).enqueue(new Callback<SignupResponse>() {
            @Override
            public void onResponse(Call<SignupResponse> call, Response<SignupResponse> response) {
                // The callback may arrive after the activity is gone; returning early avoids
                // touching its dialog and views.
                if (isDestroyed()) return;
                mProgressDialog.dismiss();
                // Only status 200 counts as success; any other status, even another 2xx, shows the
                // alert and leaves the sheet open so the coach can retry.
                if (response.code() == 200) {
                    Toast.makeText(UpcomingMatchDetailActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    sheet.dismiss();
                    // The values the form sent are stored, not values from the server, so the
                    // screen shows exactly what was submitted.
                    CommonMethods.saveLoginPreferences(UpcomingMatchDetailActivity.this, "Match_Name", body.getName());
                    CommonMethods.saveLoginPreferences(UpcomingMatchDetailActivity.this, "Match_Location", body.getLocation());
                    CommonMethods.saveLoginPreferences(UpcomingMatchDetailActivity.this, "Match_Schedule", body.getScheduled());
                    CommonMethods.saveLoginPreferences(UpcomingMatchDetailActivity.this, "Match_Message", body.getMessage());
                    showMatch();
                } else {
                    CommonMethods.showAlert("Match could not be rescheduled", UpcomingMatchDetailActivity.this);
                }
            }

            @Override
            public void onFailure(Call<SignupResponse> call, Throwable t) {
                if (isDestroyed()) return;
                mProgressDialog.dismiss();
                Toast.makeText(UpcomingMatchDetailActivity.this, "Something went wrong !", Toast.LENGTH_SHORT).show();
                Log.e("Error", String.valueOf(t.getMessage()));
            }
        });
    }

    /** The coach's default series and shots, which each shooter of this match gets. */
    private void savedRounds_API() {
        // UserId is passed twice, once with the session headers and once as the final argument.
        service().savedRoundadShoots("frontend-client", "YOUR_AUTH_KEY", SessionID, UserId, UserId).enqueue(new Callback<RoundListingResponse>() {
            @Override
            public void onResponse(Call<RoundListingResponse> call, Response<RoundListingResponse> response) {
                // Only the first result is used; a non-200 status or a null or empty list leaves
                // the text unchanged. For example, rounds 4 and shoots 10 show "4 series of 10
                // shots per player".
                if (response.code() == 200 && response.body().getResult() != null && !response.body().getResult().isEmpty()) {
                    textViewSeries.setText(response.body().getResult().get(0).getRounds() + " series of "
                            + response.body().getResult().get(0).getShoots() + " shots per player");
                }
            }

            @Override
            public void onFailure(Call<RoundListingResponse> call, Throwable t) {
                // A failure is only logged; there is no dialog here to dismiss and no message for
                // the coach.
                Log.e("Error", String.valueOf(t.getMessage()));
            }
        });
    }
}
