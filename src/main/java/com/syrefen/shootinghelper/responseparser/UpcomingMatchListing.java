/*
 * Uses the same keys and element type as CompleteMatchListingResponse, an integer status and a
 * TotalMatchsDetail list, so one reply body parses into either class.
 */
package com.syrefen.shootinghelper.responseparser;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UpcomingMatchListing {
    @SerializedName("status")
    @Expose
    private Integer status;
    /**
     * Null, not empty, when the TotalMatchsDetails key is missing.
     */
    @SerializedName("TotalMatchsDetails")
    @Expose
    private List<TotalMatchsDetail> totalMatchsDetails = null;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public List<TotalMatchsDetail> getTotalMatchsDetails() {
        return totalMatchsDetails;
    }

    public void setTotalMatchsDetails(List<TotalMatchsDetail> totalMatchsDetails) {
        this.totalMatchsDetails = totalMatchsDetails;
    }
}
