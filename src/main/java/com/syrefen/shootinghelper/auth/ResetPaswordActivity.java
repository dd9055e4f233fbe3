/*
 * Displays the reset-password layout only; no input handling or network call happens on this
 * screen.
 */
package com.syrefen.shootinghelper.auth;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.syrefen.shootinghelper.R;

public class ResetPaswordActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resetpassword);
    }
}
