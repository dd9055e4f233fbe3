/*
 * Shows players from a player listing response as checkable rows, each with the player's name, a
 * remotely loaded photo and a checkbox. The checked state lives on each Player object through its
 * is_checked flag, not in the views, so every bind copies the flag into the checkbox and every tap
 * flips the flag and then redraws the list. The constructor must run before binding because it
 * initialises the shared ImageLoader and builds the display options that each photo request uses.
 */
package com.syrefen.shootinghelper.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.syrefen.shootinghelper.R;
import com.syrefen.shootinghelper.responseparser.Player;
import com.syrefen.shootinghelper.responseparser.PlyerListingResponse;
import com.syrefen.shootinghelper.responseparser.TeamListingResponse;

public class SelectPlayerListingAdapter extends RecyclerView.Adapter<SelectPlayerListingAdapter.ViewHolder> {
    private Context mCtx;
    TeamListingResponse teamListingResponse;
    int pos=-1;
    private PlyerListingResponse plyerListingResponse;
    Button btn_addPlayer;
    protected ImageLoader imageLoader;
    DisplayImageOptions options;

    public SelectPlayerListingAdapter(Context mCtx, PlyerListingResponse plyerListingResponse,Button btn_addPlayer) {
        this.mCtx = mCtx;
        this.plyerListingResponse = plyerListingResponse;
        this.btn_addPlayer=btn_addPlayer;
        // The options show the same player drawable while loading, for an empty URI and on
        // failure, and cache bitmaps in memory and on disk. RGB_565 stores 2 bytes per pixel
        // instead of 4, so a 200x200 photo takes about 80 KB rather than 160 KB.
        imageLoader = ImageLoader.getInstance();
         options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.player)
                .showImageForEmptyUri(R.drawable.player)
                .showImageOnFail(R.drawable.player)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        // ImageLoader is a process-wide singleton and must be initialised before displayImage is
        // called, so this runs in the constructor, ahead of any onBindViewHolder.
        imageLoader.init(ImageLoaderConfiguration.createDefault(mCtx));


    }



    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.match_player_seclection, null);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        holder.textViewTitle.setText(plyerListingResponse.getPlayers().get(position).getPlayerName());
        // The photo URL is a fixed upload folder followed by the player's logo file name; if that
        // address is empty or fails, the placeholder drawable stays in place.
        imageLoader.displayImage("https://app.example/assets/uploads/logo/players/" +plyerListingResponse.getPlayers().get(position).getPlayerLogo(), holder.imageView, options);

         // A holder marked this way is not reused for another position, so each row's checkbox and
         // listener stay tied to the row they were bound for.
         holder.setIsRecyclable(false);
        // Both branches set the checkbox explicitly, so it always mirrors the model flag rather
        // than whatever the view held before.
        if(plyerListingResponse.getPlayers().get(position).isIs_checked()){
            holder.checkbox.setChecked(true);
        }
        else {
            holder.checkbox.setChecked(false);
        }


        // Toggles the player's selection state
        holder.checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flipping is done on the model item for the bound position, and
                // notifyDataSetChanged then rebinds every row so the checkboxes are redrawn from
                // the flags.
                if(plyerListingResponse.getPlayers().get(position).isIs_checked()){
                    plyerListingResponse.getPlayers().get(position).setIs_checked(false);

                }
                else {
                    plyerListingResponse.getPlayers().get(position).setIs_checked(true);


                }
                notifyDataSetChanged();
            }
        });


    }


    @Override
    public int getItemCount() {
        // One row per entry in the player list.
        return plyerListingResponse.getPlayers().size()  ;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView textViewTitle, score, textViewcount, textViewRating, textViewVAddScore;
        ImageView imageView;
        CheckBox checkbox;

        /**
         * Only the title, image and checkbox fields are written by onBindViewHolder; the other
         * text views are looked up but not used here.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            textViewTitle = itemView.findViewById(R.id.tv_team_name);
            imageView = itemView.findViewById(R.id.pic);
            textViewcount = itemView.findViewById(R.id.tv_count);
            textViewRating = itemView.findViewById(R.id.tv_rating);
            textViewVAddScore = itemView.findViewById(R.id.add_score);
            score = itemView.findViewById(R.id.score);
            checkbox = itemView.findViewById(R.id.checkbox);


        }
    }
}
