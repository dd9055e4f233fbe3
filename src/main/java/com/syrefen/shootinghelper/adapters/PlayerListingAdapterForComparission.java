/*
 * Lists players as rows with name, address, age and logo so the user can make the first pick of a
 * comparison. Each row's button is relabelled Select player; tapping it makes a TextView owned by
 * the host screen visible and saves that player's id, name and logo. Tapping that TextView opens
 * PlayerListingActivityForComparission2, and this adapter makes it visible only when a player is
 * selected. Image loading is set up in the constructor, and the row layout and holder follow the
 * same pattern as the other player lists.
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
import com.syrefen.shootinghelper.activities.PlayerListingActivityForComparission2;
import com.syrefen.shootinghelper.responseparser.PlyerListingResponse;
import com.syrefen.shootinghelper.responseparser.TeamListingResponse;
import com.syrefen.shootinghelper.utils.CommonMethods;

import de.hdodenhof.circleimageview.CircleImageView;

public class PlayerListingAdapterForComparission extends RecyclerView.Adapter<PlayerListingAdapterForComparission.ViewHolder> {

    /**
     * Supplied by the host screen and shared by all rows; the adapter only changes its visibility
     * and click listener.
     */
    TextView textView;

    TeamListingResponse teamListingResponse;
    private Context mCtx;
    private PlyerListingResponse plyerListingResponse;
    DisplayImageOptions options;
    protected ImageLoader imageLoader;

    //getting the context and player listing with constructor
    public PlayerListingAdapterForComparission(Context mCtx, PlyerListingResponse plyerListingResponse, TextView textView) {
        this.mCtx = mCtx;
        this.plyerListingResponse = plyerListingResponse;
        this.textView = textView;

        imageLoader = ImageLoader.getInstance();
        // Same placeholders as the profile list, plus disk caching and EXIF orientation handling.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.player)
                .showImageForEmptyUri(R.drawable.player)
                .showImageOnFail(R.drawable.player)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        // Initialises the shared loader before any row binds, since displayImage needs it.
        imageLoader.init(ImageLoaderConfiguration.createDefault(mCtx));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reuses the team listing row layout for player rows.
        View view = LayoutInflater.from(mCtx).inflate(R.layout.activity_team_listing_row, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.textViewTitle.setText(plyerListingResponse.getPlayers().get(position).getPlayerName());
        holder.textViewcount.setText(plyerListingResponse.getPlayers().get(position).getAddress());
        // The age is concatenated, so a null age shows as "Age: null".
        holder.textViewRating.setText("Age: " + plyerListingResponse.getPlayers().get(position).getAge());
        // Appends the logo file name to a fixed players upload folder, e.g. p7.png gives
        // .../players/p7.png; the prefix keeps the string non-empty.
        String url = "https://players-backend.example/assets/uploads/logo/players/" + plyerListingResponse.getPlayers().get(position).getPlayerLogo();
        imageLoader.displayImage(url, holder.imageView, options);
        // Replaces the layout's own label on every bind, so every row reads Select player.
        holder.textViewVAddScore.setText("Select player");

        // Set anew on every bind because holders are recycled; the position is the one captured at
        // bind time.
        holder.textViewVAddScore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Repeated taps keep the TextView visible and overwrite the same keys, so the last
                // tapped player is the one kept.
                textView.setVisibility(View.VISIBLE);
                // player_id_com and player_logo1 are specific to this pick, while player_name is
                // the same key name the profile lists write.
                CommonMethods.saveLoginPreferences(mCtx, "player_id_com", plyerListingResponse.getPlayers().get(position).getPlayerId());
                CommonMethods.saveLoginPreferences(mCtx, "player_name", plyerListingResponse.getPlayers().get(position).getPlayerName());
                CommonMethods.saveLoginPreferences(mCtx, "player_logo1", plyerListingResponse.getPlayers().get(position).getPlayerLogo());

            }
        });

        // Every row bind sets a fresh listener on the host TextView, each replacing the last; all
        // of them open the same screen, so the result does not depend on which row bound last.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Adds an extra named come; the first pick reaches the next list only through the
                // saved values.
                Intent intent = new Intent(mCtx, PlayerListingActivityForComparission2.class);
                intent.putExtra("come","");
                mCtx.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        // Row count is the size of the players list, so getPlayers() must return a list, not null.
        return plyerListingResponse.getPlayers().size();
    }


    /**
     * Holds one row's views, looked up once per inflated row.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView textViewTitle;
        CircleImageView imageView;
        TextView textViewcount;
        TextView textViewRating;
        TextView textViewVAddScore;


        public ViewHolder(View itemView) {
            super(itemView);

            textViewTitle = itemView.findViewById(R.id.tv_team_name);
            imageView = itemView.findViewById(R.id.pic);
            textViewcount = itemView.findViewById(R.id.tv_count);
            textViewRating = itemView.findViewById(R.id.tv_rating);
            textViewVAddScore = itemView.findViewById(R.id.add_score);

        }
    }
}
