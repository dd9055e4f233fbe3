/*
 * Wraps one round_score string from JSON; because the score is kept as text, it must be parsed
 * before scores are compared as numbers.
 */
package com.syrefen.shootinghelper.responseparser;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HighestScore {
    @SerializedName("round_score")
    @Expose
    private String roundScore;

    public String getRoundScore() {
        return roundScore;
    }

    public void setRoundScore(String roundScore) {
        this.roundScore = roundScore;
    }
}
