package com.syrefen.shootinghelper.activities.my_matches;

import android.content.Context;

import com.syrefen.shootinghelper.NewActivities.Practice_shoot_adapter;
import com.syrefen.shootinghelper.activities.Final_detail_Model;

/**
 * One shooter's series in a completed match, one row each as in a practice match's detail: "Series N",
 * the shots' scores, the series score and its X count. The mode names the tab the shooter was picked
 * from, not the rows.
 */
public class Summery_Adapter extends Practice_shoot_adapter {

    public Summery_Adapter(Context mCtx, Final_detail_Model model, String mode) {
        super(mCtx, model, "Series");
    }
}
