/*
 * Holds the total_matches value from a reply as a string; it must be parsed before any arithmetic,
 * and a missing key leaves it null.
 */
package com.syrefen.shootinghelper.responseparser;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MatchScore {
    @SerializedName("total_matches")
    @Expose
    private String total_matches;

    public String getTotal_matches() {
        return total_matches;
    }

    public void setTotal_matches(String total_matches) {
        this.total_matches = total_matches;
    }
}
