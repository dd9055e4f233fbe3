/*
 * Shows a grid of number keys from 1 to 10 and, on a tap, writes the tapped key's label into the
 * text field with id edit inside whichever view currently has focus. The adapter and the click
 * handler share keyLabels, so a grid position maps straight to a label.
 */
package com.syrefen.shootinghelper.activities.keyboards;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.syrefen.shootinghelper.R;

import java.util.ArrayList;

public class Dum extends AppCompatActivity {
    GridView grid;
    RelativeLayout re;
    EditText edit;
    ArrayList<String> keyLabels;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dum);
        grid=findViewById(R.id.grid);

        // Key order here sets grid position: position 0 is "1" and position 9 is "10".
        keyLabels= new ArrayList<>();
        keyLabels.add("1");
        keyLabels.add("2");
        keyLabels.add("3");
        keyLabels.add("4");
        keyLabels.add("5");
        keyLabels.add("6");
        keyLabels.add("7");
        keyLabels.add("8");
        keyLabels.add("9");
        keyLabels.add("10");
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(Dum.this, android.R.layout.simple_list_item_1,keyLabels );
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With nothing focused the tap is ignored; setText replaces the field's text
                // rather than appending, so tapping 3 then 10 leaves "10".
                View focusCurrent = Dum.this.getCurrentFocus();
                if( focusCurrent==null ) return;
                EditText edittext = focusCurrent.findViewById(R.id.edit);
                edittext.setText(""+keyLabels.get(position));
            }
        });

    }
}
