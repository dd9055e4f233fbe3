/*
 * Holds only the final_match_ind_scores_id and ind_scores pair, the same keys that
 * AddScoreFInalMatchRequest sends; Shoot_Res collects these objects as its result list.
 */
package com.syrefen.shootinghelper.responseparser;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ShootResult1 {

    @SerializedName("final_match_ind_scores_id")
    @Expose
    private String final_match_ind_scores_id;
    @SerializedName("ind_scores")
    @Expose
    private String ind_scores;


    public String getFinal_match_ind_scores_id() {
        return final_match_ind_scores_id;
    }

    public void setFinal_match_ind_scores_id(String final_match_ind_scores_id) {
        this.final_match_ind_scores_id = final_match_ind_scores_id;
    }

    public String getInd_scores() {
        return ind_scores;
    }

    public void setInd_scores(String ind_scores) {
        this.ind_scores = ind_scores;
    }
}
