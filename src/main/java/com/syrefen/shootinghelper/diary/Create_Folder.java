/*
 * Collects a folder name, stores it through MyLocalDatabase.create_directory, then closes. It sets
 * no result, so the caller only sees the new folder when it reloads.
 */
package com.syrefen.shootinghelper.diary;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.syrefen.shootinghelper.R;

public class Create_Folder extends AppCompatActivity {
    EditText name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_folder);
        findViewById(R.id.back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        name = findViewById(R.id.name);
        findViewById(R.id.create_folder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only an empty field is rejected. A name made of spaces has a length above zero
                // and is stored as typed.
                if (name.getText().toString().length() == 0) {
                    Toast.makeText(Create_Folder.this, "Enter Directory Name", Toast.LENGTH_SHORT).show();
                } else {
                    new MyLocalDatabase(Create_Folder.this).create_directory(name.getText().toString());
                    Toast.makeText(Create_Folder.this, "Directory Created", Toast.LENGTH_SHORT).show();
                    // The screen closes only in this branch, so it stays open for another try when
                    // the name was empty.
                    finish();
                }
            }
        });

    }
}
