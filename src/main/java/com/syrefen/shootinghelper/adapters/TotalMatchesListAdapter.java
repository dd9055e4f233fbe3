/*
 * Lists matches in a RecyclerView, each row showing a team logo loaded over the network, the team
 * name and the location. Tapping a row's view-score label opens TotalMatchDetailActivity with that
 * match's details passed as intent extras.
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
import com.syrefen.shootinghelper.activities.TotalMatchDetailActivity;
import com.syrefen.shootinghelper.responseparser.AllMatchsDetail;
import com.syrefen.shootinghelper.responseparser.TotalMatchesListintingReponse;

import de.hdodenhof.circleimageview.CircleImageView;

public class TotalMatchesListAdapter extends RecyclerView.Adapter<TotalMatchesListAdapter.ViewHolder> {

    /**
     * Parsed reply whose getTotalMatchsDetails list backs every row. It must not be null, since
     * getItemCount and binding read it directly.
     */
    TotalMatchesListintingReponse totalMatchListing;
    private Context mCtx;
    protected ImageLoader imageLoader;
    DisplayImageOptions options;

    public TotalMatchesListAdapter(Context mCtx, TotalMatchesListintingReponse totalMatchListing) {
        this.mCtx = mCtx;
        this.totalMatchListing = totalMatchListing;
        // Uses the shared ImageLoader singleton with the placeholder image for loading, empty URI
        // and failure. Images are cached in memory and on disk and decoded to RGB_565.
        imageLoader=ImageLoader.getInstance();
        options=new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.placeholder)
                .showImageForEmptyUri(R.mipmap.placeholder)
                .showImageOnFail(R.mipmap.placeholder)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        imageLoader.init(ImageLoaderConfiguration.createDefault(mCtx));
    }

    @NonNull
    @Override
    public TotalMatchesListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(mCtx);
        View view = inflater.inflate(R.layout.total_match_listing_row, null);
        return new TotalMatchesListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TotalMatchesListAdapter.ViewHolder holder, int position) {
        String imageName = totalMatchListing.getTotalMatchsDetails().get(position).getTeamLogo();
        // The logo file name from the reply is appended to the team-logo base URL; the placeholder
        // shows until the image loads or if loading fails.
        imageLoader.displayImage("https://scoreboard.example/assets/uploads/logo/team/"+imageName, holder.imageView, options);
        holder.textViewTitle.setText(totalMatchListing.getTotalMatchsDetails().get(position).getTeamName());
        // The row's second line, textViewcount, holds the match location.
        holder.textViewcount.setText(totalMatchListing.getTotalMatchsDetails().get(position).getLocation());

        holder.textViewViewmember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Each extra is read from the list when the label is tapped, using the position
                // captured when the row was bound.
                Intent i = new Intent(mCtx, TotalMatchDetailActivity.class);
                i.putExtra("Match_Team_ID", totalMatchListing.getTotalMatchsDetails().get(position).getTeamId());
                i.putExtra("Match_Name", totalMatchListing.getTotalMatchsDetails().get(position).getName());
                i.putExtra("Match_Location", totalMatchListing.getTotalMatchsDetails().get(position).getLocation());
                i.putExtra("Match_Schedule", totalMatchListing.getTotalMatchsDetails().get(position).getScheduled());
                i.putExtra("Match_Message", totalMatchListing.getTotalMatchsDetails().get(position).getMessage());
                i.putExtra("Match_ID", totalMatchListing.getTotalMatchsDetails().get(position).getMatchId());
                i.putExtra("Logo", totalMatchListing.getTotalMatchsDetails().get(position).getTeamLogo());
                i.putExtra("Team_Name", totalMatchListing.getTotalMatchsDetails().get(position).getTeamName());
                i.putExtra("Match_Score",  totalMatchListing.getTotalMatchsDetails().get(position).getMatchScore());
                mCtx.startActivity(i);

            }
        });
    }

    @Override
    public int getItemCount() {
        // The count follows the size of the match list.
        return totalMatchListing.getTotalMatchsDetails().size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView imageView;
        TextView textViewTitle, textViewcount, textViewViewmember;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            textViewTitle = itemView.findViewById(R.id.tv_team_name);
            imageView = itemView.findViewById(R.id.pic);
            textViewcount = itemView.findViewById(R.id.tv_count);
            textViewViewmember = itemView.findViewById(R.id.view_score);
        }
    }
}
