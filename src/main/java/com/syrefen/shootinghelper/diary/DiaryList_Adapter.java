/*
 * Shows each folder in a DiaryList_Model list as a grid cell with its name in the stored diary
 * font color. A tap opens Notes_List for that folder's id. A long press asks for confirmation,
 * then deletes the folder from the database and removes it from the list. The list is the caller's
 * own ArrayList, so a removal here also shrinks the list Diary_List holds.
 */
package com.syrefen.shootinghelper.diary;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.syrefen.shootinghelper.R;
import com.syrefen.shootinghelper.utils.CommonMethods;

import java.util.ArrayList;

public class DiaryList_Adapter extends BaseAdapter {
    ArrayList<DiaryList_Model> list = new ArrayList<>();
    private Context mContext;

    public DiaryList_Adapter(Context c, ArrayList<DiaryList_Model> l) {
        list = l;
        mContext = c;

    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        View gridView;
        gridView = LayoutInflater.from(mContext).inflate(R.layout.grid, parent, false);
        TextView text = gridView.findViewById(R.id.text);
        LinearLayout linear = gridView.findViewById(R.id.linear);
        ImageView img = gridView.findViewById(R.id.image);
        // Icon tints alternate by position: 0, 2 and 4 use header_2_text_color, while 1, 3 and 5
        // use colorPrimary. After a delete, the cells below the deleted one swap tints.
        if (position % 2 == 0) {
            img.setColorFilter(mContext.getResources().getColor(R.color.header_2_text_color), PorterDuff.Mode.SRC_ATOP);
        } else {
            img.setColorFilter(mContext.getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
        }
        linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, Notes_List.class);
                // The id is sent as a string, made by joining it to an empty string.
                intent.putExtra("id", "" + list.get(position).getId());
                mContext.startActivity(intent);

            }
        });
        linear.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setMessage("Do you want to delete?");

                builder.setNegativeButton("No", null);
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // position is the value captured when this cell was bound.
                        // notifyDataSetChanged rebinds every cell, so the remaining cells get
                        // their new positions before any further press.
                        new MyLocalDatabase(mContext).delete_folder(list.get(position).getId());
                        list.remove(position);
                        notifyDataSetChanged();
                    }
                });
                builder.show();
                return true;
            }
        });

        text.setText(list.get(position).getName());
        // The font color is read from preferences on every bind, so a color saved by Diary_List
        // shows once the adapter is rebuilt.
        text.setTextColor(Color.parseColor(CommonMethods.get_diary_font_color(mContext)));
        return gridView;
    }
}
