/*
 * Shows the folders stored by MyLocalDatabase in a grid, with background and font colors taken
 * from saved preferences, and shows an empty-state text when there are none. The menu icon opens a
 * context menu that starts Colors_Activity with request code 1 for background or 2 for font. A
 * returned color is saved under the matching preference key, and loadFolders then rebuilds the
 * whole screen. New folders are made in Create_Folder, and the same reload picks up the new row.
 */
package com.syrefen.shootinghelper.diary;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

import com.syrefen.shootinghelper.R;
import com.syrefen.shootinghelper.utils.CommonMethods;

import java.util.ArrayList;

public class Diary_List extends AppCompatActivity {
    ImageView menu;
    MyLocalDatabase database;
    TextView no_record;
    Toolbar toolbar;
    LinearLayout linear;
    /**
     * Replaced by a fresh list on every load. The adapter shares this list and removes items from
     * it on delete.
     */
    ArrayList<DiaryList_Model> list;
    TextView folderTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diary_list);
        linear = findViewById(R.id.linear);
        folderTitle = findViewById(R.id.tt);
        menu = findViewById(R.id.menu);
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.showContextMenu();
            }
        });
        // Registering the icon lets showContextMenu on it reach onCreateContextMenu below.
        registerForContextMenu(menu);
        no_record = findViewById(R.id.no_record);
        findViewById(R.id.back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        list = new ArrayList<>();

        database = new MyLocalDatabase(Diary_List.this);


        loadFolders();

        findViewById(R.id.create_folder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Diary_List.this, Create_Folder.class);
                // Request code 0; the color picks use 1 (background) and 2 (font).
                startActivityForResult(intent, 0);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picked color is kept under its request code; then the list reloads on every return,
        // whether a folder was created, a color was picked or the screen was cancelled.
        if (resultCode == RESULT_OK && data != null && requestCode > 0) {
            CommonMethods.saveLoginPreferences(this, requestCode == 1 ? "diary_back_color" : "diary_font_color", data.getStringExtra("color"));
        }
        loadFolders();
    }

    private void loadFolders() {
        // Starting from a new list each time stops a reload from adding a second copy of rows
        // already shown.
        list = new ArrayList<>();
        DiaryList_Model model;
        Cursor cursor = database.get_directory();
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                // Column 0 is read as the folder id and column 1 as its name, so get_directory's
                // result must keep that column order.
                int id = cursor.getInt(0);
                String name = cursor.getString(1);
                model = new DiaryList_Model();
                model.setId(id);
                model.setName(name);
                list.add(model);
            }

        }
        if (cursor != null) cursor.close();
        GridView grid = findViewById(R.id.grid);
        // The background is set again on every load, which is how a newly saved background color
        // appears after returning from Colors_Activity.
        linear.setBackgroundColor(Color.parseColor(CommonMethods.get_diary_back_color(this)));


        DiaryList_Adapter adapter = new DiaryList_Adapter(Diary_List.this, list);
        grid.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // The empty state hides both the grid and the title and shows no_record. Any row reverses
        // all three.
        if (list.size() == 0) {
            no_record.setVisibility(View.VISIBLE);
            grid.setVisibility(View.GONE);
            folderTitle.setVisibility(View.GONE);
        } else {
            no_record.setVisibility(View.GONE);
            grid.setVisibility(View.VISIBLE);
            folderTitle.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Both items take the clicked view's id as their item id, so onContextItemSelected tells
        // them apart by title.
        menu.add(Menu.NONE, v.getId(), Menu.NONE, "Choose Background Color");
        menu.add(Menu.NONE, v.getId(), Menu.NONE, "Choose Font Color");
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {

        if (item.getTitle() == "Choose Background Color") {

            Intent intent = new Intent(Diary_List.this, Colors_Activity.class);
            intent.putExtra("type", "diary_back");
            // Request code 1 maps to the diary_back_color preference in onActivityResult, and 2
            // below maps to diary_font_color.
            startActivityForResult(intent, 1);

        } else if (item.getTitle() == "Choose Font Color") {
            Intent intent = new Intent(Diary_List.this, Colors_Activity.class);
            intent.putExtra("type", "diary_font");
            startActivityForResult(intent, 2);
        }
        return true;
    }


}
