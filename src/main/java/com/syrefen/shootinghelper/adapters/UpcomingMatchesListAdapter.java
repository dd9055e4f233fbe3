/*
 * Lists ongoing or finished matches for a player, one row per entry of the listing's match
 * details, each with a team logo, name, location and schedule. The constructor sets up the image
 * loader and display options that every bind reuses. onCreateViewHolder inflates a row, ViewHolder
 * caches its views, and onBindViewHolder fills them from the entry at the given position. Tapping
 * a row's score view writes that entry's fields to preferences through CommonMethods and then
 * opens UpcomingMatchDetailActivity, so those writes must come first.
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
import com.syrefen.shootinghelper.activities.my_matches.UpcomingMatchDetailActivity;
import com.syrefen.shootinghelper.responseparser.UpcomingMatchListing;
import com.syrefen.shootinghelper.utils.CommonMethods;

import de.hdodenhof.circleimageview.CircleImageView;

public class UpcomingMatchesListAdapter extends RecyclerView.Adapter<UpcomingMatchesListAdapter.ViewHolder> {
    /**
     * Used to inflate rows, configure the image loader, write preferences and start the detail
     * activity.
     */
    private Context mCtx;
    /**
     * Holds all rows: every method indexes its match-details list by adapter position, so the list
     * must not change size unless the adapter is notified.
     */
    UpcomingMatchListing upcomingMatchListing;
    protected ImageLoader imageLoader;
    DisplayImageOptions options;


    public UpcomingMatchesListAdapter(Context mCtx, UpcomingMatchListing upcomingMatchListing) {
        this.mCtx = mCtx;
        this.upcomingMatchListing = upcomingMatchListing;

        imageLoader = ImageLoader.getInstance();

        // One placeholder covers loading, an empty path and failure, so a recycled row shows it
        // instead of the previous row's logo while the new one loads. RGB_565 uses 2 bytes per
        // pixel instead of 4, so a 100×100 logo takes 20,000 bytes rather than 40,000.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.placeholder)
                .showImageForEmptyUri(R.mipmap.placeholder)
                .showImageOnFail(R.mipmap.placeholder)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        // The loader is a process-wide singleton configured with defaults built from the adapter's
        // context.
        imageLoader.init(ImageLoaderConfiguration.createDefault(mCtx));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.upcomingmatch_listing_row, null);
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {

        String logoLocation = upcomingMatchListing.getTotalMatchsDetails().get(position).getTeamLogo();
        // The stored logo value is a path, appended to a fixed team-logo base URL before loading.
        imageLoader.displayImage("https://scores.example/assets/uploads/logo/team/" + logoLocation, viewHolder.imageView, options);


        viewHolder.textViewTitle.setText(upcomingMatchListing.getTotalMatchsDetails().get(position).getName());
        viewHolder.textViewcount.setText(upcomingMatchListing.getTotalMatchsDetails().get(position).getLocation() );
        viewHolder.match_schdeule.setText( "Match scheduled to begin at: " + upcomingMatchListing.getTotalMatchsDetails().get(position).getScheduled());

        // The listener keeps the position it was bound with and reads that index again when
        // clicked.
        viewHolder.textViewViewmember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mCtx, UpcomingMatchDetailActivity.class);

                // The detail screen reads the selected match from the preferences
                CommonMethods.saveLoginPreferences(mCtx, "Match_Team_ID", upcomingMatchListing.getTotalMatchsDetails().get(position).getTeamId());
                CommonMethods.saveLoginPreferences(mCtx, "Match_Name", upcomingMatchListing.getTotalMatchsDetails().get(position).getName());
                CommonMethods.saveLoginPreferences(mCtx, "Match_Location", upcomingMatchListing.getTotalMatchsDetails().get(position).getLocation());
                CommonMethods.saveLoginPreferences(mCtx, "Match_Schedule", upcomingMatchListing.getTotalMatchsDetails().get(position).getScheduled());
                CommonMethods.saveLoginPreferences(mCtx, "Match_Message", upcomingMatchListing.getTotalMatchsDetails().get(position).getMessage());
                CommonMethods.saveLoginPreferences(mCtx, "Match_ID", upcomingMatchListing.getTotalMatchsDetails().get(position).getMatchId());
                // The logo is saved as the bare path, without the base URL used for display above.
                CommonMethods.saveLoginPreferences(mCtx, "Logo", upcomingMatchListing.getTotalMatchsDetails().get(position).getTeamLogo());
                CommonMethods.saveLoginPreferences(mCtx, "Team_Name", upcomingMatchListing.getTotalMatchsDetails().get(position).getTeamName());


                // Runs only after every key is written, so the detail screen sees this row's
                // values and not an earlier selection's.
                mCtx.startActivity(intent);

            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count follows the list size, so an empty list shows no rows.
        return upcomingMatchListing.getTotalMatchsDetails().size();
    }



    /**
     * Looks each row view up once when the row is created, so rebinding a recycled row does not
     * repeat findViewById.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView textViewTitle, textViewcount,textViewViewmember,match_schdeule;
        CircleImageView imageView;


        public ViewHolder(View itemView) {
            super(itemView);

            textViewTitle = itemView.findViewById(R.id.tv_team_name);
            imageView = itemView.findViewById(R.id.pic);
            textViewcount = itemView.findViewById(R.id.tv_count);
            textViewViewmember = itemView.findViewById(R.id.view_score);
            match_schdeule = itemView.findViewById(R.id.match_schdeule);

        }
    }
}
