/*
 * Inflates the add-score layout when created and has no other logic, so any toolbar or input
 * handling has to be added to onCreate.
 */
package com.syrefen.shootinghelper.activities;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.syrefen.shootinghelper.R;
import com.syrefen.shootinghelper.activities.my_matches.Base_Activity;

public class Step2AddScoreActivity extends Base_Activity {

    private TextView toolbar_title;
private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_score);

    }

}
