/*
 * Builds the match overview screen from fragment_all_matches and turns two of its cards into
 * links: the upcoming card opens UpComingMatchesActivity and the completed card opens
 * CompleteMatchListingActivity. Every view reference is looked up once in onCreateView and kept in
 * a field; the other cards and the two text views are only looked up, with no listener set. Both
 * launches use getActivity() as the context, so they depend on the fragment being attached when
 * the tap happens.
 */
package com.syrefen.shootinghelper.activities.my_matches;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.syrefen.shootinghelper.NewActivities.CompleteMatchListingActivity;
import com.syrefen.shootinghelper.R;
import com.syrefen.shootinghelper.activities.UpComingMatchesActivity;

public class AllMatchesFragment extends Fragment {
    LinearLayout linearLayoutCompletedMatch, linearLayoutUPM;
   TextView competed_text,upcoming_text;
  CardView cardViewUpComingMatch,cardViewUPM2,cardUP1,cardViewUP2;
   CardView team_match,practice_match,cardViewCompleteMatch2,cardViewCompleteMatch,cardViewCompleteM1,cardViewCompleteM2;
   boolean is_expandupcomming=false,is_expandcompleted=false;

    @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself; adding it here as well would give the view two parents.
        View view = inflater.inflate(R.layout.fragment_all_matches, container, false);
        linearLayoutUPM = view.findViewById(R.id.ll_upCM);
        linearLayoutCompletedMatch = view.findViewById(R.id.ll_Complete);
        upcoming_text=view.findViewById(R.id.upcoming_text);
        competed_text=view.findViewById(R.id.competed_text);

        // These fields expect the layout to define each id as a CardView. A different view type
        // there throws ClassCastException when the view is created.
        cardViewUpComingMatch= view.findViewById(R.id.tv_upcoming);
        cardViewUPM2=view.findViewById(R.id.tv_upcomingMatch);
        cardViewCompleteM1= view.findViewById(R.id.tv_completM1);
        cardViewCompleteM2=view.findViewById(R.id.tv_completeM2);

        cardViewCompleteMatch= view.findViewById(R.id.comletedmatch);
        cardViewCompleteMatch2= view.findViewById(R.id.comletedmatch2);
        cardUP1= view.findViewById(R.id.tv_upcoming2);
        cardViewUP2=view.findViewById(R.id.tv_upcoming3);

        // Only this card and cardViewCompleteMatch get click listeners; a tap on any other card
        // does nothing.
        cardViewUpComingMatch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(getActivity(), UpComingMatchesActivity.class);
                        startActivity(intent);
                    }
                });
        cardViewCompleteMatch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(getActivity(), CompleteMatchListingActivity.class);
                        startActivity(intent);
                    }
                });


                // The listeners are only registered here, so no navigation can happen until this
                // view has been returned and shown.
                return view;
    }
}
