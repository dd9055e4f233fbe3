/*
 * Shows a completed match's shooters as a ranked list, one practice_shoot_row per entry of the
 * model's match-detail list. Each row gets a rank taken from the list position, the shooter's
 * name, the ts score labelled by mode, and the X count. A tap opens Completed_summery with that
 * shooter's id and this match's id. The model's list is read on every bind and count, so it must
 * already be in rank order and must not change without the adapter being notified.
 */
package com.syrefen.shootinghelper.activities.my_matches;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syrefen.shootinghelper.R;
import com.syrefen.shootinghelper.activities.Final_detail_Model;

/**
 * The shooters of a completed match, best first: in "Series" mode their total over the series, in
 * "final" mode their score in the match's final. A row opens the shooter's series (Completed_summery).
 */
public class Score_Adapter extends RecyclerView.Adapter<Score_Adapter.ViewHolder> {
    private Context mCtx;
    private Final_detail_Model model;
    /**
     * Only the exact string "final" switches the label to "Final: "; any other value, including
     * null, shows "Score: ".
     */
    private String mode;
    /**
     * Sent to Completed_summery as "match_id" so it can load this match's series for the tapped
     * shooter.
     */
    private String matchId;
    /** The signed-in coach. */
    private String userId;

    public Score_Adapter(Context mCtx, Final_detail_Model model, String mode, String matchId, String userId) {
        this.mCtx = mCtx;
        this.model = model;
        this.mode = mode;
        this.matchId = matchId;
        this.userId = userId;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.practice_shoot_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Final_detail_Model.MatchDetail player = model.getTotalMatchesDetails().get(position);
        // Rank is position + 1, so position 0 shows "1. " followed by the name; the numbering is
        // only right because the list arrives sorted.
        holder.title.setText((position + 1) + ". " + player.getPlayerName());
        // Both modes show the same ts field; mode changes only the label in front of it.
        holder.score.setText(("final".equals(mode) ? "Final: " : "Score: ") + player.getTs());
        holder.x.setText("X: " + player.getTotalX());
        // Set on every bind because holders are recycled; the listener captures this row's player,
        // so a reused view never opens the previous shooter.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mCtx, Completed_summery.class);
                intent.putExtra("player_id", player.getPlayerId());
                intent.putExtra("match_id", matchId);
                mCtx.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Same list that onBindViewHolder indexes, so every bound position is within range.
        return model.getTotalMatchesDetails().size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView title, score, x;

        ViewHolder(View itemView) {
            super(itemView);
            // The practice row's ids are reused here: tv_rounds holds the rank and name rather
            // than a round.
            title = itemView.findViewById(R.id.tv_rounds);
            score = itemView.findViewById(R.id.tv_score);
            x = itemView.findViewById(R.id.X);
        }
    }
}
