/*
 * Shows a list of teams from a team listing response, each row with the team's logo, its name and
 * a "Select" link. The constructor sets up the shared image loader and display options once.
 * onBindViewHolder fills a row from getTeams() and wires its link. getItemCount reads the size of
 * that same list, so the list must not change size unless the adapter is notified. Tapping the
 * link opens PlayerListingActivityForComparission and stores the chosen team's logo, id and name.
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
import com.syrefen.shootinghelper.activities.PlayerListingActivityForComparission;
import com.syrefen.shootinghelper.responseparser.TeamListingArray;
import com.syrefen.shootinghelper.responseparser.TeamListingResponse;
import com.syrefen.shootinghelper.utils.CommonMethods;

import de.hdodenhof.circleimageview.CircleImageView;

public class TeamListingAdapterForComparission extends RecyclerView.Adapter<TeamListingAdapterForComparission.ViewHolder> {

    private Context mCtx;
    /**
     * Held by reference and read on every bind and count, so it and its getTeams() list must be
     * non-null for as long as the adapter is attached.
     */
    TeamListingResponse teamListingResponse;
    protected ImageLoader imageLoader;
    DisplayImageOptions options;

    public TeamListingAdapterForComparission(Context mCtx, TeamListingResponse teamListingResponse) {
        this.mCtx = mCtx;
        this.teamListingResponse = teamListingResponse;
        imageLoader = ImageLoader.getInstance();
        // One placeholder covers loading, empty URIs and failed loads. RGB_565 uses two bytes per
        // pixel instead of the four of ARGB_8888 by dropping alpha, so logos with transparency
        // lose it.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.placeholder)
                .showImageForEmptyUri(R.mipmap.placeholder)
                .showImageOnFail(R.mipmap.placeholder)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        // The singleton loader has to be initialized before displayImage is called in
        // onBindViewHolder, and construction always comes before any bind.
        imageLoader.init(ImageLoaderConfiguration.createDefault(mCtx));
    }

    @Override
    public TeamListingAdapterForComparission.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mCtx);
        // No parent is passed, so layout_* attributes on the row's root are not applied and the
        // RecyclerView supplies its default layout params.
        View view = inflater.inflate(R.layout.activity_team_row, null);
        return new TeamListingAdapterForComparission.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TeamListingAdapterForComparission.ViewHolder holder, final int position) {
        String team_logo = teamListingResponse.getTeams().get(position).getTeamLogo();
        // The stored logo file name is appended to a fixed upload path, and a null logo turns into
        // the text "null". Because this URL is never empty, a missing or broken logo is handled by
        // the failure placeholder, not the empty-URI one.
        String URL = "https://teams-service.example/assets/uploads/logo/team/" + team_logo;
        imageLoader.displayImage(URL, holder.imageView, options);
        holder.textViewTitle.setText(teamListingResponse.getTeams().get(position).getTeamName());
        // The link text is set in code on every bind, replacing whatever text the layout gives
        // that view.
        holder.textViewViewmember.setText("Select");
        holder.textViewViewmember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the final index captured at bind time, so every lookup in this click
                // reads the team at that index of getTeams().
                Intent intent = new Intent(mCtx, PlayerListingActivityForComparission.class);
                mCtx.startActivity(intent);
                // The team reaches the next screen through preferences under "team_logo",
                // "team_id" and "Team_Name", not as Intent extras.
                CommonMethods.saveLoginPreferences(mCtx, "team_logo", teamListingResponse.getTeams().get(position).getTeamLogo());
                CommonMethods.saveLoginPreferences(mCtx, "team_id", teamListingResponse.getTeams().get(position).getTeamId());
                CommonMethods.saveLoginPreferences(mCtx, "Team_Name", teamListingResponse.getTeams().get(position).getTeamName());

            }
        });

    }


    @Override
    public int getItemCount() {
        // Zero teams gives an empty list with no rows, not an error.
        return teamListingResponse.getTeams().size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView textViewTitle, textViewViewmember, textViewcount;
        de.hdodenhof.circleimageview.CircleImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);

            textViewTitle = itemView.findViewById(R.id.tv_team_name);
            imageView = itemView.findViewById(R.id.pic);
            textViewcount = itemView.findViewById(R.id.tv_count);
            // The "Select" link is the view with id view_score in this row layout.
            textViewViewmember = itemView.findViewById(R.id.view_score);
        }
    }
}
