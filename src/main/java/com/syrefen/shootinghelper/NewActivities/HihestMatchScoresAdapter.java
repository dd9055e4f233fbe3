/*
 * Lists a player's highest-scoring matches with each match score and creation date, and opens
 * Practice_shoot_detail when a row is tapped. Rows read highestScores.getResult() by position, and
 * every intent carries the player ID given to the constructor plus that match's ID, name, location
 * and date as extras. The result list must be non-null, because getItemCount takes the row count
 * from it.
 */
package com.syrefen.shootinghelper.NewActivities;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.syrefen.shootinghelper.R;
import com.syrefen.shootinghelper.activities.my_matches.Practice_shoot_detail;

import de.hdodenhof.circleimageview.CircleImageView;

public class HihestMatchScoresAdapter extends RecyclerView.Adapter<HihestMatchScoresAdapter.ViewHolder> {

    PlayerHighestScoreResponseParse highestScores;
    DisplayImageOptions options;
    protected ImageLoader imageLoader;
    private Context mCtx;
    /**
     * The same player ID goes into every row's intent, whatever the row data holds.
     */
    String PLayerId;

    public HihestMatchScoresAdapter(Context mCtx, PlayerHighestScoreResponseParse highestScores,String PLayerId) {
        this.mCtx = mCtx;
        this.highestScores = highestScores;
        this.PLayerId = PLayerId;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means layout params on the row's root element in XML are
        // not applied.
        View view = LayoutInflater.from(mCtx).inflate(R.layout.hihestscore_row, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        holder.textViewTitle.setText(highestScores.getResult().get(position).getMatchScore());
        holder.textViewDate.setText("Date: " + highestScores.getResult().get(position).getCreatedAt());


        // A new listener is set on every bind. It keeps the bound position and looks up that row's
        // data only when the row is tapped.
        holder.click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail screen starts from mCtx, which PracticeMatchScoreFragment passes as
                // its activity.
                Intent in = new Intent(mCtx, Practice_shoot_detail.class);
                in.putExtra("player_id",PLayerId);
                in.putExtra("match_id", highestScores.getResult().get(position).getMatchId());
                in.putExtra("name", highestScores.getResult().get(position).getName());
                in.putExtra("location", highestScores.getResult().get(position).getLocation());
                in.putExtra("date", highestScores.getResult().get(position).getCreatedAt());
                mCtx.startActivity(in);
            }
        });
    }

    @Override
    public int getItemCount() {
        return highestScores.getResult().size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView textViewTitle, textViewDate;
        RelativeLayout click;
        CircleImageView imageView;
        public ViewHolder(View itemView) {
            super(itemView);
            textViewTitle = itemView.findViewById(R.id.lastmatchScore);
            textViewDate = itemView.findViewById(R.id.date3);
            click = itemView.findViewById(R.id.click);

        }

    }
}
