/*
 * Gson model for a completed-match list reply. The reply's "status" number and its
 * "TotalMatchesDetails" array map onto two fields, and each field is read and replaced through a
 * plain getter and setter.
 */
package com.syrefen.shootinghelper.finalMatchResponseParser;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FinalCompleteMatchListresponse {

    @SerializedName("status")
    @Expose
    private Integer status;
    /**
     * Stays null when the reply has no TotalMatchesDetails key, so callers have to check it before
     * iterating.
     */
    @SerializedName("TotalMatchesDetails")
    @Expose
    private List<CompleteMatchResult> totalMatchesDetails = null;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public List<CompleteMatchResult> getTotalMatchesDetails() {
        return totalMatchesDetails;
    }

    public void setTotalMatchesDetails(List<CompleteMatchResult> totalMatchesDetails) {
        this.totalMatchesDetails = totalMatchesDetails;
    }

}
