/*
 * Shows players in a RecyclerView, one row each with name, address, age and logo, and opens
 * PlayerProfileActivityForUser for the tapped player. The constructor keeps the parsed response
 * and prepares the shared image loader and display options. Binding fills each row from the player
 * at its position. A tap saves that player's id, name, logo, email, phone, address and age through
 * CommonMethods before the profile screen starts. Row setup and holder lookups match the other
 * player lists; the differences are the placeholder image and the screen opened.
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
import com.syrefen.shootinghelper.activities.PlayerProfileActivityForUser;
import com.syrefen.shootinghelper.responseparser.PlyerListingResponse;
import com.syrefen.shootinghelper.responseparser.TeamListingResponse;
import com.syrefen.shootinghelper.utils.CommonMethods;

import de.hdodenhof.circleimageview.CircleImageView;

public class PlayerListingAdapterForUser extends RecyclerView.Adapter<PlayerListingAdapterForUser.ViewHolder> {


    TeamListingResponse teamListingResponse;
    private Context mCtx;
    /**
     * Held by reference, not copied; read on every bind and for the row count.
     */
    private PlyerListingResponse plyerListingResponse;
    DisplayImageOptions options;
    protected ImageLoader imageLoader;



    //getting the context and player listing with constructor
    public PlayerListingAdapterForUser(Context mCtx, PlyerListingResponse plyerListingResponse) {
        this.mCtx = mCtx;
        this.plyerListingResponse = plyerListingResponse;




        // getInstance returns one shared loader, so every adapter that calls it uses the same
        // instance.
        imageLoader = ImageLoader.getInstance();
        // The placeholder mipmap shows while loading, for an empty URI and on failure; images are
        // cached in memory and on disk, follow EXIF orientation and decode as RGB_565.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.placeholder)
                .showImageForEmptyUri(R.mipmap.placeholder)
                .showImageOnFail(R.mipmap.placeholder)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        // The loader must be initialised before displayImage runs in onBindViewHolder, so the
        // constructor does it with the default configuration for this context.
        imageLoader.init(ImageLoaderConfiguration.createDefault(mCtx));

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reuses the team listing row layout; its team name, count and rating views carry player
        // name, address and age.
        View view = LayoutInflater.from(mCtx).inflate(R.layout.activity_team_listing_row, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Each bind reads the player at this position from the response.
        holder.textViewTitle.setText(plyerListingResponse.getPlayers().get(position).getPlayerName());
        holder.textViewcount.setText(plyerListingResponse.getPlayers().get(position).getAddress());
        // The age is concatenated, so a null age shows as "Age: null".
        holder.textViewRating.setText("Age: " + plyerListingResponse.getPlayers().get(position).getAge());
        // Appends the logo file name to a fixed players upload folder, e.g. logo p7.png gives
        // .../players/p7.png; the prefix means the empty-URI placeholder is not reached from here.
        String url = "https://players-backend.example/assets/uploads/logo/players/" + plyerListingResponse.getPlayers().get(position).getPlayerLogo();
        imageLoader.displayImage(url, holder.imageView, options);
        // A new listener is set on every bind because holders are recycled, replacing the previous
        // player's.
        holder.textViewVAddScore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the position captured at bind time; all seven values are written before
                // startActivity is called, under the same key names as PlayerListingAdapter.
                CommonMethods.saveLoginPreferences(mCtx, "player_id", plyerListingResponse.getPlayers().get(position).getPlayerId());
                CommonMethods.saveLoginPreferences(mCtx, "player_name", plyerListingResponse.getPlayers().get(position).getPlayerName());
                CommonMethods.saveLoginPreferences(mCtx, "player_logo", plyerListingResponse.getPlayers().get(position).getPlayerLogo());
                CommonMethods.saveLoginPreferences(mCtx, "player_email", plyerListingResponse.getPlayers().get(position).getEmail());
                CommonMethods.saveLoginPreferences(mCtx, "player_phone", plyerListingResponse.getPlayers().get(position).getPhone());
                CommonMethods.saveLoginPreferences(mCtx, "player_address", plyerListingResponse.getPlayers().get(position).getAddress());
                CommonMethods.saveLoginPreferences(mCtx, "player_age", plyerListingResponse.getPlayers().get(position).getAge());
                // No extras are added; the player's details travel only through the values saved
                // above.
                Intent intent = new Intent(mCtx, PlayerProfileActivityForUser.class);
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
     * Holds one row's views, looked up once per inflated row so binding does not search the layout
     * again.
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
