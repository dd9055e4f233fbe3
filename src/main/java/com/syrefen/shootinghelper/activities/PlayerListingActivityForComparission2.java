package com.syrefen.shootinghelper.activities;

import androidx.recyclerview.widget.RecyclerView;

import com.syrefen.shootinghelper.adapters.PlayerListingAdapterForComparission2;
import com.syrefen.shootinghelper.responseparser.PlyerListingResponse;

/**
 * Second pick of a comparison, from the same team's players; the adapter's compare view opens ComparissionActivity.
 */
public class PlayerListingActivityForComparission2 extends PlayerListingActivityForComparission {

    @Override
    String pickText() {
        return "Select the second player";
    }

    @Override
    RecyclerView.Adapter<?> adapter(PlyerListingResponse players) {
        return new PlayerListingAdapterForComparission2(this, players, textViewNext);
    }
}
