/*
 * Lists players for the second pick of a comparison, with the same row content and image handling
 * as the first-pick list. Tapping a row's Select Player button sets the host TextView to a compare
 * prompt, shows it, and saves that player's id, name and logo under keys ending in 2. Tapping the
 * TextView opens ComparissionActivity with an extra named come. The two picks reach that screen
 * only through saved values, the first written by the first-pick adapter and the second written
 * here.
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
import com.syrefen.shootinghelper.activities.ComparissionActivity;
import com.syrefen.shootinghelper.responseparser.PlyerListingResponse;
import com.syrefen.shootinghelper.responseparser.TeamListingResponse;
import com.syrefen.shootinghelper.utils.CommonMethods;

import de.hdodenhof.circleimageview.CircleImageView;

public class PlayerListingAdapterForComparission2 extends RecyclerView.Adapter<PlayerListingAdapterForComparission2.ViewHolder> {


    /**
     * Supplied by the host screen and shared by all rows; the adapter sets its text, visibility
     * and click listener.
     */
    TextView textView;
    TeamListingResponse teamListingResponse;
    private Context mCtx;
    private PlyerListingResponse plyerListingResponse;
    DisplayImageOptions options;
    protected ImageLoader imageLoader;

    //getting the context and player listing with constructor
    public PlayerListingAdapterForComparission2(Context mCtx, PlyerListingResponse plyerListingResponse, TextView textView) {
        this.mCtx = mCtx;
        this.plyerListingResponse = plyerListingResponse;
        this.textView = textView;




        imageLoader = ImageLoader.getInstance();
        // Player drawable while loading, for an empty URI and on failure, with memory and disk
        // caching, EXIF orientation and RGB_565 decoding.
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
        // .../players/p7.png.
        String url = "https://players-backend.example/assets/uploads/logo/players/" + plyerListingResponse.getPlayers().get(position).getPlayerLogo();
        imageLoader.displayImage(url, holder.imageView, options);
        // Every row's button reads Select Player, whatever label the layout gives it.
        holder.textViewVAddScore.setText("Select Player");

        // Set anew on every bind because holders are recycled; the position is the one captured at
        // bind time.
        holder.textViewVAddScore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The prompt text is set only on a tap, so until a player is picked the host
                // TextView keeps whatever text it already had.
                textView.setText("Click here to compare players");
                textView.setVisibility(View.VISIBLE);

                // player_id_com2, player_name2 and player_logo2 are different key names from the
                // first pick's, so both picks are stored side by side; a later tap overwrites only
                // these three.
                CommonMethods.saveLoginPreferences(mCtx, "player_id_com2", plyerListingResponse.getPlayers().get(position).getPlayerId());
                CommonMethods.saveLoginPreferences(mCtx, "player_name2", plyerListingResponse.getPlayers().get(position).getPlayerName());
                CommonMethods.saveLoginPreferences(mCtx, "player_logo2", plyerListingResponse.getPlayers().get(position).getPlayerLogo());

            }
        });

        // Replaced on every row bind; each version opens the same screen, so which row bound last
        // makes no difference.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The intent carries only the come extra; both players are passed through the
                // saved values.
                Intent intent = new Intent(mCtx, ComparissionActivity.class);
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
