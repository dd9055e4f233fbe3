/*
 * Lists completed matches, each row showing the team logo, match name, location, the user's total
 * match score and the scheduled time. Tapping a row's footer writes that match's team ID, name,
 * location, schedule, message, match ID, logo, score and team name to preferences and opens
 * Match_detail_new with an intent that carries no extras. All rows come from one response object
 * held for the adapter's lifetime.
 */
package com.syrefen.shootinghelper.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.syrefen.shootinghelper.R;
import com.syrefen.shootinghelper.activities.my_matches.Match_detail_new;
import com.syrefen.shootinghelper.finalMatchResponseParser.FinalCompleteMatchListresponse;
import com.syrefen.shootinghelper.utils.CommonMethods;

import de.hdodenhof.circleimageview.CircleImageView;

public class FinalCompleteedMatchesListAdapter extends RecyclerView.Adapter<FinalCompleteedMatchesListAdapter.ViewHolder> {

    FinalCompleteMatchListresponse completeMatchListing;
    DisplayImageOptions options;
    protected ImageLoader imageLoader;
    private Context mCtx;

    /**
     * Placeholder images cover loading, empty URI and failure; images are cached in memory and on
     * disk and decoded as RGB_565, which uses less memory than ARGB_8888.
     */
    public FinalCompleteedMatchesListAdapter(Context mCtx, FinalCompleteMatchListresponse completeMatchListing) {
        this.mCtx = mCtx;
        this.completeMatchListing = completeMatchListing;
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

        // Initializes the process-wide loader singleton with this adapter's context each time one
        // is constructed.
        imageLoader.init(ImageLoaderConfiguration.createDefault(mCtx));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mCtx);
        View view = inflater.inflate(R.layout.complete_match_listing_row, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The logo file name is appended to the team logo folder path; a null name becomes the
        // text "null" in the URL.
        String image = completeMatchListing.getTotalMatchesDetails().get(position).getTeamLogo();

        imageLoader.displayImage("https://scores.example/assets/uploads/logo/team/" + image, holder.imageView, options);


        holder.textViewTitle.setText(completeMatchListing.getTotalMatchesDetails().get(position).getName());
        holder.textViewcount.setText(completeMatchListing.getTotalMatchesDetails().get(position).getLocation());
        // Both lines are built by string concatenation, so a null score or schedule shows as
        // "null".
        holder.match_schdeule.setText("Your Total Match Score is:  "+completeMatchListing.getTotalMatchesDetails().get(position).getMatchScore());
        holder.match_schdeule2.setText("Match scheduled at:  "+completeMatchListing.getTotalMatchesDetails().get(position).getScheduled());


       // Only the footer responds to taps; the rest of the row has no click listener.
       holder.footer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The intent has no extras, so the preference writes below, all done before
                // startActivity, are the only match data passed on.
                Intent intent = new Intent(mCtx, Match_detail_new.class);
                CommonMethods.saveLoginPreferences(mCtx, "Match_Team_ID", completeMatchListing.getTotalMatchesDetails().get(position).getTeamId());
                CommonMethods.saveLoginPreferences(mCtx, "Match_Name", completeMatchListing.getTotalMatchesDetails().get(position).getName());
                CommonMethods.saveLoginPreferences(mCtx, "Match_Location", completeMatchListing.getTotalMatchesDetails().get(position).getLocation());
                CommonMethods.saveLoginPreferences(mCtx, "Match_Schedule", completeMatchListing.getTotalMatchesDetails().get(position).getScheduled());
                CommonMethods.saveLoginPreferences(mCtx, "Match_Message", completeMatchListing.getTotalMatchesDetails().get(position).getMessage());
                CommonMethods.saveLoginPreferences(mCtx, "Match_ID", completeMatchListing.getTotalMatchesDetails().get(position).getMatchId());
                CommonMethods.saveLoginPreferences(mCtx, "Logo", completeMatchListing.getTotalMatchesDetails().get(position).getTeamLogo());
                CommonMethods.saveLoginPreferences(mCtx, "Complete_Match_Score", completeMatchListing.getTotalMatchesDetails().get(position).getMatchScore());
                CommonMethods.saveLoginPreferences(mCtx, "Team_Name", completeMatchListing.getTotalMatchesDetails().get(position).getTeamName());
                mCtx.startActivity(intent);
            }
        });


    }

    @Override
    public int getItemCount() {
        // One row per entry in getTotalMatchesDetails; a null list throws here.
        return completeMatchListing.getTotalMatchesDetails().size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView textViewViewmember, textViewTitle, match_schdeule, match_schdeule2;
        CircleImageView imageView;
        TextView textViewcount;
        /**
         * The clickable strip that opens the match detail screen.
         */
        RelativeLayout footer;

        public ViewHolder(View itemView) {
            super(itemView);

            textViewTitle = itemView.findViewById(R.id.tv_team_name);
            imageView = itemView.findViewById(R.id.pic);
            textViewcount = itemView.findViewById(R.id.tv_count);
            match_schdeule = itemView.findViewById(R.id.match_schdeule);
            match_schdeule2 = itemView.findViewById(R.id.match_schdeule2);
            footer = itemView.findViewById(R.id.footer);
        }
    }

}
