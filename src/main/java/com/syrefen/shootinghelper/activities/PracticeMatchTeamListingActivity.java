package com.syrefen.shootinghelper.activities;

/** TeamsFragment's and StartAMatchFragment's "practice match": the coach's teams to choose from, as for a new match. */
public class PracticeMatchTeamListingActivity extends NewMatchTeamListingActivity {

    @Override
    String title() {
        return "Choose a team for the practice match";
    }
}
