/*
 * Shows one editable score row for each entry of shootInitiateListingResponse.getResult() and
 * writes every edit back into that entry's shoot score, so the holder of the response can read the
 * edited values later. onBindViewHolder sets the row title, shows the stored score with no watcher
 * attached, limits input to whole numbers 0 to 10, and then attaches a new TextWatcher tied to the
 * bound position. The round id, user id and session id are read again from CommonMethods on each
 * bind.
 */
package com.syrefen.shootinghelper.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.syrefen.shootinghelper.R;
import com.syrefen.shootinghelper.activities.my_matches.InputFilterIntRange;
import com.syrefen.shootinghelper.responseparser.ShootInitiateListingResponse;
import com.syrefen.shootinghelper.responseparser.ShootResult;
import com.syrefen.shootinghelper.utils.CommonMethods;

import java.util.ArrayList;
import java.util.List;

public class ChancesListingAdapter extends RecyclerView.Adapter<ChancesListingAdapter.ViewHolder> {
    private Context mCtx;
    private ProgressDialog mProgressDialog;
    ShootInitiateListingResponse shootInitiateListingResponse;
    private String Round_ID, UserId, SessionID;
    String selectedPos;
    private Typeface typeface;
    private String Chancess = "5 Chances";
    private String Roundss = "1 Round";
    private ArrayList<String> allValues;
    private Spinner spinnerChances, spinnerFeet;
    private Dialog dialog;
    int pos = -1;
    private int Roundposition;

    GridView grid;
    Button buttonAdd, buttonAddScore;

    List<String> grid_;


    /**
     * Keeps the response by reference, so score edits made through this adapter change the
     * caller's object.
     */
    public ChancesListingAdapter(Context mCtx, ShootInitiateListingResponse shootInitiateListingResponse, Button buttonAddScore) {
        this.mCtx = mCtx;
        this.shootInitiateListingResponse = shootInitiateListingResponse;
        this.buttonAddScore = buttonAddScore;

        mProgressDialog = new ProgressDialog(mCtx);
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage("Please wait..");
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.activitty_chaces_row,null);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder,final int position) {
        // The title is "Shoots " followed by the entry's shoot type.
        holder.textViewTitle.setText("Shoots " + shootInitiateListingResponse.getResult().get(position).getShootType());

        Round_ID = CommonMethods.getRoundID(mCtx);
        allValues = new ArrayList<>();

        // The watcher of the entry this row showed before is taken off, so it writes no more.
        holder.editTextScoreAdd.removeTextChangedListener(holder.watcher);
        // Appending "" turns the score into a string so it can be compared with "0". A score of
        // "0" counts as not entered, and the field is left blank.
        if (!(shootInitiateListingResponse.getResult().get(position).getShootScore() + "").equals("0")) {
            // The text is set before the new watcher is added, so filling the field on bind does
            // not write back into the model.
            holder.editTextScoreAdd.setText(shootInitiateListingResponse.getResult().get(position).getShootScore());
        } else {
            holder.editTextScoreAdd.setText("");
        }

        // Scores are limited to whole numbers from 0 to 10
        InputFilterIntRange filter = new InputFilterIntRange(0, 10);
        holder.editTextScoreAdd.setFilters(new InputFilter[]{filter});
        holder.editTextScoreAdd.setOnFocusChangeListener(filter);

        // The watcher captures the position of this bind. Because the previous watcher was
        // removed, a row rebound from position 2 to 7 writes only into entry 7.
        holder.watcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Stores the whole field text, so clearing the field saves "" rather than "0"; on
                // the next bind both show as blank.
                shootInitiateListingResponse.getResult().get(position).setShootScore(holder.editTextScoreAdd.getText().toString());

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        holder.editTextScoreAdd.addTextChangedListener(holder.watcher);
        // mCtx is cast to Activity here, so constructing the adapter with a non-Activity context
        // throws ClassCastException on the first bind.
        UserId = CommonMethods.getID((Activity) mCtx);
        SessionID = CommonMethods.Sessionid((Activity) mCtx);

        typeface = ResourcesCompat.getFont(mCtx, R.font.poppins_regular);

    }

    @Override
    public int getItemCount() {
        // One row per result entry; the result list must be non-null when the RecyclerView asks
        // for the count.
        return shootInitiateListingResponse.getResult().size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView textViewTitle, textViewViewScore, textViewadd;
        EditText editTextScoreAdd;
        TextWatcher watcher;
        ImageView imageView;
        LinearLayout linearLayout;

        public ViewHolder(View itemView) {
            super(itemView);

            textViewTitle = itemView.findViewById(R.id.tv_chance_name);
            textViewadd = itemView.findViewById(R.id.ok);
            editTextScoreAdd = itemView.findViewById(R.id.et_score);
        }
    }
}
