package com.syrefen.shootinghelper.activities;

/**
 * TeamsFragment's and StartAMatchFragment's "practice match": the same team list and match form as a
 * new match, which the coach then starts from the upcoming matches.
 */
public class PracticeMatchTeamListingActivity extends NewMatchTeamListingActivity {

    @Override
    String title() {
        return "Choose a team for the practice match";
    }
}
