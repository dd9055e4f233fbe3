/*
 * Lists sound entries from a list of MusicModelClass items, showing each entry's name and image.
 * Some rows also carry an Ad Manager banner, which is requested on bind and revealed once an ad
 * arrives; on every other row the banner is hidden. Tapping a row starts SoundActivity and passes
 * it the entry's name and URL as intent extras.
 */
package com.syrefen.shootinghelper.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.syrefen.shootinghelper.R;
import com.syrefen.shootinghelper.activities.SoundActivity;
import com.syrefen.shootinghelper.model.MusicModelClass;

import java.util.List;

public class SoundListingAdapter extends RecyclerView.Adapter<SoundListingAdapter.ViewHolder> {
    private List<MusicModelClass> musicModelClasses;
    private int positon;
    Context mCtx;
    public SoundListingAdapter(Context mCtx, List<MusicModelClass> musicModelClasses) {

        this.mCtx = mCtx;
        this.musicModelClasses = musicModelClasses;

    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.sound_row, null);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        holder.textViewTitle.setText(musicModelClasses.get(position).getMusic());
        // getImage is used directly as a drawable resource id.
        holder.imageView.setImageResource(musicModelClasses.get(position).getImage());

        // A request is built on every bind but sent only for rows that pass the check below.
        AdRequest adRequest = new AdRequest.Builder()

                .build();
        // An ad is shown on every fifth row, except the first one
        if (position%5 == 0 && position !=0) {


            // With position 5, 10 or 15 an ad is requested; positions 0 to 4 and 6 to 9 fall
            // through to the hiding branch.
            holder.mAdManagerAdView.loadAd(adRequest);

            // Set an AdListener for the AdManagerAdView.
            holder.mAdManagerAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // The banner becomes visible only after an ad actually loads. A failed load
                    // never changes visibility, so the view keeps whatever visibility it had
                    // before.
                    if (holder.mAdManagerAdView.getVisibility() == View.GONE) {
                        holder.mAdManagerAdView.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    // Load failures are printed to standard output and nothing else reacts to
                    // them.
                    System.out.println("adError" + loadAdError.toString());
                    // Code to be executed when an ad request fails.
                }

                @Override
                public void onAdOpened() {
                    // Code to be executed when an ad opens an overlay that
                    // covers the screen.


                }

                @Override
                public void onAdClicked() {
                    // Code to be executed when the user clicks on an ad.
                }

                @Override
                public void onAdClosed() {
                    // Code to be executed when the user is about to return
                    // to the app after tapping on an ad.
                }
            });

        }  else {

            // GONE keeps the banner from taking space. Holders here are reused, so this also hides
            // a banner that a recycled view showed for an earlier ad row.
            holder.mAdManagerAdView.setVisibility(View.GONE);
        }
        // The listener captures the bound position, so the extras come from the entry this row
        // currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(mCtx, SoundActivity.class);
                intent.putExtra("Position",positon);
                intent.putExtra("name",musicModelClasses.get(position).getMusic());
                intent.putExtra("url",musicModelClasses.get(position).getUrl());
                mCtx.startActivity (intent);
            }
        });


    }


    @Override
    public int getItemCount() {
        // One row per entry in the list given to the constructor.
        return musicModelClasses.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView textViewTitle, textViewViewScore, textViewadd;
        EditText editTextScoreAdd;
        LinearLayout linearLayout;
        ImageView imageView;

        AdManagerAdView mAdManagerAdView;

        /**
         * Only the title, image and ad view are looked up; the other declared fields stay
         * unassigned in this holder.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            textViewTitle = itemView.findViewById(R.id.tv_team_name);
            imageView = itemView.findViewById(R.id.pic);

            mAdManagerAdView = itemView.findViewById(R.id.adManagerAdView);


        }
    }

}
