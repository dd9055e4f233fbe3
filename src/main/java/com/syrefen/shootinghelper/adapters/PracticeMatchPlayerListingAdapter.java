/*
 * Lists players from a PlyerListingResponse with their name, address, age and photo, and lets the
 * user pick one for a practice match through a button outside the list. The adapter controls that
 * button: every bind hides it, and tapping a row's add-score view saves the player's details under
 * "player_" preference keys and shows it again. Clicking the button opens the rounds listing with
 * no intent extras, so the chosen player reaches that screen only through those preference
 * entries.
 */
package com.syrefen.shootinghelper.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.syrefen.shootinghelper.R;
import com.syrefen.shootinghelper.activities.my_matches.RoundsListingActivity;
import com.syrefen.shootinghelper.responseparser.PlyerListingResponse;
import com.syrefen.shootinghelper.responseparser.TeamListingResponse;
import com.syrefen.shootinghelper.utils.CommonMethods;

public class PracticeMatchPlayerListingAdapter extends RecyclerView.Adapter<PracticeMatchPlayerListingAdapter.ViewHolder> {

    private Context mCtx;
    private PlyerListingResponse plyerListingResponse;
    DisplayImageOptions options;
     protected ImageLoader imageLoader;
    Button btn_addPlayer;
    TeamListingResponse teamListingResponse;



    /**
     * The button passed in is shared by all rows. This adapter shows it, hides it and sets its
     * click listener, so the caller should not depend on its own visibility settings lasting.
     */
    public PracticeMatchPlayerListingAdapter(Context mCtx, PlyerListingResponse plyerListingResponse,Button btn) {
        this.mCtx = mCtx;
        this.plyerListingResponse = plyerListingResponse;
        this.btn_addPlayer=btn;
        imageLoader = ImageLoader.getInstance();
        options = new DisplayImageOptions.Builder()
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
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.activity_practice_match_player_listing_row, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
   // The name, address and age all come from the player at the bound position, the same list that
   // getItemCount measures.
   holder.textViewTitle.setText(plyerListingResponse.getPlayers().get(position).getPlayerName());
   holder.textViewcount.setText(plyerListingResponse.getPlayers().get(position).getAddress());
   // The age is shown as received with a prefix. For example, age "24" appears as "Age: 24".
   holder.textViewRating.setText("Age: "+plyerListingResponse.getPlayers().get(position).getAge());
        String playerLogo=plyerListingResponse.getPlayers().get(position).getPlayerLogo();
        // The player's photo value is a file name appended to the fixed players path. The shared
        // options show the placeholder while it loads or if it fails.
        imageLoader.displayImage("https://scores.example/assets/uploads/logo/players/"+playerLogo, holder.imageView, options);
        // Every bind sets the button to GONE. A bind after a selection, for example while
        // scrolling, hides it again until a row is tapped once more.
        btn_addPlayer.setVisibility(View.GONE);

        holder.textViewVAddScore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button becomes visible as soon as a row is tapped. The seven preference
                // writes that follow overwrite the previous selection, so only the last tapped
                // player is kept.
                btn_addPlayer.setVisibility(View.VISIBLE);
                CommonMethods.saveLoginPreferences(mCtx,"player_id",plyerListingResponse.getPlayers().get(position).getPlayerId());
                CommonMethods.saveLoginPreferences(mCtx,"player_name",plyerListingResponse.getPlayers().get(position).getPlayerName());
                CommonMethods.saveLoginPreferences(mCtx,"player_logo",plyerListingResponse.getPlayers().get(position).getPlayerLogo());
                CommonMethods.saveLoginPreferences(mCtx,"player_email",plyerListingResponse.getPlayers().get(position).getEmail());
                CommonMethods.saveLoginPreferences(mCtx,"player_phone",plyerListingResponse.getPlayers().get(position).getPhone());
                CommonMethods.saveLoginPreferences(mCtx,"player_address",plyerListingResponse.getPlayers().get(position).getAddress());
                CommonMethods.saveLoginPreferences(mCtx,"player_age",plyerListingResponse.getPlayers().get(position).getAge());

            }
        });
        // The listener is replaced on every bind, but each replacement does the same thing.
        // Whichever was set last simply opens the rounds listing.
        btn_addPlayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(mCtx, RoundsListingActivity.class);
                mCtx.startActivity(intent);
            }
        });

    }


    @Override
    public int getItemCount() {
        // The count comes from the same player list that binding indexes, so each bound position
        // maps to one player.
        return plyerListingResponse.getPlayers().size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        TextView textViewTitle,textViewcount,textViewRating,textViewVAddScore;
        ImageView imageView;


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
