package com.syrefen.shootinghelper.adapters;

import android.content.Context;

import com.syrefen.shootinghelper.responseparser.CompleteMatchListingResponse;

/**
 * The coach's ongoing matches: rows as in the completed list, with the total scored so far; a row
 * opens the match's summary by shooter, which shows the scores as they stand.
 */
public class OngoingMatchesListAdapter extends CompleteedMatchesListAdapter {

    public OngoingMatchesListAdapter(Context mCtx, CompleteMatchListingResponse ongoingMatchListing) {
        super(mCtx, ongoingMatchListing);
    }
}
