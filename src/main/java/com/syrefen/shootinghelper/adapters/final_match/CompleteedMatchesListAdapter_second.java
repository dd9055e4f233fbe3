/*
 * Shows a list of completed matches in a RecyclerView, one row per entry of the response's
 * getTotalMatchsDetails list, and adds an ad banner to some rows. The constructor sets up a shared
 * ImageLoader with placeholder and caching options, and onBindViewHolder uses it for team logos.
 * Binding fills the row's texts from the entry at that position. It also wires the footer, so that
 * a tap stores the entry's fields through CommonMethods and then opens Match_detail_new. The row
 * count comes straight from the list, so ad rows are ordinary match rows, not extra items.
 */
package com.syrefen.shootinghelper.adapters.final_match;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.syrefen.shootinghelper.R;
import com.syrefen.shootinghelper.activities.my_matches.Match_detail_new;
import com.syrefen.shootinghelper.responseparser.CompleteMatchListingResponse;
import com.syrefen.shootinghelper.utils.CommonMethods;

import de.hdodenhof.circleimageview.CircleImageView;

public class CompleteedMatchesListAdapter_second extends RecyclerView.Adapter<CompleteedMatchesListAdapter_second.ViewHolder> {

    private Context mCtx;
    CompleteMatchListingResponse completeMatchListing ;
    String  userId  ;
    /**
     * This is the process-wide ImageLoader instance. It is configured here and used by every bind
     * to load team logos.
     */
    protected ImageLoader imageLoader;
    /**
     * The placeholder image shows while loading, for an empty URI and on failure. Results are
     * cached in memory and on disk as RGB_565 bitmaps, which use two bytes per pixel instead of
     * four.
     */
    DisplayImageOptions options;

