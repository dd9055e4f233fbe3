package com.syrefen.shootinghelper.activities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Final_detail_Model {
    @SerializedName("TotalMatchesDetails")
    @Expose
    private List<MatchDetail> totalMatchesDetails = null;

    public List<MatchDetail> getTotalMatchesDetails() {
        return totalMatchesDetails;
    }

    public static class MatchDetail {
        @SerializedName("message")
        @Expose
        private String message;

        public String getMessage() {
            return message;
        }
    }
}
