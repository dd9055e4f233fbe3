/*
 * Feeds a grid of saved notes, inflating a new row layout on every getView call and filling its
 * card, title, HTML preview and rich-text editor with the note's content and colors. Every fifth
 * position after the first requests an ad banner, and every other row hides the ad view. Tapping
 * the card, the click view or the frame starts Edito with the note's fields as extras through
 * startActivityForResult on the hosting Activity, so the context passed in must be an Activity for
 * that cast to succeed.
 */
package com.syrefen.shootinghelper.diary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.syrefen.shootinghelper.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.dankito.richtexteditor.android.RichTextEditor;

public class Notes_Adapter extends BaseAdapter{

    /**
     * The constructor replaces this with the caller's list reference, so the adapter shows
     * whatever that list holds.
     */
    ArrayList<DiaryList_Model> list=new ArrayList<>();
    private Context mContext;
    /**
     * Overwritten on every getView call, so it always points at the most recently built row's ad
     * view; the listener uses the final local adView so that each callback acts on its own row.
     */
    private AdManagerAdView mAdManagerAdView;
    // Constructor
    public Notes_Adapter(Context c,ArrayList<DiaryList_Model> list){

        this.list         = list;
        mContext      = c;

    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent){
        LayoutInflater mInflater =LayoutInflater.from(mContext);
        // convertView is not reused, so every bind builds fresh views, listeners and, on ad
        // positions, a fresh ad request.
        View row =mInflater.inflate(R.layout.notes,parent,false);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdManagerAdView =row.findViewById(R.id.adManagerAdView);
        final AdManagerAdView adView = mAdManagerAdView;
        // every fifth row after the first shows an ad
        if(position%5==0 && position!=0){
            // For example positions 5, 10 and 15 load an ad, while positions 0 through 4 hide the
            // ad view.
            mAdManagerAdView.loadAd(adRequest);
            mAdManagerAdView.setAdListener(new AdListener() {
                @Override
                public void onAdClicked() {
                    // Code to be executed when the user clicks on an ad.
                }

                @Override
                public void onAdClosed() {
                    // Code to be executed when the user is about to return
                    // to the app after tapping on an ad.
                }

                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    // Code to be executed when an ad request fails.
                    System.out.println("notesAd"+ adError.toString());
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // A loaded ad makes its view visible again if it had been set to GONE.
                    if(adView.getVisibility()==View.GONE){
                        adView.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onAdOpened() {
                    // Code to be executed when an ad opens an overlay that
                    // covers the screen.
                }
            });

        }
        else{
            // Rows without an ad remove the ad view from the layout entirely.
            mAdManagerAdView.setVisibility(View.GONE);
        }

        final CardView card=row.findViewById(R.id.card);
        String color = list.get(position).getColor();
        // The stored hex string is parsed here; Color.parseColor throws IllegalArgumentException
        // for a string it cannot read.
        card.setCardBackgroundColor(Color.parseColor(color));
        TextView title = row.findViewById(R.id.title);
        title.setText(list.get(position).getTitle());
        title.setTypeface(ResourcesCompat.getFont(mContext,R.font.extrabold));
        TextView textView1= row.findViewById(R.id.textView1);
        // The note's name field holds the editor's HTML, which Html.fromHtml turns into a styled
        // preview; the same HTML is loaded into the editor below.
        textView1.setText(Html.fromHtml(list.get(position).getName()));
        textView1.setTextColor(Color.parseColor(list.get(position).getFont_color()));
        title.setTextColor(Color.parseColor(list.get(position).getFont_color()));
        RichTextEditor editor = row.findViewById(R.id.editor);
        editor.setHtml(list.get(position).getName());
        editor.setBackgroundColor(Color.parseColor(color));
        editor.setEditorFontColor(Color.parseColor(list.get(position).getFont_color()));
        editor.setEditorFontFamily("font/poppins_regular.ttf");
        // The card, the click view and the frame each open the same screen with identical extras
        // taken from the row's position.
        card.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext, Edito.class);
                intent.putExtra("id",list.get(position).getId());
                // Sends the HTML content under "name" along with the id, colors and title of this
                // note.
                intent.putExtra("name",list.get(position).getName());
                intent.putExtra("color",list.get(position).getColor());
                intent.putExtra("title",list.get(position).getTitle());
                intent.putExtra("font_color",list.get(position).getFont_color());
                ((Activity)mContext).startActivityForResult(intent,0);
            }
        });
        View click = row.findViewById(R.id.click);
        click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext, Edito.class);
                intent.putExtra("id",list.get(position).getId());
                intent.putExtra("name",list.get(position).getName());
                intent.putExtra("color",list.get(position).getColor());
                intent.putExtra("title",list.get(position).getTitle());
                intent.putExtra("font_color",list.get(position).getFont_color());
                ((Activity)mContext).startActivityForResult(intent,0);
            }
        });
        FrameLayout linear1 = row.findViewById(R.id.linear);
        linear1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext, Edito.class);
                intent.putExtra("id",list.get(position).getId());
                intent.putExtra("name",list.get(position).getName());
                intent.putExtra("color",list.get(position).getColor());
                intent.putExtra("title",list.get(position).getTitle());
                intent.putExtra("font_color",list.get(position).getFont_color());
                ((Activity)mContext).startActivityForResult(intent,0);
            }
        });

        return row;

    }



    /**
     * Builds a new map on each call from indexes 0 to 3 to font asset paths; getContentface
     * returns the same mapping.
     */
    public Map<Integer, String> getHeadingTypeface() {
        Map<Integer, String> typefaceMap = new HashMap<Integer, String>();
        typefaceMap.put(0, "font/light.ttf");
        typefaceMap.put(1, "font/greycliffbold.ttf");
        typefaceMap.put(2, "font/italic.ttf");
        typefaceMap.put(3, "font/extrabold.ttf");
        return typefaceMap;

    }


    public Map<Integer, String> getContentface() {
        Map<Integer, String> typefaceMap = new HashMap<Integer, String>();
        typefaceMap.put(0, "font/light.ttf");
        typefaceMap.put(1, "font/greycliffbold.ttf");
        typefaceMap.put(2, "font/italic.ttf");
        typefaceMap.put(3, "font/extrabold.ttf");
        return typefaceMap;
    }
}
