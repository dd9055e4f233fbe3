/*
 * Lets the user pick one color from a fixed palette and returns it to the caller as the "color"
 * extra of a RESULT_OK result. The "type" extra only chooses the header text; the palette and the
 * returned value are the same for every type. Tapping a cell stores its index in position_selected
 * and rebuilds the grid adapter so the outline moves. The first tap also shows the save button,
 * which reads the palette entry at that index.
 */
package com.syrefen.shootinghelper.diary;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.syrefen.shootinghelper.R;

import java.util.ArrayList;

public class Colors_Activity extends AppCompatActivity {
    public String id;
    public MyLocalDatabase database;
    public GridView gridview;
    ArrayList<Color_Model> list_color = new ArrayList<>();
    /**
     * -1 means nothing is picked yet. It stays -1 until a grid tap, and a grid tap is also the
     * only thing that shows the save button.
     */
    int position_selected = -1;
    String type;
    Button save;
    TextView no_record;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_colors_list);
        TextView title = findViewById(R.id.headers);


        type = getIntent().getStringExtra("type");
        // A type value matching none of these leaves the header at its layout text.
        if (type.equals("diary_font")) {
            title.setText("Choose Diary Font Color");
        } else if (type.equals("diary_back")) {
            title.setText("Choose Diary Background Color");

        } else if (type.equals("notes_back")) {
            title.setText("Choose Notes Background Color");

        } else if (type.equals("notes_font")) {
            title.setText("Choose Notes Font Color");
        }
        save = findViewById(R.id.save);
        // The button stays hidden until a cell is tapped, so its click handler never sees
        // position_selected at -1.
        save.setVisibility(View.GONE);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent data = new Intent();
                data.putExtra("color", list_color.get(position_selected).getColors());
                // Edito only applies a result when resultCode is RESULT_OK.
                setResult(RESULT_OK, data);
                finish();

            }
        });

        // The palette order is the grid order, and the index a tap reports is an index into this
        // list. Each string must be in a form Color.parseColor accepts, because the adapter parses
        // it for every cell.
        list_color.add(new Color_Model("#CD5C5C"));
        list_color.add(new Color_Model("#F08080"));
        list_color.add(new Color_Model("#FA8072"));
        list_color.add(new Color_Model("#E9967A"));
        list_color.add(new Color_Model("#FFA07A"));
        list_color.add(new Color_Model("#DC143C"));
        list_color.add(new Color_Model("#FF0000"));
        list_color.add(new Color_Model("#B22222"));
        list_color.add(new Color_Model("#8B0000"));
        list_color.add(new Color_Model("#6A5ACD"));
        list_color.add(new Color_Model("#483D8B"));
        list_color.add(new Color_Model("#CD5C5C"));
        list_color.add(new Color_Model("#4B0082"));
        list_color.add(new Color_Model("#800080"));
        list_color.add(new Color_Model("#8B008B"));
        list_color.add(new Color_Model("#000000"));
        list_color.add(new Color_Model("#FFFFFF"));
        list_color.add(new Color_Model("#C0C0C0"));
        list_color.add(new Color_Model("#808080"));
        list_color.add(new Color_Model("#FF0000"));
        list_color.add(new Color_Model("#800000"));
        list_color.add(new Color_Model("#FFFF00"));
        list_color.add(new Color_Model("#808000"));
        list_color.add(new Color_Model("#00FF00"));
        list_color.add(new Color_Model("#008000"));
        list_color.add(new Color_Model("#00FFFF"));
        list_color.add(new Color_Model("#008080"));
        list_color.add(new Color_Model("#0000FF"));
        list_color.add(new Color_Model("#000080"));
        list_color.add(new Color_Model("#FF00FF"));
        list_color.add(new Color_Model("#800080"));


        gridview = findViewById(R.id.grid);

        findViewById(R.id.back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        id = getIntent().getStringExtra("id");

        database = new MyLocalDatabase(this);

        showColors();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Rebuilds the grid with the current selection whenever a result comes back to this
        // screen.
        showColors();


    }

    public void showColors() {

        // position_selected is copied into the adapter when it is built, which is why a tap builds
        // a new adapter instead of updating this one.
        Color_Adapter adapter = new Color_Adapter(this, list_color, position_selected);
        gridview.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Example: tapping the fourth cell sets position_selected to 3, the new adapter
                // outlines cell 3, and save would return "#E9967A".
                position_selected = position;
                Color_Adapter adapter = new Color_Adapter(Colors_Activity.this, list_color, position_selected);
                gridview.setAdapter(adapter);
                adapter.notifyDataSetChanged();

                save.setVisibility(View.VISIBLE);
            }
        });


    }

}
