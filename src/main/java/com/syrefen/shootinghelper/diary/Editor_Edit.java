/*
 * Activity that only shows the activity_editor3 layout and adds nothing to the base lifecycle.
 */
package com.syrefen.shootinghelper.diary;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.syrefen.shootinghelper.R;

public class Editor_Edit extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editor3);
    }

}
