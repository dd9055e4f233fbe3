/*
 * Shows players from a filter response as rows with name, photo and a score-action label, and
 * starts a round for a player who has no score yet. Rows whose Ts value is non-null and not "0"
 * show that score and open RoundsListingActivity; the other rows show "Add Score" and call
 * roundListing, which sends the match and player IDs to the round-initiate endpoint. Either tap
 * first stores the player's ID, name and logo in preferences. Match, player, user and session IDs
 * are read once in the constructor. roundListing needs mCtx to be an Activity, because its
 * callbacks cast it to check for destruction.
 */
package com.syrefen.shootinghelper.adapters;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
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
import com.syrefen.shootinghelper.activities.my_matches.RoundsListingActivity;
import com.syrefen.shootinghelper.activities.my_matches.add_score.ChnacesListingActivity_New;
import com.syrefen.shootinghelper.requestParser.RoundInitiateListingRequestParser;
import com.syrefen.shootinghelper.responseparser.FilterPlayerListingResponse;
import com.syrefen.shootinghelper.responseparser.RoundInitiateListingResponse;
import com.syrefen.shootinghelper.responseparser.TeamListingResponse;
import com.syrefen.shootinghelper.utils.CommonMethods;

import okhttp3.OkHttpClient;

import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class FilterPlayerListingAdapter extends RecyclerView.Adapter<FilterPlayerListingAdapter.ViewHolder> {
    Button btn_addPlayer;
    RoundInitiateListingResponse roundListingResponse;
    TeamListingResponse teamListingResponse;
    String Match_ID, Player_ID, UserId, SessionID;
    ProgressDialog mProgressDialog;
    /**
     * Position whose action label gets the gray background; -1 matches no adapter position, so
     * every row uses the normal background until it is set.
     */
    int pos = -1;
    private Context mCtx;

    protected ImageLoader imageLoader;
    DisplayImageOptions options;

    /**
     * Static, so one builder is shared by every adapter instance; each roundListing call builds a
     * fresh client from it.
     */
    public static OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

    private FilterPlayerListingResponse plyerListingResponse;

    public FilterPlayerListingAdapter(Context mCtx, FilterPlayerListingResponse plyerListingResponse, Button btn_addPlayer) {
        this.mCtx = mCtx;
        this.plyerListingResponse = plyerListingResponse;
        this.btn_addPlayer = btn_addPlayer;

        imageLoader = ImageLoader.getInstance();

        options = new DisplayImageOptions.Builder()

                .showImageOnLoading(R.drawable.player)
                .showImageForEmptyUri(R.drawable.player)
                .showImageOnFail(R.drawable.player)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        // The loader is a process-wide singleton, and this init runs each time an adapter is
        // constructed, using the caller's context.
        imageLoader.init(ImageLoaderConfiguration.createDefault(mCtx));

        // Read once here, so a preference changed after construction is not seen by roundListing,
        // which sends these captured values.
        Match_ID = CommonMethods.Match_ID(mCtx);
        Player_ID = CommonMethods.getPlayerID(mCtx);
        UserId = CommonMethods.getID(mCtx);
        SessionID = CommonMethods.Sessionid(mCtx);

        // Bound to mCtx; shown at the start of roundListing and dismissed in either callback
        // unless the activity has already been destroyed.
        mProgressDialog = new ProgressDialog(mCtx);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mCtx);
        // With a null parent, the row root's layout_ width and height attributes are not resolved
        // against the RecyclerView.
        View view = inflater.inflate(R.layout.activity_practice_match_player_listing_row, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        holder.textViewTitle.setText(plyerListingResponse.getPlayers().get(position).getPlayerName());


        imageLoader.displayImage("https://scores.example/assets/uploads/logo/players/" + plyerListingResponse.getPlayers().get(position).getPlayerLogo(), holder.imageView, options);


        // Holders marked this way are not reused for other positions, so the listeners and
        // background set below stay with this row.
        holder.setIsRecyclable(false);

        holder.textViewcount.setVisibility(View.GONE);
        holder.textViewRating.setVisibility(View.GONE);

        // Ts is compared through its string form: a Ts of 45 gives "Score :45" and opens the
        // rounds list, while null or 0 falls to the "Add Score" branch.
        if (plyerListingResponse.getPlayers().get(position).getTs() != null && !plyerListingResponse.getPlayers().get(position).getTs().toString().equals("0")) {
            holder.textViewVAddScore.setText("Score :" + plyerListingResponse.getPlayers().get(position).getTs());
            holder.score.setVisibility(View.GONE);
            holder.score.setText("Score :" + plyerListingResponse.getPlayers().get(position).getTs());
            holder.textViewVAddScore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Written before the activity starts, so the values are already in preferences
                    // when RoundsListingActivity opens.
                    CommonMethods.saveLoginPreferences(mCtx, "player_id", plyerListingResponse.getPlayers().get(position).getPlayerId());
                    CommonMethods.saveLoginPreferences(mCtx, "player_name", plyerListingResponse.getPlayers().get(position).getPlayerName());
                    CommonMethods.saveLoginPreferences(mCtx, "player_logo", plyerListingResponse.getPlayers().get(position).getPlayerLogo());
                    Intent intent = new Intent(mCtx, RoundsListingActivity.class);
                    mCtx.startActivity(intent);
                }
            });
        } else {
            holder.score.setVisibility(View.GONE);
            holder.textViewVAddScore.setText("Add Score");
            holder.textViewVAddScore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonMethods.saveLoginPreferences(mCtx, "player_id", plyerListingResponse.getPlayers().get(position).getPlayerId());
                    CommonMethods.saveLoginPreferences(mCtx, "player_name", plyerListingResponse.getPlayers().get(position).getPlayerName());
                    CommonMethods.saveLoginPreferences(mCtx, "player_logo", plyerListingResponse.getPlayers().get(position).getPlayerLogo());
                    // The tapped player's ID is passed in; the round screen opens only after the
                    // request answers.
                    roundListing(plyerListingResponse.getPlayers().get(position).getPlayerId());
                }
            });
        }

        // Exactly one row can be gray, the one whose position equals pos.
        if (pos == position) {
            holder.textViewVAddScore.setBackgroundDrawable(mCtx.getResources().getDrawable(R.drawable.viewscorebg_gray));
        } else {
            holder.textViewVAddScore.setBackgroundDrawable(mCtx.getResources().getDrawable(R.drawable.viewscorebg));
        }


        btn_addPlayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    @Override
    public int getItemCount() {
        // Row count follows the players list size; a null list would throw here.
        return plyerListingResponse.getPlayers().size();

    }

    /**
     * The parameter shadows the Player_ID field, so the request carries the tapped player rather
     * than the ID read in the constructor. Gson is lenient, which lets it accept slightly
     * malformed JSON in the response.
     */
    public void roundListing(final String Player_ID) {
        mProgressDialog.show();
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://scores.example/index.php/api/").client(httpClient.build())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        RoundInitiateListingRequestParser request = new RoundInitiateListingRequestParser();
        request.setMatchId(Match_ID);
        request.setPlayerId(Player_ID);

        gson.toJson(request);

        APIInterface service = retrofit.create(APIInterface.class);

        // The session and user IDs from the constructor go as header arguments next to the request
        // body.
        final retrofit2.Call<RoundInitiateListingResponse> roundInitiateCall = service.roundInitiate("YOUR_CLIENT_SERVICE", "YOUR_AUTH_KEY", SessionID, UserId, request);

        /**
         * Enqueue Callback will be call when get response...
         */
        roundInitiateCall.enqueue(new Callback<RoundInitiateListingResponse>() {
            @Override
            public void onResponse(retrofit2.Call<RoundInitiateListingResponse> call, Response<RoundInitiateListingResponse> response) {
                // Returns before dismissing the dialog or starting an activity once the hosting
                // activity is gone; a non-Activity context throws ClassCastException here.
                if (((Activity) mCtx).isDestroyed()) return;
                mProgressDialog.dismiss();

                roundListingResponse = response.body();
                // Only HTTP 200 with a non-empty result list leads anywhere; any other status just
                // closes the dialog.
                if (response.code() == 200) {
                    // Only the first round is used: with a result of two rounds, RoundID and
                    // selectedPos get the first round's ID, size is 2 and position is always 1.
                    if (!(roundListingResponse.getResult() == null) && !roundListingResponse.getResult().isEmpty()) {
                        CommonMethods.saveLoginPreferences(mCtx, "RoundID", roundListingResponse.getResult().get(0).getRoundId());
                        String roundId = roundListingResponse.getResult().get(0).getRoundId();
                        Intent intent = new Intent(mCtx, ChnacesListingActivity_New.class);
                        intent.putExtra("selectedPos", roundId);
                        intent.putExtra("model", roundListingResponse);
                        intent.putExtra("position", 1);
                        intent.putExtra("size", roundListingResponse.getResult().size());
                        // The whole response is passed as an extra, so
                        // RoundInitiateListingResponse must be Serializable or Parcelable for
                        // putExtra to accept it.
                        intent.putExtra("type", "0");
                        mCtx.startActivity(intent);

                    }
                }
            }

            @Override
            public void onFailure(retrofit2.Call<RoundInitiateListingResponse> call, Throwable t) {
                // Same destroyed-activity guard as onResponse; otherwise the dialog closes and a
                // short toast reports the failure.
                if (((Activity) mCtx).isDestroyed()) return;
                mProgressDialog.dismiss();
                Toast.makeText(mCtx, "Something went wrong !", Toast.LENGTH_SHORT).show();
                Log.e("Error", String.valueOf(t.getMessage()));
            }
        });
    }


    /**
     * Looks up each row's views once; tv_count and tv_rating are found only so binding can hide
     * them.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView textViewTitle, textViewRating, textViewVAddScore, score;
        ImageView imageView;
        TextView textViewcount;

        public ViewHolder(View itemView) {
            super(itemView);

            textViewTitle = itemView.findViewById(R.id.tv_team_name);
            imageView = itemView.findViewById(R.id.pic);
            textViewcount = itemView.findViewById(R.id.tv_count);
            textViewRating = itemView.findViewById(R.id.tv_rating);
            textViewVAddScore = itemView.findViewById(R.id.add_score);
            score = itemView.findViewById(R.id.score);
        }
    }

}
