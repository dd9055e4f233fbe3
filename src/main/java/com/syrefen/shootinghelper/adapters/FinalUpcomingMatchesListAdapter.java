/*
 * Lists upcoming final matches with each team logo, name, location and scheduled time. The
 * constructor prepares the shared image loader and its display options, and each bind loads the
 * logo from a fixed upload path and fills the text fields. Tapping a row's view-score text writes
 * eight of that match's fields into saved preferences and then starts
 * FinalUpcomingMatchDetailActivity. The intent itself carries no extras, so the chosen match
 * reaches the next screen only through those saved values.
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
import com.syrefen.shootinghelper.activities.FinalUpcomingMatchDetailActivity;
import com.syrefen.shootinghelper.finalMatchResponseParser.FinalUpcomingMatchResponseList;
import com.syrefen.shootinghelper.utils.CommonMethods;

import de.hdodenhof.circleimageview.CircleImageView;

public class FinalUpcomingMatchesListAdapter extends RecyclerView.Adapter<FinalUpcomingMatchesListAdapter.ViewHolder> {

    DisplayImageOptions options;
    protected ImageLoader imageLoader;

    //this context we will use to inflate the layout
    private Context mCtx;
    /**
     * Binding, the click handler and the item count all index getTotalMatchesDetails() of this
     * object, with positions from 0 to size minus one.
     */
    FinalUpcomingMatchResponseList upcomingMatchListing;

    public FinalUpcomingMatchesListAdapter(Context mCtx, FinalUpcomingMatchResponseList upcomingMatchListing) {
        this.mCtx = mCtx;
        this.upcomingMatchListing = upcomingMatchListing;

        // ImageLoader is a process-wide singleton, so every adapter instance shares one loader and
        // its caches.
        imageLoader = ImageLoader.getInstance();

        // The placeholder covers loading, an empty URI and a failed load. RGB_565 stores 2 bytes
        // per pixel rather than 4, so a 100 by 100 logo takes 20,000 bytes in the memory cache
        // instead of 40,000.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.placeholder)
                .showImageForEmptyUri(R.mipmap.placeholder)
                .showImageOnFail(R.mipmap.placeholder)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        // init must run before displayImage is called in onBindViewHolder; the library keeps the
        // first configuration and only warns on later init calls.
        imageLoader.init(ImageLoaderConfiguration.createDefault(mCtx));
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mCtx);
        View view = inflater.inflate(R.layout.upcomingmatch_listing_row, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // The logo file name is appended to a fixed upload path, so "a.png" gives
        // ".../logo/team/a.png".
        String imageUrl = "https://scores.example/assets/uploads/logo/team/" + upcomingMatchListing.getTotalMatchesDetails().get(position).getTeamLogo();
        imageLoader.displayImage(imageUrl, holder.imageView, options);
        holder.textViewTitle.setText(upcomingMatchListing.getTotalMatchesDetails().get(position).getName());
        holder.textViewcount.setText(upcomingMatchListing.getTotalMatchesDetails().get(position).getLocation());
        holder.match_schdeule.setText("Match scheduled to begin at: "+ upcomingMatchListing.getTotalMatchesDetails().get(position).getScheduled());


        // The position is the one captured when this row was bound, so the tap uses that row's
        // match.
        holder.textViewViewmember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mCtx, FinalUpcomingMatchDetailActivity.class);

                // All eight values are written under fixed keys before startActivity is called.
                CommonMethods.saveLoginPreferences(mCtx,"Match_Team_ID",upcomingMatchListing.getTotalMatchesDetails().get(position).getTeamId());
                CommonMethods.saveLoginPreferences(mCtx,"Final_Match_Name",upcomingMatchListing.getTotalMatchesDetails().get(position).getName());
                CommonMethods.saveLoginPreferences(mCtx,"Final_Match_Location",upcomingMatchListing.getTotalMatchesDetails().get(position).getLocation());
                CommonMethods.saveLoginPreferences(mCtx,"Final_Match_Schedule",upcomingMatchListing.getTotalMatchesDetails().get(position).getScheduled());
                CommonMethods.saveLoginPreferences(mCtx,"Match_Message",upcomingMatchListing.getTotalMatchesDetails().get(position).getMessage());
                CommonMethods.saveLoginPreferences(mCtx,"Final_Match_ID",upcomingMatchListing.getTotalMatchesDetails().get(position).getFinalMatchId());
                CommonMethods.saveLoginPreferences(mCtx,"Final_Match_Logo",upcomingMatchListing.getTotalMatchesDetails().get(position).getTeamLogo());
                CommonMethods.saveLoginPreferences(mCtx,"Final_Match_Team",upcomingMatchListing.getTotalMatchesDetails().get(position).getTeamName());



                mCtx.startActivity(intent);

            }
        });
    }


    @Override
    public int getItemCount() {
        // The row count equals the number of match details, so an empty list shows no rows.
        return upcomingMatchListing.getTotalMatchesDetails().size();
    }


    //the class is hodling the list view
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView textViewTitle, textViewcount, textViewViewmember, match_schdeule;
        CircleImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);
            textViewTitle = itemView.findViewById(R.id.tv_team_name);
            imageView = itemView.findViewById(R.id.pic);
            textViewcount = itemView.findViewById(R.id.tv_count);
            textViewViewmember = itemView.findViewById(R.id.view_score);
            match_schdeule=itemView.findViewById(R.id.match_schdeule);
        }
    }


}
