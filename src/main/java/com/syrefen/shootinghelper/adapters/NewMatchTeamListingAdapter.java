/*
 * Lists the coach's teams from a TeamListingResponse, each row with a logo and a name. A row's
 * schedule view opens scheduleForm, a static bottom-sheet form that UpcomingMatchDetailActivity
 * also uses for rescheduling. The form checks its input, builds a ScheduleMatchRequestParser and
 * hands it, with the still-open sheet, to an OnSchedule callback. This adapter's callback adds the
 * row's team id and posts the match through scheduleMatch_API. On status 200 that call closes the
 * sheet and finishes the host activity. The static httpClient builder is shared with other screens
 * that build Retrofit clients.
 */
package com.syrefen.shootinghelper.adapters;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.syrefen.shootinghelper.Interface.APIInterface;
import com.syrefen.shootinghelper.R;
import com.syrefen.shootinghelper.requestParser.ScheduleMatchRequestParser;
import com.syrefen.shootinghelper.responseparser.SignupResponse;
import com.syrefen.shootinghelper.responseparser.TeamListingResponse;
import com.syrefen.shootinghelper.utils.CommonMethods;

import java.util.Calendar;
import java.util.Locale;

import de.hdodenhof.circleimageview.CircleImageView;
import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Lists the coach's teams; a row's "Schedule match" opens the match form in a bottom sheet and sends
 * it as a new match of that team.
 */
public class NewMatchTeamListingAdapter extends RecyclerView.Adapter<NewMatchTeamListingAdapter.ViewHolder> {
    /**
     * Shared by several classes; each build() creates a client from the builder's current
     * settings, so a change made through it reaches every client built afterwards.
     */
    public static OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
    private Context mCtx;
    /**
     * Both onBindViewHolder and getItemCount read getTeams() from this response, so its list
     * decides both the rows and their count.
     */
    TeamListingResponse teamListingResponse;
    protected ImageLoader imageLoader;
    DisplayImageOptions options;

    /** Gets the filled form; the sheet stays open until the request succeeds. */
    public interface OnSchedule {
        /**
         * Called only after the name, date and time have passed the form's checks; the sheet is
         * still showing, and the implementation decides when to dismiss it.
         */
        void onSchedule(ScheduleMatchRequestParser body, BottomSheetDialog sheet);
    }

