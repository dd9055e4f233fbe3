/*
 * Lists the teams of a TeamListingResponse, each row showing the team name and a logo loaded by
 * Universal Image Loader from a fixed upload path plus the team's logo file name. Tapping a row's
 * view-member control starts PlayerListingActivity with the adapter's status as the "status" extra
 * and saves the team's logo, id and name under the keys team_logo, team_id and Team_Name through
 * CommonMethods.saveLoginPreferences. The team's details therefore go into preferences, while the
 * Intent carries only status.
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
import com.syrefen.shootinghelper.activities.PlayerListingActivity;
import com.syrefen.shootinghelper.responseparser.TeamListingResponse;
import com.syrefen.shootinghelper.utils.CommonMethods;

import de.hdodenhof.circleimageview.CircleImageView;

public class TeamListingAdapter extends RecyclerView.Adapter<TeamListingAdapter.ViewHolder> {
    private Context mCtx;
    TeamListingResponse teamListingResponse;
    /**
     * Passed unchanged to PlayerListingActivity as the "status" extra.
     */
    int status;
    protected ImageLoader imageLoader ;
    DisplayImageOptions options;


    public TeamListingAdapter(Context mCtx, TeamListingResponse teamListingResponse, int status) {
        this.mCtx = mCtx;
        this.teamListingResponse = teamListingResponse;
        this.status = status;
        imageLoader = ImageLoader.getInstance();
        // The placeholder mipmap stands in while loading, for an empty URI and on failure; images
        // are cached in memory and on disk and decoded as RGB_565.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.placeholder)
                .showImageForEmptyUri(R.mipmap.placeholder)
                .showImageOnFail(R.mipmap.placeholder)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        // Configures the shared ImageLoader singleton with defaults before binds call
        // displayImage.
        imageLoader.init(ImageLoaderConfiguration.createDefault(mCtx));
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mCtx);
        View view = inflater.inflate(R.layout.activity_team_row, null);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        String teamLogo = teamListingResponse.getTeams().get(position).getTeamLogo();
        // The file name is appended as is, so "a.png" is loaded from the team logo folder under
        // that name.
        String logoUrl = "https://scores.example/assets/uploads/logo/team/" + teamLogo;

        imageLoader.displayImage(logoUrl, holder.imageView, options);

        holder.textViewTitle.setText(teamListingResponse.getTeams().get(position).getTeamName());

        holder.textViewViewmember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mCtx, PlayerListingActivity.class);
                // Only status travels in the Intent; the team's own details are stored in
                // preferences just below.
                intent.putExtra("status", status);
                mCtx.startActivity(intent);

                // Preferences are written after startActivity in the same click handler, each read
                // from the row at the position captured when it was bound.
                CommonMethods.saveLoginPreferences(mCtx, "team_logo", teamListingResponse.getTeams().get(position).getTeamLogo());
                CommonMethods.saveLoginPreferences(mCtx, "team_id", teamListingResponse.getTeams().get(position).getTeamId());
                CommonMethods.saveLoginPreferences(mCtx, "Team_Name", teamListingResponse.getTeams().get(position).getTeamName());

            }
        });
    }

    @Override
    public int getItemCount() {
        // Row count is read from getTeams() on every call, so it follows the response object's
        // current list.
        return teamListingResponse.getTeams().size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView textViewTitle, textViewViewmember, textViewcount;
        CircleImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);

            textViewTitle = itemView.findViewById(R.id.tv_team_name);
            imageView = itemView.findViewById(R.id.pic);
            textViewcount = itemView.findViewById(R.id.tv_count);
            textViewViewmember = itemView.findViewById(R.id.view_score);
        }
    }

}
