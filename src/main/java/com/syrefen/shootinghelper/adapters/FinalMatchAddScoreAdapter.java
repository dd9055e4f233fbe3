/*
 * Shows a list of score entries, one row per model, each row displaying that entry's points text.
 * The list is read by reference, so changes to it appear once the adapter is notified.
 */
package com.syrefen.shootinghelper.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.syrefen.shootinghelper.R;
import com.syrefen.shootinghelper.model.FinalMatchAddScoreModelClass;
import com.syrefen.shootinghelper.model.TeamListingModelClass;

import java.util.ArrayList;
import java.util.List;

public class FinalMatchAddScoreAdapter extends RecyclerView.Adapter<FinalMatchAddScoreAdapter.ViewHolder> {


    //this context we will use to inflate the layout
    private Context mCtx;
    /**
     * Held as given and never copied; both the item count and binding read it, so it must not be
     * null.
     */
    private List<FinalMatchAddScoreModelClass> scores;
    private RecyclerView mRecyclerView;
    private ArrayList<TeamListingModelClass> teamModelClasses;
    BottomSheetDialog bottomSheetDialog;
    BottomSheetBehavior.BottomSheetCallback bottomSheetCallback;
    private LinearLayoutManager linearLayoutManager;

    BottomSheetBehavior bottomSheetBehavior;
    View bottomSheetView;

    public FinalMatchAddScoreAdapter(Context mCtx, List<FinalMatchAddScoreModelClass> scores) {
        this.mCtx = mCtx;
        this.scores = scores;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mCtx);
        View view = inflater.inflate(R.layout.final_match_add_score_row, null);


        return new ViewHolder(view);
    }

    public void onBindViewHolder(ViewHolder holder, final int position) {
        FinalMatchAddScoreModelClass score = scores.get(position);

        // The position indexes straight into the list, valid from 0 to size minus one as
        // getItemCount reports.
        holder.textViewTitle.setText(score.getPoints());


    }


    @Override
    public int getItemCount() {
        return scores.size();
    }


    //the class is hodling the list view
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView textViewTitle, textViewVAddScore, textViewRound, textViewRank, textViewTotalScore;
        ImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);

            // Only the points view is looked up; the other view fields stay null.
            textViewTitle = itemView.findViewById(R.id.points);

        }
    }


}
