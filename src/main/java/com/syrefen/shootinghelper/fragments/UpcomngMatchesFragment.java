/*
 * Inflates the upcoming-matches layout and makes the card with id tv_upcoming open
 * UpComingMatchesActivity when tapped. Of the layout and card fields, only that card gets a
 * listener.
 */
package com.syrefen.shootinghelper.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.syrefen.shootinghelper.R;
import com.syrefen.shootinghelper.activities.UpComingMatchesActivity;

public class UpcomngMatchesFragment extends Fragment {

    LinearLayout linearLayoutUPM;
    LinearLayout linearLayoutCompletedMatch;
    CardView cardViewUpComingMatch;
    CardView getCardViewCompleteM2;
    CardView cardUP1;
    CardView cardViewUPM2;
    CardView cardViewCompleteMatch;
    CardView cardViewCompleteMatch2;
    CardView cardViewCompleteM1;
    CardView cardViewUP2;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v= inflater.inflate(R.layout.fragment_upcoming_matches, container, false);
        linearLayoutUPM=v.findViewById(R.id.ll_upCM);
        cardViewUpComingMatch=v.findViewById(R.id.tv_upcoming);



        cardViewUpComingMatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An explicit intent built from the hosting activity, so the new screen starts on
                // top of the activity that holds this fragment.
                Intent intent =new Intent(getActivity(), UpComingMatchesActivity.class);
                startActivity(intent);
            }
        });

        // The inflated view is returned so the fragment host displays it; the listener above stays
        // attached to the card within it.
        return v;
    }
}
