/*
 * Shows a single static layout and has no other behaviour.
 */
package com.syrefen.shootinghelper.activities;

import android.app.Activity;
import android.os.Bundle;

import com.syrefen.shootinghelper.R;

public class TestActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.abc);
    }
}