    public CompleteedMatchesListAdapter_second(Context mCtx, CompleteMatchListingResponse completeMatchListing ,String  userId) {
        this.mCtx = mCtx;
        this.completeMatchListing = completeMatchListing;
        this.userId = userId ;
        // Get singleton instance of ImageLoader
        imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
        // Create display options
        options = new DisplayImageOptions.Builder()

                .showImageOnLoading(R.mipmap.placeholder)
                .showImageForEmptyUri(R.mipmap.placeholder).showImageOnFail(R.mipmap.placeholder)
                .cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        // Create configuration for ImageLoader
        ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(mCtx);
        // init runs on the shared instance with a default configuration built from the adapter's
        // context. It has to happen before onBindViewHolder calls displayImage.
        imageLoader.init(config);

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //inflating and returning our view holder
        LayoutInflater inflater = LayoutInflater.from(mCtx);
        View view = inflater.inflate(R.layout.complete_match_listing_row, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        String logoBaseUrl = "https://scores.example/assets/uploads/logo/team/";
        // The entry's logo file name is appended to a fixed folder URL to build the image address.
        String teamLogo = completeMatchListing.getTotalMatchsDetails().get(position).getTeamLogo();

        // every fifth row (except the first) shows an ad banner
        if (position !=0 && position%5 ==0){

            // With the position test above, a list of 12 matches loads ads at positions 5 and 10.
            // Position 0 is excluded even though 0 % 5 is 0. The banner sits inside a normal match
            // row, which is still filled below.
            AdRequest adRequest = new AdRequest.Builder().build();
            holder.mAdManagerAdView.loadAd(adRequest);
            holder.mAdManagerAdView.setAdListener(new AdListener() {
                @Override
                public void onAdClicked() {
                }

                @Override
                public void onAdClosed() {
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    // A failed load is only printed, and the banner keeps its current visibility.
                    System.out.println("adLog" + loadAdError.toString());
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // A holder recycled from a non-ad position was set to GONE in the else branch.
                    // Its banner becomes visible again only once an ad has actually loaded.
                    if (holder.mAdManagerAdView.getVisibility() == View.GONE) {
                        holder.mAdManagerAdView.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onAdOpened() {

                }
            });
        }

        else {
            // Hiding the banner here also clears one left visible by a holder that was earlier
            // bound to an ad position.
            holder.mAdManagerAdView.setVisibility(View.GONE);
        }

        imageLoader.displayImage(logoBaseUrl+teamLogo, holder.imageView, options);

        holder.textViewTitle.setText(completeMatchListing.getTotalMatchsDetails().get(position).getName());

        holder.textViewcount.setText(completeMatchListing.getTotalMatchsDetails().get(position).getLocation());

        // The label and value are joined with an extra space, so a position of 3 reads "Your
        // Series Position:  3" with two spaces.
        holder.match_schdeule.setText("Your Series Position: "+" "+
                completeMatchListing.getTotalMatchsDetails().get(position).getPos());
        holder.match_schdeule2.setText("Match was scheduled on: "+" "+
                completeMatchListing.getTotalMatchsDetails().get(position).getScheduled());

        holder.title.setText("Match Title: "+" "+
                completeMatchListing.getTotalMatchsDetails().get(position).getMatch_title());

        // The click handler reads the list again at tap time, using the position captured when the
        // row was bound.
        holder.footer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mCtx, Match_detail_new.class);
                // Each field of the tapped match is saved under its own key through
                // CommonMethods.saveLoginPreferences before the activity starts. The intent itself
                // carries no extras.
                CommonMethods.saveLoginPreferences(mCtx,"Match_Team_ID", completeMatchListing.getTotalMatchsDetails().get(position).getTeamId());
                CommonMethods.saveLoginPreferences(mCtx,"Match_Name", completeMatchListing.getTotalMatchsDetails().get(position).getName());
                CommonMethods.saveLoginPreferences(mCtx,"Match_Location", completeMatchListing.getTotalMatchsDetails().get(position).getLocation());
                CommonMethods.saveLoginPreferences(mCtx,"Match_Schedule", completeMatchListing.getTotalMatchsDetails().get(position).getScheduled());
                CommonMethods.saveLoginPreferences(mCtx,"Match_Message", completeMatchListing.getTotalMatchsDetails().get(position).getMessage());
                CommonMethods.saveLoginPreferences(mCtx,"Match_ID", completeMatchListing.getTotalMatchsDetails().get(position).getMatchId());
                CommonMethods.saveLoginPreferences(mCtx,"Logo", completeMatchListing.getTotalMatchsDetails().get(position).getTeamLogo());
                CommonMethods.saveLoginPreferences(mCtx,"Complete_Match_Score", completeMatchListing.getTotalMatchsDetails().get(position).getMatchScore());
                CommonMethods.saveLoginPreferences(mCtx,"Team_Name", completeMatchListing.getTotalMatchsDetails().get(position).getTeamName());

                CommonMethods.saveLoginPreferences(mCtx,"rounds", completeMatchListing.getTotalMatchsDetails().get(position).getRounds());

                mCtx.startActivity(intent);
            }
        });


    }



    @Override
    public int getItemCount() {
        // Every match entry counts once, and ad banners live inside these rows, so they add no
        // items.
        return completeMatchListing.getTotalMatchsDetails().size();
    }

    /**
     * Holds the row's views, looked up once per inflated row so binding does not search the layout
     * again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView  textViewViewmember,textViewTitle,textViewcount
                ,match_schdeule,match_schdeule2;

        CircleImageView imageView;
        RelativeLayout footer;
        AdManagerAdView mAdManagerAdView;
        TextView title;

        public ViewHolder(View itemView) {
            super(itemView);

            textViewTitle = itemView.findViewById(R.id.tv_team_name);
            imageView = itemView.findViewById(R.id.pic);
            textViewcount = itemView.findViewById(R.id.tv_count);
            textViewViewmember = itemView.findViewById(R.id.view_score);
            footer = itemView.findViewById(R.id.footer);
            match_schdeule = itemView.findViewById(R.id.match_schdeule);
            match_schdeule2 = itemView.findViewById(R.id.match_schdeule2);
            title = itemView.findViewById(R.id.title);

            mAdManagerAdView = itemView.findViewById(R.id.adManagerAdView);

        }
    }
}
