/*
 * Gson model for an upcoming-match list reply. It has the same two keys as the completed-match
 * model, but the match array is parsed into FinalMatchResult items.
 */
package com.syrefen.shootinghelper.finalMatchResponseParser;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FinalUpcomingMatchResponseList {

    @SerializedName("status")
    @Expose
    private Integer status;
    /**
     * Stays null when the reply has no TotalMatchesDetails key, so callers have to check it before
     * iterating.
     */
    @SerializedName("TotalMatchesDetails")
    @Expose
    private List<FinalMatchResult> totalMatchesDetails = null;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public List<FinalMatchResult> getTotalMatchesDetails() {
        return totalMatchesDetails;
    }

    public void setTotalMatchesDetails(List<FinalMatchResult> totalMatchesDetails) {
        this.totalMatchesDetails = totalMatchesDetails;
    }

}
