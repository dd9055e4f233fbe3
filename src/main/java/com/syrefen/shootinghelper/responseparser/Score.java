/*
 * Wraps a single total_rounds_score string; Gson fills it from that key, and it stays null if the
 * reply leaves the key out.
 */
package com.syrefen.shootinghelper.responseparser;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Score {
    @SerializedName("total_rounds_score")
    @Expose
    private String total_rounds_score;

    public String getTotal_rounds_score() {
        return total_rounds_score;
    }

    public void setTotal_rounds_score(String total_rounds_score) {
        this.total_rounds_score = total_rounds_score;
    }
}
