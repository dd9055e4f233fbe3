/*
 * Fills a grid with one rounded swatch per color string in the list, and outlines only the swatch
 * at the position given to the constructor. Colors_Activity builds a new adapter with the new
 * position after each tap, so the outline moves by replacing the adapter, not by changing this
 * one.
 */
package com.syrefen.shootinghelper.diary;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.syrefen.shootinghelper.R;

import java.util.ArrayList;

public class Color_Adapter extends BaseAdapter {
    ArrayList<Color_Model> list = new ArrayList<>();
    private Context mContext;
    /**
     * Index of the swatch to outline. -1, or any value outside the list, matches no cell, so no
     * swatch is outlined.
     */
    int position_selected;

    public Color_Adapter(Context c, ArrayList<Color_Model> l, int position) {
        list = l;
        mContext = c;
        position_selected = position;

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
        gridView = LayoutInflater.from(mContext).inflate(R.layout.color, parent, false);
        LinearLayout linear = gridView.findViewById(R.id.linear);
        linear.setBackgroundResource(R.drawable.tags_rounded_corners);
        if (position_selected == position) {
            // mutate() gives this cell its own drawable, so setting its color and stroke does not
            // change other cells that load the same resource.
            GradientDrawable drawable = (GradientDrawable) linear.getBackground().mutate();
            drawable.setColor(Color.parseColor(list.get(position).getColors()));
            drawable.setStroke(3, Color.BLACK);
        } else {
            GradientDrawable drawable = (GradientDrawable) linear.getBackground().mutate();
            drawable.setColor(Color.parseColor(list.get(position).getColors()));
            drawable.setStroke(0, Color.WHITE);
        }


        return gridView;
    }


}
