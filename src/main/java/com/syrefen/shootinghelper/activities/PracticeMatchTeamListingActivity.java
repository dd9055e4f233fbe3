package com.syrefen.shootinghelper.activities;

/**
 * Team picker before a practice match: the same list and match form as a new match, which the coach
 * then starts from the upcoming matches.
 */
public class PracticeMatchTeamListingActivity extends NewMatchTeamListingActivity {
}
