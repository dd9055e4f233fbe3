/*
 * Top-level shape of a listing reply: an integer status plus a list of TotalMatchsDetail entries
 * under the key TotalMatchsDetails.
 */
package com.syrefen.shootinghelper.responseparser;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CompleteMatchListingResponse {
    @SerializedName("status")
    @Expose
    private Integer status;
    /**
     * Starts null and stays null when the key is missing, so check before iterating; an empty JSON
     * array produces an empty list instead.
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