    public NewMatchTeamListingAdapter(Context mCtx, TeamListingResponse teamListingResponse) {
        this.mCtx = mCtx;
        this.teamListingResponse = teamListingResponse;
        imageLoader = ImageLoader.getInstance();
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.placeholder)
                .showImageForEmptyUri(R.mipmap.placeholder)
                .showImageOnFail(R.mipmap.placeholder)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        // Initialises the singleton loader with a default configuration for this context before
        // any row displays a logo.
        imageLoader.init(ImageLoaderConfiguration.createDefault(mCtx));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mCtx).inflate(R.layout.new_match_team_row, null));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The team's logo file name is appended to the fixed logo path; while loading or on
        // failure the placeholder is shown.
        imageLoader.displayImage("https://scores.example/assets/uploads/logo/team/" + teamListingResponse.getTeams().get(position).getTeamLogo(), holder.imageView, options);
        holder.textViewTitle.setText(teamListingResponse.getTeams().get(position).getTeamName());
        // position is captured when the row is bound, and the team id is read from the list at
        // that position only when the form is submitted.
        holder.textViewSchedule.setOnClickListener(v -> scheduleForm(mCtx, null, (body, sheet) -> {
            // The form builds a body with no team id, so the row's team is added here before
            // sending.
            body.setTeamId(teamListingResponse.getTeams().get(position).getTeamId());
            scheduleMatch_API(body, sheet);
        }));
    }

    @Override
    public int getItemCount() {
        return teamListingResponse.getTeams().size();
    }

    /**
     * The match form: name, location, date and time (pickers), message. prefill holds the old
     * name, location, "date time" and message when a match is rescheduled, else null.
     */
    public static void scheduleForm(final Context ctx, String[] prefill, final OnSchedule onSchedule) {
        // A new sheet and view are made on each call, so no field values carry over between
        // openings.
        final BottomSheetDialog sheet = new BottomSheetDialog(ctx);
        View view = LayoutInflater.from(ctx).inflate(R.layout.schedule_match_sheet, null);
        sheet.setContentView(view);
        final EditText editTextMatchType = view.findViewById(R.id.et_matchtype);
        final EditText editTextLocation = view.findViewById(R.id.et_location);
        final EditText editTextDate = view.findViewById(R.id.et_date);
        final EditText editTextTime = view.findViewById(R.id.et_time);
        final EditText editTextMessage = view.findViewById(R.id.et_message);
        // A null prefill leaves every field empty for a new match. Otherwise the indices are 0
        // name, 1 location, 2 schedule and 3 message.
        if (prefill != null) {
            editTextMatchType.setText(prefill[0]);
            editTextLocation.setText(prefill[1]);
            // A schedule containing no space gives one part, so the time field stays empty and
            // must be picked before submitting; parts after the second are dropped.
            String[] dateTime = prefill[2].split(" ");
            editTextDate.setText(dateTime[0]);
            editTextTime.setText(dateTime.length > 1 ? dateTime[1] : "");
            editTextMessage.setText(prefill[3]);
        }
        // Read once when the form opens, so both pickers start at that moment and not at any
        // prefilled value.
        final Calendar c = Calendar.getInstance();
        // The picker's month is zero-based, hence + 1, so month index 0 becomes "01"; Locale.US
        // keeps the digits ASCII.
        editTextDate.setOnClickListener(v -> new DatePickerDialog(ctx, (picker, mYear, mMonth, mDay) ->
                editTextDate.setText(String.format(Locale.US, "%04d-%02d-%02d", mYear, mMonth + 1, mDay)),
                c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show());
        // A 24-hour clock is used, so hour 9 and minute 5 give "09:05".
        editTextTime.setOnClickListener(v -> new TimePickerDialog(ctx, (picker, mHour, mMinute) ->
                editTextTime.setText(String.format(Locale.US, "%02d:%02d", mHour, mMinute)),
                c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), true).show());
        view.findViewById(R.id.btn_start).setOnClickListener(v -> {
            // The name must be non-empty after trimming; location and message may be left empty.
            if (editTextMatchType.getText().toString().trim().isEmpty()) {
                CommonMethods.showAlert("Please enter match name !", ctx);
            } else if (editTextDate.getText().toString().isEmpty() || editTextTime.getText().toString().isEmpty()) {
                CommonMethods.showAlert("Please select match date and time !", ctx);
            } else {
                ScheduleMatchRequestParser body = new ScheduleMatchRequestParser();
                body.setName(editTextMatchType.getText().toString().trim());
                body.setLocation(editTextLocation.getText().toString().trim());
                // Date and time are joined with one space, the same form that the prefill split
                // expects.
                body.setScheduled(editTextDate.getText().toString() + " " + editTextTime.getText().toString());
                body.setMessage(editTextMessage.getText().toString().trim());
                // The sheet is not closed here, so a failed request leaves the form filled for
                // another try.
                onSchedule.onSchedule(body, sheet);
            }
        });
        sheet.show();
    }

    private void scheduleMatch_API(ScheduleMatchRequestParser body, final BottomSheetDialog sheet) {
        // A new dialog is made for each request and dismissed in either callback unless the
        // activity is gone.
        final ProgressDialog mProgressDialog = new ProgressDialog(mCtx);
        mProgressDialog.setMessage("Please wait...");
        mProgressDialog.show();
        Gson gson = new GsonBuilder().setLenient().create();
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://backend.example/index.php/api/").client(httpClient.build())
                .addConverterFactory(GsonConverterFactory.create(gson)).build();
        APIInterface service = retrofit.create(APIInterface.class);
        // The session id and user id are read from preferences through CommonMethods at send time.
        service.scheduleMAtch(body, "frontend-client", "YOUR_AUTH_KEY", "application/json", CommonMethods.Sessionid(mCtx), CommonMethods.getID(mCtx))
                .enqueue(new Callback<SignupResponse>() {
                    @Override
                    public void onResponse(Call<SignupResponse> call, Response<SignupResponse> response) {
                        // mCtx must be an Activity, or this cast throws ClassCastException; the
                        // destroyed check keeps the callback from touching a finished screen.
                        if (((Activity) mCtx).isDestroyed()) return;
                        mProgressDialog.dismiss();
                        // On status 200 the toast, the sheet dismissal and the finish run in that
                        // order, returning the coach to the previous screen.
                        if (response.code() == 200) {
                            Toast.makeText(mCtx, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                            sheet.dismiss();
                            ((Activity) mCtx).finish();
                        } else {
                            // Any status other than 200 gets this one alert, and the sheet stays
                            // open.
                            CommonMethods.showAlert("Match could not be scheduled", mCtx);
                        }
                    }

                    @Override
                    public void onFailure(Call<SignupResponse> call, Throwable t) {
                        if (((Activity) mCtx).isDestroyed()) return;
                        mProgressDialog.dismiss();
                        Toast.makeText(mCtx, "Something went wrong !", Toast.LENGTH_SHORT).show();
                        Log.e("Error", String.valueOf(t.getMessage()));
                    }
                });
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView textViewTitle, textViewSchedule;
        CircleImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);
            textViewTitle = itemView.findViewById(R.id.tv_team_name);
            imageView = itemView.findViewById(R.id.pic);
            // The row's view_score view serves as the schedule button.
            textViewSchedule = itemView.findViewById(R.id.view_score);
        }
    }
}
