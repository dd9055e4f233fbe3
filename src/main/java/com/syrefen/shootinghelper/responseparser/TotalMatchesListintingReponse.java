/*
 * Uses the same status and TotalMatchsDetails keys as CompleteMatchListingResponse, but its list
 * elements are AllMatchsDetail, so the same JSON maps onto a different element type depending on
 * which class is passed to Gson.
 */
package com.syrefen.shootinghelper.responseparser;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TotalMatchesListintingReponse {
    @SerializedName("status")
    @Expose
    private Integer status;
    /**
     * Null, not empty, when the TotalMatchsDetails key is missing.
     */
    @SerializedName("TotalMatchsDetails")
    @Expose
    private List<AllMatchsDetail> totalMatchsDetails = null;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public List<AllMatchsDetail> getTotalMatchsDetails() {
        return totalMatchsDetails;
    }

    public void setTotalMatchsDetails(List<AllMatchsDetail> totalMatchsDetails) {
        this.totalMatchsDetails = totalMatchsDetails;
    }
}
