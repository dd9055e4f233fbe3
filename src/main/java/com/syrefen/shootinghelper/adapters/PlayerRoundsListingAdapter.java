/*
 * Shows one row per round from a practice-round response, each with its series type, round score
 * and X count. A tap on a row's play view opens the chances screen for that round.
 * onBindViewHolder fills the row from the result list at the bound position and attaches the click
 * listener. The listener saves the round ID in preferences under "RoundID" and also puts it in the
 * intent, so the next screen gets it both ways. getItemCount reads the same result list, so every
 * bound position is a valid index into it.
 */
package com.syrefen.shootinghelper.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.syrefen.shootinghelper.R;
import com.syrefen.shootinghelper.activities.PlayerChnacesListingActivity;
import com.syrefen.shootinghelper.model.RoundListingModelClass;
import com.syrefen.shootinghelper.requestParser.Practice_round_parser;
import com.syrefen.shootinghelper.utils.CommonMethods;

import java.util.List;

public class PlayerRoundsListingAdapter extends RecyclerView.Adapter<PlayerRoundsListingAdapter.ViewHolder> {
    private Spinner spinnerFeet,spinnerChances;
    private Dialog dialog;
    private Context mCtx;
    private int Roundposition;
    private String SessionID,UserId,MatchID;
    Button buttonAdd;
    private List<RoundListingModelClass> homePageCategoryModels;
    private Typeface typeface;
    private ProgressDialog mProgressDialog;
    private String Chancess = "5 Chances", Roundss = "1 Round";
    Practice_round_parser playerRoundListingResponse;
    String match_ID;
    String selectedPos;

    /**
     * The context must be an Activity, because binding casts it to one when it reads the user and
     * session IDs.
     */
    public PlayerRoundsListingAdapter(Context mCtx, Practice_round_parser playerRoundListingResponse, String match_id) {
        this.mCtx = mCtx;
        this.playerRoundListingResponse = playerRoundListingResponse;
        this.match_ID = match_id;

        // The progress dialog is indeterminate and cannot be dismissed with back or by touching
        // outside it. It is configured once per adapter.
        mProgressDialog= new ProgressDialog(mCtx);
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage("Please wait..");

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.activity_rounds_lising_row, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
     // All three texts read the result entry at the bound position. For example, a result whose
     // type is "2" gets the title "Series 2".
     holder.textViewTitle.setText("Series "+playerRoundListingResponse.getResult().get(position).getType());
     holder.textViewViewScore.setText("Score: "+playerRoundListingResponse.getResult().get(position).getRoundScore());
     holder.X.setText("X: "+playerRoundListingResponse.getResult().get(position).getTotal_x());
     // This cast throws ClassCastException on the first bind if the constructor was given any
     // Context that is not an Activity.
     UserId= CommonMethods.getID((Activity) mCtx);
     SessionID= CommonMethods.Sessionid((Activity) mCtx);
     MatchID= match_ID;
        typeface = ResourcesCompat.getFont(mCtx,R.font.poppins_regular);
        holder.textViewadd.setVisibility(View.VISIBLE);
        holder.textViewadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Adapter positions start at zero, so the first row gives Roundposition 1 and
                // selectedPos "1".
                Roundposition = holder.getAdapterPosition() + 1;
                selectedPos= Integer.toString(Roundposition);
                // The round ID comes from the position captured when the row was bound, not from
                // the getAdapterPosition value read just above.
                CommonMethods.saveLoginPreferences(mCtx,"RoundID",playerRoundListingResponse.getResult().get(position).getRoundId());
                String roundID=playerRoundListingResponse.getResult().get(position).getRoundId();
                Intent intent=new Intent(mCtx, PlayerChnacesListingActivity.class);
                // Despite its key name, the "selectedPos" extra carries the round ID. The
                // "position" extra carries the series type.
                intent.putExtra("selectedPos",roundID);
                intent.putExtra("position",playerRoundListingResponse.getResult().get(position).getType());
                mCtx.startActivity(intent);
                CommonMethods.isOnline(mCtx);


            }
        });

    }


    @Override
    public int getItemCount() {
        // The row count is the size of the result list, so an empty result shows no rows.
        return playerRoundListingResponse.getResult().size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        TextView textViewTitle,textViewadd,textViewViewScore,X;
        ImageView imageView;
        LinearLayout linearLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            textViewTitle = itemView.findViewById(R.id.tv_rounds);
            textViewadd = itemView.findViewById(R.id.play);
            textViewViewScore = itemView.findViewById(R.id.tv_score);
            X = itemView.findViewById(R.id.X);


        }
    }

        }
