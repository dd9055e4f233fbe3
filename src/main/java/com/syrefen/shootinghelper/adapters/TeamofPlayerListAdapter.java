/*
 * Shows a player's teams as read-only rows of logo and name, with no click handling. The
 * constructor prepares the image loader and placeholder options. onBindViewHolder reads the team
 * at the bound index from getResult(), and getItemCount returns that list's size, so the parsed
 * response and its result list must be non-null.
 */
package com.syrefen.shootinghelper.adapters;

import android.content.Context;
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
import com.syrefen.shootinghelper.responseparser.TeamsOfAPlayerResponseParser;
import com.syrefen.shootinghelper.responseparser.TeamsOfAPlayerResult;

import de.hdodenhof.circleimageview.CircleImageView;

public class TeamofPlayerListAdapter extends RecyclerView.Adapter<TeamofPlayerListAdapter.ViewHolder> {

  /**
   * Public, unlike the context field in the sibling adapters. It is used only for inflation and
   * for the loader configuration.
   */
  public Context mCtx;
  TeamsOfAPlayerResponseParser teamsOfAPlayerResponseParser;
  protected ImageLoader imageLoader;
  DisplayImageOptions options;

  public TeamofPlayerListAdapter(Context mCtx, TeamsOfAPlayerResponseParser teamsOfAPlayerResponseParser) {
    this.mCtx = mCtx;
    this.teamsOfAPlayerResponseParser = teamsOfAPlayerResponseParser;
    imageLoader = ImageLoader.getInstance();
    // Loading, empty-URI and failure all show the same placeholder. RGB_565 halves bitmap memory
    // compared with ARGB_8888 and drops transparency.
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
    // Initialization has to happen before displayImage is first called from onBindViewHolder.
    imageLoader.init(ImageLoaderConfiguration.createDefault(mCtx));
  }

  @Override
  public TeamofPlayerListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    LayoutInflater inflater = LayoutInflater.from(mCtx);
    // No parent is given, so layout params set on the row's root in XML are ignored in favour of
    // the RecyclerView's defaults.
    View view = inflater.inflate(R.layout.team_of_player_listing_row, null);
    return new TeamofPlayerListAdapter.ViewHolder(view);
  }

  @Override
  public void onBindViewHolder(TeamofPlayerListAdapter.ViewHolder holder, final int position) {
    String team_logo = teamsOfAPlayerResponseParser.getResult().get(position).getTeamLogo();
    // The file name is appended to a fixed folder path. A null logo becomes the text "null" in the
    // URL and then shows the failure placeholder.
    String URL = "https://teams-service.example/assets/uploads/logo/team/" + team_logo;
    imageLoader.displayImage(URL, holder.imageView, options);
    // Only the name and logo are bound. Nothing in this adapter reacts to taps on the row.
    holder.textViewTitle.setText(teamsOfAPlayerResponseParser.getResult().get(position).getTeamName());
  }

  @Override
  public int getItemCount() {
    // An empty result list yields no rows.
    return teamsOfAPlayerResponseParser.getResult().size();
  }

  class ViewHolder extends RecyclerView.ViewHolder {

    TextView textViewTitle, textViewViewmember, match_schdeule, textViewcount;
    de.hdodenhof.circleimageview.CircleImageView imageView;

    public ViewHolder(View itemView) {
      super(itemView);

      textViewTitle = itemView.findViewById(R.id.tv_team_name);
      imageView = itemView.findViewById(R.id.pic);
      match_schdeule=itemView.findViewById(R.id.match_schdeule);
    }
  }
}
