/*
 * Shows one editable decimal score row for each entry of a Shoot_Res result, reusing the chances
 * row layout. onBindViewHolder formats the stored ind_scores, limits typing to 0.0 through 10.9
 * with InputF, and attaches a new TextWatcher that writes each edit back into the entry at the
 * bound position. The response is kept by reference, so the caller sees the edited scores.
 */
package com.syrefen.shootinghelper.adapters;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syrefen.shootinghelper.InputF;
import com.syrefen.shootinghelper.R;
import com.syrefen.shootinghelper.responseparser.ShootResult1;
import com.syrefen.shootinghelper.responseparser.Shoot_Res;

public class ChancesListingAdapter_final extends RecyclerView.Adapter<ChancesListingAdapter_final.ViewHolder> {
    private Context mCtx;
    Shoot_Res shootInitiateListingResponse;


    public ChancesListingAdapter_final(Context mCtx, Shoot_Res shootInitiateListingResponse) {
        this.mCtx = mCtx;
        this.shootInitiateListingResponse = shootInitiateListingResponse;


    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.activitty_chaces_row,null);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder,final int position) {

        // The watcher of the entry this row showed before is taken off, so it writes no more.
        holder.editTextScoreAdd.removeTextChangedListener(holder.watcher);
        // A value of "0" is treated as not entered and leaves the field blank.
        if (!(shootInitiateListingResponse.getResult().get(position).getInd_scores() + "").equals("0")) {
            // Values with a point are reformatted to one decimal place, so "8.50" shows as "8.5".
            // Whole values such as "9" are shown as stored. "0.0" is not equal to "0", so it is
            // shown rather than left blank.
            String num=shootInitiateListingResponse.getResult().get(position).getInd_scores() + "";
            if (num.contains(".")){
                holder.editTextScoreAdd.setText(""+String.format("%.1f", Float.parseFloat(num)));
            } else {
                holder.editTextScoreAdd.setText(""+num);
            }
        } else {
            holder.editTextScoreAdd.setText("");
        }

        // Decimal scores from 0.0 to 10.9
        InputF filter = new InputF(0.0, 10.9);

        // Set on each bind so the keyboard offers a decimal point, matching the 0.0 to 10.9 range
        // of the filter.
        holder.editTextScoreAdd.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

        holder.editTextScoreAdd.setFilters(new InputFilter[]{filter});

        // Replaces the watcher removed above and captures this bind's position, so edits land only
        // in the entry the row now shows.
        holder.watcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The field text is stored as typed, without the one-decimal formatting applied
                // when binding.
                shootInitiateListingResponse.getResult().get(position).setInd_scores(holder.editTextScoreAdd.getText().toString());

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


    }


    @Override
    public int getItemCount() {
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
