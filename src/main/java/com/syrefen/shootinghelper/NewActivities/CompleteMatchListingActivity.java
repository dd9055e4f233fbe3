package com.syrefen.shootinghelper.NewActivities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.syrefen.shootinghelper.R;

/**
 * Completed matches from the matches menu, in two tabs: the matches with their scores
 * (CompletedMatchesWithScoreFragment) and the result of the last final (FinalCompleteMatchesListFragment).
 */
public class CompleteMatchListingActivity extends AppCompatActivity {
    TextView matches, final_;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete_match_listing);
        matches = findViewById(R.id.matches);
        final_ = findViewById(R.id.final_);
        matches.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show(matches, final_, new CompletedMatchesWithScoreFragment());
            }
        });
        final_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show(final_, matches, new FinalCompleteMatchesListFragment());
            }
        });
        if (savedInstanceState == null) {
            show(matches, final_, new CompletedMatchesWithScoreFragment());
        }
    }

    /** Shows the tab's fragment; the selected tab is gray and the other white, as in Match_detail_new. */
    private void show(TextView selected, TextView other, Fragment fragment) {
        selected.setBackgroundColor(getResources().getColor(R.color.gray));
        other.setBackgroundColor(getResources().getColor(R.color.white));
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }
}
