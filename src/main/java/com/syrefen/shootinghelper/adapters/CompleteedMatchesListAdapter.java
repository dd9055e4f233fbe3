/*
 * Shows completed matches in a RecyclerView, one row per entry of the response's
 * total-match-details list, with team logo, name, location, score and scheduled time. Logos load
 * asynchronously through the shared Universal Image Loader singleton, which the constructor
 * initialises and configures with a placeholder. Tapping a row's footer stores that match's fields
 * in preferences through CommonMethods.saveLoginPreferences and then opens
 * PlayerCompleteMatchDetailActivity. The intent carries no extras, so the stored values are the
 * only data handed to the next screen.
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
import com.syrefen.shootinghelper.activities.PlayerCompleteMatchDetailActivity;
import com.syrefen.shootinghelper.responseparser.CompleteMatchListingResponse;
import com.syrefen.shootinghelper.utils.CommonMethods;

import de.hdodenhof.circleimageview.CircleImageView;

public class CompleteedMatchesListAdapter extends RecyclerView.Adapter<CompleteedMatchesListAdapter.ViewHolder> {

    private Context mCtx;
    /**
     * Kept by reference and indexed by adapter position; getItemCount reads the list size on every
     * call, so the rows follow whatever the response's list holds.
     */
    CompleteMatchListingResponse matchListing;
    protected ImageLoader imageLoader;
    DisplayImageOptions options;

    public CompleteedMatchesListAdapter(Context mCtx, CompleteMatchListingResponse matchListing) {
        this.mCtx = mCtx;
        this.matchListing = matchListing;
        imageLoader = ImageLoader.getInstance();

        // The same placeholder mipmap covers loading, an empty URI and a failed load. Images are
        // cached in memory and on disk, and EXIF orientation is applied. RGB_565 stores 2 bytes
        // per pixel instead of 4, so a 200x200 logo takes about 80 KB rather than 160 KB.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.placeholder)
                .showImageForEmptyUri(R.mipmap.placeholder)
                .showImageOnFail(R.mipmap.placeholder)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        // The loader must be initialised before displayImage runs in onBindViewHolder, and every
        // adapter instance makes this call on the shared singleton.
        imageLoader.init(ImageLoaderConfiguration.createDefault(mCtx));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mCtx).inflate(R.layout.complete_match_listing_row,null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        String Logo = matchListing.getTotalMatchsDetails().get(position).getTeamLogo();
        // The logo file name from the response is appended to a fixed team-logo upload path on the
        // server.
        imageLoader.displayImage("https://shooting-api.example/assets/uploads/logo/team/"+Logo, holder.imageView, options);
        //binding the data with the viewholder views
        holder.textViewTitle.setText(matchListing.getTotalMatchsDetails().get(position).getName());
        holder.textViewcount.setText(matchListing.getTotalMatchsDetails().get(position).getLocation());
        // The score and schedule are shown with fixed label text in front of the raw values from
        // the response.
        holder.match_schdeule.setText("Your Total Match Score is:  "+matchListing.getTotalMatchsDetails().get(position).getMatchScore());
        holder.match_schdeule2.setText("Match was scheduled on:  "+matchListing.getTotalMatchsDetails().get(position).getScheduled());


        // A new listener is set on every bind. It captures this bind's position, so a rebound row
        // always reads the entry it currently shows.
        holder.footer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mCtx, PlayerCompleteMatchDetailActivity.class);
                // All nine values are written before the activity starts, so they are already
                // stored when the detail screen opens.
                CommonMethods.saveLoginPreferences(mCtx, "Match_Team_ID", matchListing.getTotalMatchsDetails().get(position).getTeamId());
                CommonMethods.saveLoginPreferences(mCtx, "Match_Name", matchListing.getTotalMatchsDetails().get(position).getName());
                CommonMethods.saveLoginPreferences(mCtx, "Match_Location", matchListing.getTotalMatchsDetails().get(position).getLocation());
                CommonMethods.saveLoginPreferences(mCtx, "Match_Schedule", matchListing.getTotalMatchsDetails().get(position).getScheduled());
                CommonMethods.saveLoginPreferences(mCtx, "Match_Message", matchListing.getTotalMatchsDetails().get(position).getMessage());
                CommonMethods.saveLoginPreferences(mCtx, "Match_ID", matchListing.getTotalMatchsDetails().get(position).getMatchId());
                CommonMethods.saveLoginPreferences(mCtx, "Logo", matchListing.getTotalMatchsDetails().get(position).getTeamLogo());
                CommonMethods.saveLoginPreferences(mCtx, "Complete_Match_Score", matchListing.getTotalMatchsDetails().get(position).getMatchScore());
                CommonMethods.saveLoginPreferences(mCtx, "Team_Name", matchListing.getTotalMatchsDetails().get(position).getTeamName());

                // The intent has no extras; the detail screen gets nothing beyond the preferences
                // written above.
                mCtx.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        // An empty details list gives zero rows.
        return matchListing.getTotalMatchsDetails().size();
    }


    /**
     * Looks up the row's child views once per inflated row, so that binding only sets their
     * content.
     */
    class ViewHolder extends RecyclerView.ViewHolder{

        //views
        TextView textViewTitle, textViewcount,textViewViewmember;
        RelativeLayout footer;
        CircleImageView imageView;
        TextView match_schdeule,match_schdeule2;

        public ViewHolder(View itemView) {
            super(itemView);

            textViewTitle = itemView.findViewById(R.id.tv_team_name);
            imageView = itemView.findViewById(R.id.pic);
            textViewcount = itemView.findViewById(R.id.tv_count);
            textViewViewmember = itemView.findViewById(R.id.view_score);
            footer = itemView.findViewById(R.id.footer);
            match_schdeule = itemView.findViewById(R.id.match_schdeule);
            match_schdeule2 = itemView.findViewById(R.id.match_schdeule2);

        }
    }

}
