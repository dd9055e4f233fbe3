/*
 * Gson model of one series' score: its type and its round score, both as strings.
 */
package com.syrefen.shootinghelper.NewActivities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SeiesWiseScoreResult {
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("round_score")
    @Expose
    private String roundScore;

    public String getType() {
        return type;
    }

    public String getRoundScore() {
        return roundScore;
    }
}
