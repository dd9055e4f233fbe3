/*
 * Shows a list of MusicModelClass entries, each with its getMusic text as the title and its
 * getImage value as the image background resource. A tap opens SoundActivity with the row position
 * and passes the same getMusic text as both the url and the name extras.
 */
package com.syrefen.shootinghelper.adapters.final_match;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syrefen.shootinghelper.R;
import com.syrefen.shootinghelper.activities.SoundActivity;
import com.syrefen.shootinghelper.model.MusicModelClass;

import java.util.List;

public class Sounds_adapter extends RecyclerView.Adapter<Sounds_adapter.ViewHolder> {

    private int positon;
    Context mCtx;
    List<MusicModelClass> music;

    public Sounds_adapter(Context mCtx, List<MusicModelClass> music) {
        this.mCtx = mCtx;
        this.music = music;
    }

    @NonNull
    @Override
    public Sounds_adapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //inflating and returning our view holder
        LayoutInflater inflater = LayoutInflater.from(mCtx);
        View view = inflater.inflate(R.layout.sound_row, null);
        return new Sounds_adapter.ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull Sounds_adapter.ViewHolder holder, int position) {
        holder.textViewTitle.setText(music.get(position).getMusic());
        // getImage must return a drawable resource id, because it is used as the image's
        // background resource.
        holder.imageView.setBackgroundResource(music.get(position).getImage());


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mCtx, SoundActivity.class);
                // The handler uses the position captured at bind time to look up the entry again
                // when tapped.
                intent.putExtra("Position", position);
                intent.putExtra("url", music.get(position).getMusic());
                intent.putExtra("name", music.get(position).getMusic());
                mCtx.startActivity(intent);
            }
        });

    }


    @Override
    public int getItemCount() {
        // The row count is the list's size, so an empty list shows no rows.
        return music.size();
    }


    /**
     * Only the title and image views are looked up from sound_row; the other fields stay null.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView textViewViewScore, textViewadd, textViewTitle;
        ImageView imageView;
        EditText editTextScoreAdd;
        LinearLayout linearLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            textViewTitle = itemView.findViewById(R.id.tv_team_name);
            imageView = itemView.findViewById(R.id.pic);

        }
    }
}
