package com.syrefen.shootinghelper.activities;

import com.syrefen.shootinghelper.activities.my_matches.Base_Activity;

/**
 * The final's top players (issue 6 brings this screen). Only named here so that the match screens,
 * which reach it through FinalMatchPLayerAskingActivity, compile; nothing starts it until the final
 * is scheduled, which the final-match issue serves.
 */
public class Top4PalyerActivity extends Base_Activity {
}
