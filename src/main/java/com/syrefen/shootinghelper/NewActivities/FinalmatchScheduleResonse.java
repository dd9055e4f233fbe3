/*
 * Gson model of a reply that returns the id of a scheduled final match.
 */
package com.syrefen.shootinghelper.NewActivities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FinalmatchScheduleResonse {
    @SerializedName("final_match_id")
    @Expose
    private Integer finalMatchId;

    public Integer getFinalMatchId() {
        return finalMatchId;
    }
}
