/*
 * Lists upcoming matches from an UpcomingMatchListing, showing each team's logo, the match name,
 * location and scheduled start. A row's view control opens a detail screen. The constructor
 * prepares the shared image loader and its display options. onBindViewHolder reads the match at
 * the bound position from getTotalMatchsDetails, loads the logo asynchronously into the circular
 * image view and sets the texts. On a tap, the chosen match reaches the detail activity only
 * through eight preference entries written before startActivity, because the intent carries no
 * extras.
 */
package com.syrefen.shootinghelper.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.syrefen.shootinghelper.R;
import com.syrefen.shootinghelper.activities.PlayerUpcomingMatchDetailActivity;
import com.syrefen.shootinghelper.responseparser.UpcomingMatchListing;
import com.syrefen.shootinghelper.utils.CommonMethods;

import de.hdodenhof.circleimageview.CircleImageView;

public class PlayerUpcomingMatchesListAdapter extends RecyclerView.Adapter<PlayerUpcomingMatchesListAdapter.ViewHolder> {

    private Context mCtx;
    UpcomingMatchListing upcomingMatchListing;
    DisplayImageOptions options;

    protected ImageLoader imageLoader;


    /**
     * The context is used for inflating rows, initialising the image loader, writing preferences
     * and starting the detail activity.
     */
    public PlayerUpcomingMatchesListAdapter(Context mCtx, UpcomingMatchListing upcomingMatchListing) {
        this.mCtx = mCtx;
        this.upcomingMatchListing = upcomingMatchListing;
        imageLoader = ImageLoader.getInstance();
        // The placeholder shows while loading, for an empty URI and on failure. Images are cached
        // in memory and on disk and rotated per EXIF. They are decoded as RGB_565, which takes 2
        // bytes per pixel instead of 4 for ARGB_8888.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.placeholder)
                .showImageForEmptyUri(R.mipmap.placeholder)
                .showImageOnFail(R.mipmap.placeholder)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        // ImageLoader is a process-wide singleton and must be initialised before the first
        // displayImage call in onBindViewHolder.
        imageLoader.init(ImageLoaderConfiguration.createDefault(mCtx));

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.upcomingmatch_listing_row, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // The stored logo value is a bare file name. It is appended to the fixed team-logo path,
        // and the placeholder shows until the image arrives.
        String logoimage= upcomingMatchListing.getTotalMatchsDetails().get(position).getTeamLogo();
        imageLoader.displayImage("https://scores.example/assets/uploads/logo/team/"+logoimage, holder.imageView, options);
        holder.textViewTitle.setText(upcomingMatchListing.getTotalMatchsDetails().get(position).getName());
        holder.textViewcount.setText(upcomingMatchListing.getTotalMatchsDetails().get(position).getLocation());
        // The schedule value is shown exactly as the response gives it, after a fixed label, with
        // no date parsing or formatting.
        holder.match_schdeule.setText("Match scheduled to begin at: "+upcomingMatchListing.getTotalMatchsDetails().get(position).getScheduled());

        holder.textViewViewmember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(mCtx, PlayerUpcomingMatchDetailActivity.class);
                // All eight keys are written before startActivity, so they are already in
                // preferences when the detail screen starts. Each tap overwrites every key, so
                // only the most recently tapped match is kept.
                CommonMethods.saveLoginPreferences(mCtx,"Match_Team_ID",upcomingMatchListing.getTotalMatchsDetails().get(position).getTeamId());
                CommonMethods.saveLoginPreferences(mCtx,"Match_Name",upcomingMatchListing.getTotalMatchsDetails().get(position).getName());
                CommonMethods.saveLoginPreferences(mCtx,"Match_Location",upcomingMatchListing.getTotalMatchsDetails().get(position).getLocation());
                CommonMethods.saveLoginPreferences(mCtx,"Match_Schedule",upcomingMatchListing.getTotalMatchsDetails().get(position).getScheduled());
                CommonMethods.saveLoginPreferences(mCtx,"Match_Message",upcomingMatchListing.getTotalMatchsDetails().get(position).getMessage());
                CommonMethods.saveLoginPreferences(mCtx,"Match_ID",upcomingMatchListing.getTotalMatchsDetails().get(position).getMatchId());
                CommonMethods.saveLoginPreferences(mCtx,"Logo",upcomingMatchListing.getTotalMatchsDetails().get(position).getTeamLogo());
                CommonMethods.saveLoginPreferences(mCtx,"Team_Name",upcomingMatchListing.getTotalMatchsDetails().get(position).getTeamName());

                mCtx.startActivity(intent);
            }
        });

    }


    @Override
    public int getItemCount() {
        // The same list feeds binding, so the count and the indices used in onBindViewHolder
        // always agree; an empty list shows no rows.
        return upcomingMatchListing.getTotalMatchsDetails().size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        TextView textViewTitle, textViewcount, textViewViewmember, match_schdeule;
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
