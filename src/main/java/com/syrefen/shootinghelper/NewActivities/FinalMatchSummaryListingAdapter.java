/*
 * Binds the message list of a final-match result to rows showing each player's logo, name, TS
 * score and X count. The shared ImageLoader loads each logo asynchronously from a fixed upload
 * folder followed by the player's logo file name, and it shows a placeholder while loading, for an
 * empty URI and on failure. The row count and the row contents both read
 * finalMatchResult.getMessage(), so that list must stay non-null for as long as the adapter is
 * attached.
 */
package com.syrefen.shootinghelper.NewActivities;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.syrefen.shootinghelper.R;

public class FinalMatchSummaryListingAdapter extends RecyclerView.Adapter<FinalMatchSummaryListingAdapter.ViewHolder> {

    FinalMatchResultPlayerListingResponse finalMatchResult;
    DisplayImageOptions options;
    protected ImageLoader imageLoader;
    private Context mCtx;

    public FinalMatchSummaryListingAdapter(Context mCtx, FinalMatchResultPlayerListingResponse finalMatchResult) {
        this.mCtx = mCtx;
        this.finalMatchResult = finalMatchResult;
        // ImageLoader is a process-wide singleton, and the init call below configures it with
        // default settings from this context.
        imageLoader = ImageLoader.getInstance();

        options = new DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.placeholder) // resource or drawable
                .showImageForEmptyUri(R.mipmap.placeholder) // resource or drawable
                .showImageOnFail(R.mipmap.placeholder) // resource or drawable
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        imageLoader.init(ImageLoaderConfiguration.createDefault(mCtx));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with a null parent, so layout params on the row's root element in
        // XML are not applied.
        View view = LayoutInflater.from(mCtx).inflate(R.layout.activity_match_summary_lising_row, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        String playerLogo = finalMatchResult.getMessage().get(position).getPlayerLogo();
        String imageUrl = "https://api.example/assets/uploads/logo/team/";
        // For a logo value "a.png" the URL is the folder path followed by "a.png"; a null logo
        // gives a URL ending in the text "null".
        String logourl = imageUrl + playerLogo;
        imageLoader.displayImage(logourl, holder.imageView, options);
        // The TS and TX labels put a line break before the value, so each one shows on two lines.
        holder.textViewScore.setText("TS:\n" + finalMatchResult.getMessage().get(position).getTs());
        holder.textViewTitle.setText(finalMatchResult.getMessage().get(position).getPlayerName());
        holder.textViewX.setText("TX:\n" + finalMatchResult.getMessage().get(position).getX());
    }


    @Override
    public int getItemCount() {
        return finalMatchResult.getMessage().size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView textViewTitle, textViewScore;
        TextView textViewX;
        ImageView imageView;

        LinearLayout linearLayout;


        public ViewHolder(View itemView) {
            super(itemView);

            textViewTitle = itemView.findViewById(R.id.tv_rounds);
            textViewScore = itemView.findViewById(R.id.play);
            imageView = itemView.findViewById(R.id.pic);
            textViewX = itemView.findViewById(R.id.tv_score);


        }

    }
}
