/*
 * Lists Step2ModelClass items, one row each with team name, an image from a drawable resource,
 * score, rounds and rank, and opens a bottom sheet when a row's add-score control is tapped. The
 * sheet and its dialog sit in adapter fields rebuilt by each onCreateViewHolder, so every row
 * opens the one built most recently. The dismiss listener keeps the sheet collapsed after closing,
 * and the state callback closes the dialog when the sheet is dragged to hidden. No input is read
 * from the sheet in this adapter.
 */
package com.syrefen.shootinghelper.adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.syrefen.shootinghelper.R;
import com.syrefen.shootinghelper.model.Step2ModelClass;

import java.util.List;

public class Step3Adapter extends RecyclerView.Adapter<Step3Adapter.ViewHolder> {
    private Context mCtx;
    private List<Step2ModelClass> teams;
    BottomSheetDialog bottomSheetDialog;
    BottomSheetBehavior bottomSheetBehavior;
    BottomSheetBehavior.BottomSheetCallback bottomSheetCallback;
    View bottomSheetView;

    /**
     * The list is kept by reference, so changes to it appear once the caller notifies the adapter.
     */
    public Step3Adapter(Context mCtx, List<Step2ModelClass> teams) {
        this.mCtx = mCtx;
        this.teams = teams;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mCtx);
        View view = inflater.inflate(R.layout.activity_step3_players_row, null);
        // Each new holder inflates activity_step3_add_score into a new dialog and replaces the
        // shared fields.
        bottomSheetView = inflater.inflate(R.layout.activity_step3_add_score, null);
        bottomSheetDialog = new BottomSheetDialog(mCtx);
        bottomSheetDialog.setContentView(bottomSheetView);
        bottomSheetBehavior = BottomSheetBehavior.from((View) bottomSheetView.getParent());
        bottomSheetBehavior.setBottomSheetCallback(bottomSheetCallback);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        Step2ModelClass team = teams.get(position);

        holder.textViewTitle.setText(team.getTeamname());
        // getImage is used as a drawable resource id.
        holder.imageView.setImageDrawable(mCtx.getResources().getDrawable(team.getImage()));
        holder.textViewTotalScore.setText(team.getScore());
        holder.textViewRound.setText(team.getRounds());
        holder.textViewRank.setText(team.getRank());

        // The dialog listeners and the state callback are reassigned on every bind, so only the
        // latest assignment is in effect.
        bottomSheetDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {

            }
        });

        bottomSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        });

        holder.textViewVAddScore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Expanded before showing, since each dismissal leaves the sheet collapsed.
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                bottomSheetDialog.show();
            }
        });

        bottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // A sheet dragged to hidden dismisses its dialog, which then runs the collapse in
                // the dismiss listener.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    bottomSheetDialog.dismiss();
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        };
    }

    @Override
    public int getItemCount() {
        return teams.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView textViewTitle, textViewTotalScore, textViewRank, textViewRound, textViewVAddScore;
        ImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);
            textViewTitle = itemView.findViewById(R.id.name);
            imageView = itemView.findViewById(R.id.pic);
            textViewVAddScore = itemView.findViewById(R.id.add_score);
            textViewTotalScore = itemView.findViewById(R.id.total_score);
            textViewRound = itemView.findViewById(R.id.total_round);
            textViewRank = itemView.findViewById(R.id.rank);
        }
    }
}
