/*
 * Reply with an integer status and a nested TotalScore object under the key TotalScore, so reading
 * the sum takes getTotalScore().getSUM(), and the middle call returns null if that key is missing.
 */
package com.syrefen.shootinghelper.responseparser;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TotalScoreREsponse {
    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("TotalScore")
    @Expose
    private TotalScore totalScore;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public TotalScore getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(TotalScore totalScore) {
        this.totalScore = totalScore;
    }
}
