/*
 * Shows pending team requests, each with the team's logo, name and creation date, plus accept and
 * reject buttons. A tap sends the request id, player id, team id and the decision, along with the
 * session id, through a Retrofit call. A shared modal progress dialog stays up until the call
 * answers. When the body status is 200, the entry is removed from the backing getResult() list and
 * every row is rebound. Any other outcome keeps the row and shows a toast. The context must be an
 * Activity, because both callbacks cast it.
 */
package com.syrefen.shootinghelper.adapters;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.syrefen.shootinghelper.Interface.APIInterface;
import com.syrefen.shootinghelper.R;
import com.syrefen.shootinghelper.fragments.TeamsFragment;
import com.syrefen.shootinghelper.responseparser.SignupResponse;
import com.syrefen.shootinghelper.responseparser.TeamListingArray;
import com.syrefen.shootinghelper.responseparser.TeamListingResponse;

import de.hdodenhof.circleimageview.CircleImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class TeamRequestListingAdapter extends RecyclerView.Adapter<TeamRequestListingAdapter.ViewHolder> {

    private Context mCtx;
    /**
     * Session id received from the caller and passed unchanged as the last argument of every
     * accept or reject call.
     */
    String sessionID;
    TeamListingResponse teamListingResponse;
    protected ImageLoader imageLoader;
    DisplayImageOptions options;
    /**
     * One dialog is shared by all rows. Because it cannot be cancelled, it blocks further taps
     * until a callback dismisses it.
     */
    ProgressDialog mProgressDialog;

    public TeamRequestListingAdapter(Context mCtx, TeamListingResponse teamListingResponse,String sessionID) {
        this.mCtx = mCtx;
        this.teamListingResponse = teamListingResponse;
        this.sessionID = sessionID;
        imageLoader = ImageLoader.getInstance();
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.placeholder)
                .showImageForEmptyUri(R.mipmap.placeholder)
                .showImageOnFail(R.mipmap.placeholder)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        imageLoader.init(ImageLoaderConfiguration.createDefault(mCtx));

        // Created here with the adapter's context, so that context has to be able to host a
        // dialog.
        mProgressDialog = new ProgressDialog(mCtx);
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage("Please wait...");
    }

    @Override
    public TeamRequestListingAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mCtx);
        View view = inflater.inflate(R.layout.activity_team_row1, null);
        return new TeamRequestListingAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TeamRequestListingAdapter.ViewHolder holder, final int position) {
        // Logo, name and date are read from getResult() at the bound index. The date is shown
        // exactly as the server sent it.
        String team_logo = teamListingResponse.getResult().get(position).getTeamLogo();
        String URL = "https://teams-service.example/assets/uploads/logo/team/" + team_logo;
        imageLoader.displayImage(URL, holder.imageView, options);
        holder.textViewTitle.setText(teamListingResponse.getResult().get(position).getTeamName());	
        holder.dates.setText(teamListingResponse.getResult().get(position).getCreatedAt());

        // "1" accepts the team request, "0" rejects it
        holder.accept.setOnClickListener(view -> answerTeamRequest("1",position));
        // Both buttons capture the same bound position. After a removal, notifyDataSetChanged
        // rebinds every row, so the captured indexes are refreshed.
        holder.reject.setOnClickListener(view -> answerTeamRequest("0",position));
    }

    /**
     * decision is "1" or "0". position indexes getResult() as it was when the row was bound.
     */
    private void answerTeamRequest(String decision,int position) {
        // Shown before the request is built. Both callbacks dismiss it only if the activity is
        // still alive.
        mProgressDialog.show();
        // Lenient parsing lets Gson accept JSON that strict mode would reject.
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();
        // A new Retrofit instance is built on each tap, reusing the OkHttp builder held statically
        // by TeamsFragment.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://teams-service.example/index.php/api/")
                .client(TeamsFragment.httpClient.build())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        APIInterface apiInterface = retrofit.create(APIInterface.class);

        // All three ids are read from the entry at position when the tap happens. The decision
        // string goes to the server as is.
        Call<SignupResponse> call = apiInterface.ARteamRequest(teamListingResponse.getResult().get(position).getTeamrequest_id(),teamListingResponse.getResult().get(position).getPlayer_id(),teamListingResponse.getResult().get(position).getTeamId(),decision,"frontend-client","AUTH_KEY_PLACEHOLDER",sessionID);
        call.enqueue(new Callback<SignupResponse>() {
            @Override
            public void onResponse(Call<SignupResponse> call, Response<SignupResponse> response) {
                // Stops here without touching the dialog or showing a toast if the user left the
                // screen while the call was running.
                if (((Activity) mCtx).isDestroyed()) return;
                mProgressDialog.dismiss();
                // body() is null for non-2xx HTTP responses, and that case falls through to the
                // "No data available" toast.
                SignupResponse body = response.body();
                String json = new Gson().toJson(body);
                System.out.println("apiResponse" + json);
                // Success is judged by the status field inside the body, not by the HTTP code.
                if (body != null && body.getStatus() == 200) {
                    if (decision.equals("1")) {
                        Toast.makeText(mCtx, "Team Join Successfully...!!!", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(mCtx, "Team Request Rejected...!!!", Toast.LENGTH_SHORT).show();
                    }
                    // Example: with three requests, accepting the one at index 1 removes it,
                    // leaving two rows that rebind at positions 0 and 1.
                    teamListingResponse.getResult().remove(position);
                    notifyDataSetChanged();
                } else {
                    // The row stays in the list, so the user can try again.
                    Toast.makeText(mCtx, "No data available", Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(Call<SignupResponse> call, Throwable t) {
                // Network or conversion errors end up here. The row is left unchanged and the
                // message is logged.
                if (((Activity) mCtx).isDestroyed()) return;
                mProgressDialog.dismiss();
                Toast.makeText(mCtx, "Something went wrong !", Toast.LENGTH_SHORT).show();
                Log.e("Error", String.valueOf(t.getMessage()));
            }
        });
    }


    @Override
    public int getItemCount() {
        // Reads the list live, so after a removal the count drops by one.
        return teamListingResponse.getResult().size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView textViewTitle,dates,accept,reject;
        de.hdodenhof.circleimageview.CircleImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);
            textViewTitle = itemView.findViewById(R.id.tv_team_name);
            imageView = itemView.findViewById(R.id.pic);
            accept = itemView.findViewById(R.id.accept);
            reject = itemView.findViewById(R.id.reject);
            // accept and reject are TextViews used as buttons. Their listeners are replaced on
            // each bind.
            dates = itemView.findViewById(R.id.dates);
        }
    }
}
