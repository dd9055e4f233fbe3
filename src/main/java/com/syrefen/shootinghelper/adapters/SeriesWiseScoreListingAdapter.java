/*
 * Lists per-series scores from a SeriesWiseScorePArser result, one row per result entry. Each row
 * shows the entry's round score and a title built from its type. The adapter only reads the parser
 * object it was given and keeps no state of its own.
 */
package com.syrefen.shootinghelper.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syrefen.shootinghelper.NewActivities.SeiesWiseScoreResult;
import com.syrefen.shootinghelper.NewActivities.SeriesWiseScorePArser;
import com.syrefen.shootinghelper.R;

public class SeriesWiseScoreListingAdapter extends RecyclerView.Adapter<SeriesWiseScoreListingAdapter.ViewHolder> {
    private Context mCtx;
    SeriesWiseScorePArser seriesWiseScore;

    public SeriesWiseScoreListingAdapter(Context mCtx, SeriesWiseScorePArser seriesWiseScore) {
        this.mCtx = mCtx;
        this.seriesWiseScore = seriesWiseScore;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.series_wise_score_row, null);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.textViewScore.setText(seriesWiseScore.getResult().get(position).getRoundScore());
        // The title joins a fixed prefix and the entry's type, so a type of "3" displays as
        // "Series 3".
        holder.textViewTitle.setText("Series "+seriesWiseScore.getResult().get(position).getType());


    }


    @Override
    public int getItemCount() {
        // The row count equals the number of result entries, so positions passed to
        // onBindViewHolder always index into that same list.
        return seriesWiseScore.getResult().size()  ;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView textViewTitle, textViewScore;
        LinearLayout linearLayout;
        ImageView imageView;

        /**
         * Only the title and score views are looked up; linearLayout and imageView are never
         * assigned in this holder.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            textViewTitle = itemView.findViewById(R.id.play);
            textViewScore = itemView.findViewById(R.id.tv_score);

        }
    }

    }
