/*
 * Lists the teams returned for a player, each row showing the team's logo and name and a tappable
 * view. Both the rows and the item count come from getResult() of the parsed response. The button
 * text here comes from the layout, not from code. A tap opens PlayerListingActivityForUser with a
 * bare Intent and stores the team's logo, id and name under the keys "team_logo", "team_id" and
 * "Team_Name".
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
import com.syrefen.shootinghelper.activities.PlayerListingActivityForUser;
import com.syrefen.shootinghelper.responseparser.TeamsOfAPlayerResponseParser;
import com.syrefen.shootinghelper.responseparser.TeamsOfAPlayerResult;
import com.syrefen.shootinghelper.utils.CommonMethods;

import de.hdodenhof.circleimageview.CircleImageView;

public class TeamPlayerListAdapter extends RecyclerView.Adapter<TeamPlayerListAdapter.ViewHolder> {

    private Context mCtx;
    /**
     * Kept by reference. getResult() is read again on every bind, click and count, so later edits
     * to that list show up only after the adapter is notified.
     */
    TeamsOfAPlayerResponseParser teamsOfAPlayerResponseParser;
    protected ImageLoader imageLoader;
    DisplayImageOptions options;

    public TeamPlayerListAdapter(Context mCtx, TeamsOfAPlayerResponseParser teamsOfAPlayerResponseParser) {
        this.mCtx = mCtx;
        this.teamsOfAPlayerResponseParser = teamsOfAPlayerResponseParser;
        imageLoader = ImageLoader.getInstance();
        // The placeholder is used while loading, for an empty URI and on failure. Memory and disk
        // caching let a logo seen again load without a new download.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.placeholder) // resource or
                // drawable
                .showImageForEmptyUri(R.mipmap.placeholder) // resource or //
                // drawable
                .showImageOnFail(R.mipmap.placeholder) // resource or //
                // drawable
                .cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        // displayImage in onBindViewHolder needs the singleton loader to be initialized, and this
        // runs before any row is bound.
        imageLoader.init(ImageLoaderConfiguration.createDefault(mCtx));
    }

    @Override
    public TeamPlayerListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mCtx);
        // Inflating without a parent drops the layout_* attributes of the row's root, so sizing
        // falls back to the RecyclerView's defaults.
        View view = inflater.inflate(R.layout.activity_team_listing_row_for_players, null);
        return new TeamPlayerListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TeamPlayerListAdapter.ViewHolder holder, final int position) {
        String team_logo = teamsOfAPlayerResponseParser.getResult().get(position).getTeamLogo();
        // For example, a logo of "abc.png" loads from the fixed team logo folder plus "abc.png". A
        // null logo gives a path ending in "null", which then shows the failure placeholder.
        String URL = "https://teams-service.example/assets/uploads/logo/team/" + team_logo;
        imageLoader.displayImage(URL, holder.imageView, options);
        holder.textViewTitle.setText(teamsOfAPlayerResponseParser.getResult().get(position).getTeamName());
        // textViewViewmember is the view with id add_score, and it is the only click target in the
        // row.
        holder.textViewViewmember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The Intent carries no extras, so the team chosen here reaches the next screen
                // only through the three preference values written below.
                Intent intent=new Intent(mCtx, PlayerListingActivityForUser.class);
                mCtx.startActivity(intent);
                CommonMethods.saveLoginPreferences(mCtx, "team_logo", teamsOfAPlayerResponseParser.getResult().get(position).getTeamLogo());
                CommonMethods.saveLoginPreferences(mCtx, "team_id", teamsOfAPlayerResponseParser.getResult().get(position).getTeamId());
                CommonMethods.saveLoginPreferences(mCtx, "Team_Name", teamsOfAPlayerResponseParser.getResult().get(position).getTeamName());
            }
        });
    }

    @Override
    public int getItemCount() {
        // Must agree with the list used in onBindViewHolder, or RecyclerView will ask for
        // positions outside it.
        return teamsOfAPlayerResponseParser.getResult().size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView textViewTitle, textViewViewmember, match_schdeule, textViewcount;
        de.hdodenhof.circleimageview.CircleImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);

            textViewTitle = itemView.findViewById(R.id.tv_team_name);
            imageView = itemView.findViewById(R.id.pic);
            match_schdeule = itemView.findViewById(R.id.match_schdeule);
            textViewViewmember = itemView.findViewById(R.id.add_score);
        }
    }
}
