/*
 * Inflates the start-a-match screen and makes its new-match card open
 * PracticeMatchTeamListingActivity.
 */
package com.syrefen.shootinghelper.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.syrefen.shootinghelper.R;
import com.syrefen.shootinghelper.activities.PracticeMatchTeamListingActivity;

@SuppressWarnings("ALL")
public class StartAMatchFragment extends Fragment {
    /**
     * The framework re-creates fragments through this no-argument constructor after configuration
     * changes or process death. Any state must therefore come from arguments, not from constructor
     * parameters.
     */
    public StartAMatchFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_start_a_match,
                container, false);

        CardView cardViewNewMatch = rootView.findViewById(R.id.new_match);
        CardView cardViewFinal = rootView.findViewById(R.id.final_Match);


        // getActivity() serves as the Intent context. The listener can only fire while the view is
        // on screen, so the host activity exists at that point.
        cardViewNewMatch.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), PracticeMatchTeamListingActivity.class);
                startActivity(intent);

            }
        });
        return rootView;
    }
}
