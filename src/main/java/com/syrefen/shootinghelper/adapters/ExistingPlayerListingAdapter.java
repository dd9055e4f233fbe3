/*
 * Lists existing players so one can be added to a team, supports search by name or phone through
 * filter, and sends the add request through Retrofit. A tap on a row's add button saves the player
 * id to preferences and reads it back into PlayerID. It then asks for confirmation, and if the
 * user says YES and the device is online, it calls addplayerPersmission_API with the team, player,
 * session and user ids. Those ids are all refreshed from CommonMethods during binding or on the
 * tap. The context must be an Activity, because the network callbacks cast it to one.
 */
package com.syrefen.shootinghelper.adapters;

import android.app.AlertDialog;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.syrefen.shootinghelper.activities.PlayerListingActivity;
import com.syrefen.shootinghelper.fragments.TeamsFragment;
import com.syrefen.shootinghelper.responseparser.ExistingPlayerListingData;
import com.syrefen.shootinghelper.responseparser.SignupResponse;
import com.syrefen.shootinghelper.utils.CommonMethods;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ExistingPlayerListingAdapter extends RecyclerView.Adapter<ExistingPlayerListingAdapter.ViewHolder> {
    private Context mCtx;
    private String UserId;
    private String SessionID;
    /**
     * The list currently shown. It is the same object passed to the constructor, so filter clears
     * and refills the caller's list.
     */
    List<ExistingPlayerListingData> arraylist;
    /**
     * A snapshot taken at construction. It lets filter rebuild arraylist after clearing it without
     * losing players.
     */
    List<ExistingPlayerListingData> allPlayers;

    /**
     * Set only when the add button is tapped, from the value just saved to preferences.
     */
    private String PlayerID = "";
    /**
     * Read from preferences again on every bind and sent as the team for the add request.
     */
    private String teamID = "";
    protected ImageLoader imageLoader;
    DisplayImageOptions options;
    /**
     * Created once per adapter. Shown at the start of the request and dismissed in either
     * callback.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Set to true by filter whenever the query is non-empty.
     */
    boolean isSearching=false;

    public ExistingPlayerListingAdapter(Context mCtx,List<ExistingPlayerListingData> arraylist) {
        this.mCtx = mCtx;
        this.arraylist = arraylist;

        // Copying rather than aliasing keeps the full list alive when filter clears arraylist.
        allPlayers = new ArrayList<>();
        allPlayers.addAll(arraylist);

        imageLoader = ImageLoader.getInstance();

        // Uses the player drawable for loading, an empty URI and failure. Images are cached in
        // memory only.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.player)
                .showImageForEmptyUri(R.drawable.player)
                .showImageOnFail(R.drawable.player)
                .cacheInMemory(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        imageLoader.init(ImageLoaderConfiguration.createDefault(mCtx));


        // Cannot be dismissed by back or by an outside touch, so it stays up until a request
        // callback closes it.
        mProgressDialog = new ProgressDialog(mCtx);
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage("Please wait...");

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mCtx).inflate(R.layout.existing_player_listing_row,null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        //binding the data with the viewholder views
        holder.textViewTitle.setText(arraylist.get(position).getPlayerName());
        holder.textViewcount.setText(arraylist.get(position).getAddress().toString());

        String urlImage = "https://shooting-api.example/assets/uploads/logo/players/"+arraylist.get(position).getPlayerLogo();
        imageLoader.displayImage(urlImage, holder.imageView, options);

        // User and session ids are refreshed from preferences on each bind and later sent with the
        // add request.
        UserId = CommonMethods.getID(mCtx);
        SessionID = CommonMethods.Sessionid(mCtx);
        holder.textViewVAddScore.setVisibility(View.VISIBLE);


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        holder.textViewVAddScore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The player id goes through preferences and is read back, so PlayerID holds
                // exactly what CommonMethods returns for that key.
                CommonMethods.saveLoginPreferences(mCtx,"player_id",arraylist.get(position).getPlayerId());
                PlayerID = CommonMethods.getPlayerID(mCtx);
                confirmAddPlayer();

            }
        });

        // Reads the team id on every bind, so a later request uses the team saved most recently.
        teamID = CommonMethods.getTeamID(mCtx);

        System.out.println("PlayerID  " +PlayerID+ "===" +teamID);
    }

    @Override
    public int getItemCount() {
        return arraylist.size();
    }

    /**
     * Lowercases the query with the default locale. An empty query restores every player.
     * Otherwise it keeps players whose lowercased name or phone contains the query, adding each
     * player at most once because of the else-if. For example, "ra" keeps "Rahul" by name, or any
     * player whose phone contains it. Afterwards it redraws all rows.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        arraylist.clear();
        if (charText.length() == 0) {
            arraylist.addAll(allPlayers);
        }
        else
        {
            for (ExistingPlayerListingData wp : allPlayers)
            {
                if (charText.length() != 0 && wp.getPlayerName().toLowerCase(Locale.getDefault()).contains(charText))
                {
                    arraylist.add(wp);
                }
                else if (charText.length() != 0 && wp.getPhone().toLowerCase(Locale.getDefault()).contains(charText))
                {
                    arraylist.add(wp);
                }
            }
        }
        if (charText.length()>0){
            isSearching=true;
        }else {
            isSearching=false;
        }
        // The whole list may have changed, so a full refresh is used instead of per-item
        // notifications.
        notifyDataSetChanged();
    }


    class ViewHolder extends RecyclerView.ViewHolder{

        //views
        TextView textViewTitle, textViewcount,textViewRating;

        CircleImageView imageView;
        TextView textViewVAddScore;

        public ViewHolder(View itemView) {
            super(itemView);

            textViewTitle = itemView.findViewById(R.id.tv_team_name);
            imageView = itemView.findViewById(R.id.pic);
            textViewcount = itemView.findViewById(R.id.tv_count);
            textViewRating = itemView.findViewById(R.id.tv_rating);
            textViewVAddScore = itemView.findViewById(R.id.add_score);

        }
    }

    /**
     * NO only cancels the dialog. YES calls the API only if CommonMethods.isOnline reports a
     * connection; otherwise nothing further happens.
     */
    public void confirmAddPlayer() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mCtx);
        builder.setTitle("Alert !");
        builder.setMessage("Do you want to add this player for this team ?");
        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (CommonMethods.isOnline(mCtx)) {
                    addplayerPersmission_API();
                }
            }
        });

        builder.show();
    }

    /**
     * Builds a new Retrofit instance on each call, using the OkHttp client builder shared through
     * TeamsFragment.httpClient. Lenient Gson accepts JSON that strict parsing would reject.
     */
    public void addplayerPersmission_API() {
        mProgressDialog.show();
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://shooting-api.example/index.php/api/")
                .client(TeamsFragment.httpClient.build())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        APIInterface apiInterface = retrofit.create(APIInterface.class);
        // The arguments are, in order: team id, player id, two fixed client strings, session id
        // and user id.
        Call<SignupResponse> call = apiInterface.addExistingPlayer(teamID,PlayerID,"frontend-client","shootinghelper",SessionID,UserId);


        call.enqueue(new Callback<SignupResponse>() {
            @Override
            public void onResponse(Call<SignupResponse> call, Response<SignupResponse> response) {
                // If the activity is already destroyed, the callback returns before touching the
                // dialog or showing a toast.
                if (((Activity) mCtx).isDestroyed()) return;
                mProgressDialog.dismiss();
                // Retrofit gives a null body for a non-2xx HTTP response. The JSON string is only
                // used for the log line.
                SignupResponse responseMessage = response.body();
                String result = new Gson().toJson(responseMessage);
                System.out.println("apiResponse" + result);

                // Only a parsed body with status 200 counts as success. Anything else, including a
                // null body, shows "No data available".
                if (responseMessage != null && responseMessage.getStatus()==200)
                {
                    Toast.makeText(mCtx, responseMessage.getMessage(),
                            Toast.LENGTH_SHORT).show();
                    // After a successful add, it opens PlayerListingActivity.
                    Intent i = new Intent(mCtx, PlayerListingActivity.class);
                    mCtx.startActivity(i);
                } else {
                    Toast.makeText(mCtx, "No data available",
                            Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<SignupResponse> call, Throwable t) {
                // Called for network or conversion failures. It dismisses the dialog, shows a
                // generic toast and logs the message, which may be null.
                if (((Activity) mCtx).isDestroyed()) return;
                mProgressDialog.dismiss();
                Toast.makeText(mCtx, "Something went wrong !",
                        Toast.LENGTH_SHORT).show();
                Log.e("Error", String.valueOf(t.getMessage()));
            }
        });


    }

}
