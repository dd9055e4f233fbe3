/*
 * Binds each MatchDetail of a Final_detail_Model to a practice_shoot_row view, one row per entry
 * of getTotalMatchesDetails.
 */
package com.syrefen.shootinghelper.NewActivities;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syrefen.shootinghelper.R;
import com.syrefen.shootinghelper.activities.Final_detail_Model;

/**
 * The series of one practice match, one row each: "Series N", the shots' scores in order, the
 * series score and its X count. The mode is the row title's word ("Series").
 */
public class Practice_shoot_adapter extends RecyclerView.Adapter<Practice_shoot_adapter.ViewHolder> {
    private Context mCtx;
    private Final_detail_Model model;
    private String mode;

    public Practice_shoot_adapter(Context mCtx, Final_detail_Model model, String mode) {
        this.mCtx = mCtx;
        this.model = model;
        this.mode = mode;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.practice_shoot_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Row position indexes the same list whose size getItemCount returns, so positions always
        // stay in range.
        Final_detail_Model.MatchDetail series = model.getTotalMatchesDetails().get(position);
        // The title is the mode word, a space, then the series' type, for example mode "Series"
        // and type "3" give "Series 3".
        holder.title.setText(mode + " " + series.getType());
        // Shot scores are joined with two spaces, for example 10.2 and 9.8 give "10.2  9.8"; a
        // null list shows an empty line.
        holder.shots.setText(series.getShootScores() == null ? "" : TextUtils.join("  ", series.getShootScores()));
        // Round score and X count are concatenated as they come from the model, with no
        // formatting.
        holder.score.setText("Score: " + series.getRoundScore());
        holder.x.setText("X: " + series.getTotalX());
    }

    @Override
    public int getItemCount() {
        return model.getTotalMatchesDetails().size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView title, shots, score, x;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_rounds);
            shots = itemView.findViewById(R.id.shots);
            score = itemView.findViewById(R.id.tv_score);
            x = itemView.findViewById(R.id.X);
        }
    }
}
