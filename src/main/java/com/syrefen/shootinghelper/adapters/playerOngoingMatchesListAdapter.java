/*
 * Lists matches for a player, one row per match-details entry of a CompleteMatchListingResponse,
 * showing team logo, name, location and the scheduled time. The constructor prepares the image
 * loader and display options. onCreateViewHolder inflates a complete-match row, ViewHolder caches
 * its views, and onBindViewHolder fills them for a position. A tap on the score view stores the
 * entry's fields in preferences, including its match score, then starts
 * PlayerOngoingMatchDetailActivity. Apart from the score, the keys match those of the
 * upcoming-matches adapter, so whichever row was tapped last sets them.
 */
package com.syrefen.shootinghelper.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.syrefen.shootinghelper.R;
import com.syrefen.shootinghelper.activities.PlayerOngoingMatchDetailActivity;
import com.syrefen.shootinghelper.responseparser.CompleteMatchListingResponse;
import com.syrefen.shootinghelper.utils.CommonMethods;

import de.hdodenhof.circleimageview.CircleImageView;

public class playerOngoingMatchesListAdapter extends RecyclerView.Adapter<playerOngoingMatchesListAdapter.ViewHolder> {
    private Context mCtx;
    /**
     * Source for every row; the match-details list is indexed by adapter position in binding,
     * clicks and the item count, so it has to stay in step with what the adapter was last told.
     */
    CompleteMatchListingResponse ongoingMatchListing;
    protected ImageLoader imageLoader;
    DisplayImageOptions options;


    public playerOngoingMatchesListAdapter(Context mCtx, CompleteMatchListingResponse ongoingMatchListing) {
        this.mCtx = mCtx;
        this.ongoingMatchListing = ongoingMatchListing;

        imageLoader = ImageLoader.getInstance();

        // The placeholder stands in while loading, for an empty path and on failure, which also
        // covers a reused row until its own logo arrives. Both caches are on so a logo seen before
        // is not fetched again.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.placeholder)
                .showImageForEmptyUri(R.mipmap.placeholder)
                .showImageOnFail(R.mipmap.placeholder)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        // Configures the shared loader with defaults built from this adapter's context.
        imageLoader.init(ImageLoaderConfiguration.createDefault(mCtx));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Uses the complete-match row layout; the ViewHolder below expects its view ids.
        View view = LayoutInflater.from(mCtx).inflate(R.layout.complete_match_listing_row, null);
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {

        String logoLocation = ongoingMatchListing.getTotalMatchsDetails().get(position).getTeamLogo();
        // The logo field is only a path below the team-logo folder, so the base URL is prefixed
        // here.
        imageLoader.displayImage("https://scores.example/assets/uploads/logo/team/" + logoLocation, viewHolder.imageView, options);


        viewHolder.textViewTitle.setText(ongoingMatchListing.getTotalMatchsDetails().get(position).getName());
        viewHolder.textViewcount.setText(ongoingMatchListing.getTotalMatchsDetails().get(position).getLocation() );
        // The schedule field is shown as received, after a fixed label.
        viewHolder.match_schdeule.setText( "Your Match was scheduled on: " + ongoingMatchListing.getTotalMatchsDetails().get(position).getScheduled());

        // The position is fixed when the row is bound, and the click reads that index again.
        viewHolder.textViewViewmember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mCtx, PlayerOngoingMatchDetailActivity.class);

                // The detail screen reads the selected match from the preferences
                CommonMethods.saveLoginPreferences(mCtx, "Match_Team_ID", ongoingMatchListing.getTotalMatchsDetails().get(position).getTeamId());
                CommonMethods.saveLoginPreferences(mCtx, "Match_Name", ongoingMatchListing.getTotalMatchsDetails().get(position).getName());
                CommonMethods.saveLoginPreferences(mCtx, "Match_Location", ongoingMatchListing.getTotalMatchsDetails().get(position).getLocation());
                CommonMethods.saveLoginPreferences(mCtx, "Match_Schedule", ongoingMatchListing.getTotalMatchsDetails().get(position).getScheduled());
                CommonMethods.saveLoginPreferences(mCtx, "Match_Message", ongoingMatchListing.getTotalMatchsDetails().get(position).getMessage());
                CommonMethods.saveLoginPreferences(mCtx, "Match_ID", ongoingMatchListing.getTotalMatchsDetails().get(position).getMatchId());
                // The logo is stored as the path alone, not the full URL built for display.
                CommonMethods.saveLoginPreferences(mCtx, "Logo", ongoingMatchListing.getTotalMatchsDetails().get(position).getTeamLogo());
                CommonMethods.saveLoginPreferences(mCtx, "Team_Name", ongoingMatchListing.getTotalMatchsDetails().get(position).getTeamName());
                // Only this adapter writes the match score key; the upcoming-matches adapter
                // stores the same keys without it.
                CommonMethods.saveLoginPreferences(mCtx, "Ongoing_Match_Score", ongoingMatchListing.getTotalMatchsDetails().get(position).getMatchScore());



                // Started after all nine keys are written, so the detail screen finds this row's
                // data.
                mCtx.startActivity(intent);

            }
        });
    }

    @Override
    public int getItemCount() {
        // The adapter shows exactly as many rows as the list holds; none when it is empty.
        return ongoingMatchListing.getTotalMatchsDetails().size();
    }



    /**
     * Keeps references to the row's views so binding does not search the layout again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView textViewTitle, textViewcount,textViewViewmember, match_schdeule;
        CircleImageView imageView;


        public ViewHolder(View itemView) {
            super(itemView);

            textViewTitle = itemView.findViewById(R.id.tv_team_name);
            imageView = itemView.findViewById(R.id.pic);
            textViewcount = itemView.findViewById(R.id.tv_count);
            // The view whose click handler, set during binding, opens the match details.
            textViewViewmember = itemView.findViewById(R.id.view_score);
            match_schdeule = itemView.findViewById(R.id.match_schdeule);

        }
    }
}
