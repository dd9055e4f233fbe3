/*
 * Lists the notes of one folder whose id arrives as the "id" extra. loadNotes queries
 * MyLocalDatabase.get_notes, turns each row into a DiaryList_Model, attaches a new Notes_Adapter
 * and switches between the grid and the empty-state label. The create button opens Editor with the
 * same folder id, and every returning activity triggers a reload, so saved notes appear on return.
 * The grid, folder id, database and list are static, so each new instance overwrites them.
 */
package com.syrefen.shootinghelper.diary;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.syrefen.shootinghelper.R;

import java.util.ArrayList;

public class Notes_List extends Activity {
    /**
     * Static, so the field outlives this activity and the next onCreate replaces it.
     */
    public static GridView gridview;
    ImageView menu;
    public static String id;
    public static MyLocalDatabase database;
    TextView no_record;
    LinearLayout linear;
    public static ArrayList<DiaryList_Model> list;
    private InterstitialAd mInterstitialAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notes_list);
        menu=findViewById(R.id.menu);
        linear=findViewById(R.id.linear);


        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.showContextMenu();
            }
        });
        // Lets the plain click on the menu icon open a context menu for it.
        registerForContextMenu(menu);
        no_record=findViewById(R.id.no_record);
        gridview = findViewById(R.id.grid);
        findViewById(R.id.back_button).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Must be set before loadNotes() runs, because get_notes filters on it.
        id=getIntent().getStringExtra("id");
        list=new ArrayList<>();
        database=new MyLocalDatabase(Notes_List.this);
        loadNotes();
        findViewById(R.id.create_folder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(Notes_List.this,Editor.class);
                intent.putExtra("id",id);
                // The request code is not checked on return, because onActivityResult reloads for
                // any result.
                startActivityForResult(intent,0);

            }
        });

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Reloads even when the child activity was cancelled or returned no data.
        loadNotes();
    }

    public void loadNotes() {
        // Each load builds a new list and replaces the static reference, and the adapter below
        // receives this new list.
        list=new ArrayList<>();
        Cursor c = database.get_notes(id);
        if (c!=null && c.getCount() > 0) {

            while (c.moveToNext()) {
                // Indexes follow the notes column order: 0 id, 1 content, 3 colors, 4 title, 5
                // font_color, with 2, directory_id, skipped; reordering the schema breaks these
                // reads.
                int noteId=c.getInt(0);
                String content=c.getString(1);
                String color=c.getString(3);
                String title=c.getString(4);
                String font_color=c.getString(5);
                DiaryList_Model model=new DiaryList_Model();
                model.setId(noteId);
                model.setColor(color);
                model.setName(content);
                model.setTitle(title);
                model.setFont_color(font_color);
                list.add(model);

            }
        }
        // Closes the cursor after reading, including when it returned no rows.
        if (c!=null) c.close();
        Notes_Adapter adapter=new Notes_Adapter(this,list);
        gridview.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // An empty folder hides the grid and shows no_record; any rows reverse that.
        if(list.size()==0) {
            no_record.setVisibility(View.VISIBLE);
            gridview.setVisibility(View.GONE);
        } else {
            no_record.setVisibility(View.GONE);
            gridview.setVisibility(View.VISIBLE);

        }

    }


}
