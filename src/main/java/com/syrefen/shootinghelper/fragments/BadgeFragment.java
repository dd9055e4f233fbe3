/*
 * Shows the badge layout by inflating R.layout.fragment_badge. It loads no data and keeps no
 * state.
 */
package com.syrefen.shootinghelper.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.syrefen.shootinghelper.R;

public class BadgeFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_badge, container, false);
    }
}
