/*
 * Describes one shot: its type, the round it belongs to and its score, each held as a string under
 * shoot_type, round_id and shoot_score.
 */
package com.syrefen.shootinghelper.requestParser;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Shoot {
    @SerializedName("shoot_type")
    @Expose
    private String shootType;
    @SerializedName("round_id")
    @Expose
    private String roundId;
    @SerializedName("shoot_score")
    @Expose
    private String shootScore;

    /**
     * The only constructor, so every instance built in code starts with all three values. Because
     * there is no no-argument constructor, Gson creates instances without calling this one and
     * fills the fields directly.
     */
    public Shoot(String shootType, String roundId, String shootScore) {
        this.shootType = shootType;
        this.roundId = roundId;
        this.shootScore = shootScore;
    }

    public String getShootType() {
        return shootType;
    }

    public void setShootType(String shootType) {
        this.shootType = shootType;
    }

    public String getRoundId() {
        return roundId;
    }

    public void setRoundId(String roundId) {
        this.roundId = roundId;
    }

    public String getShootScore() {
        return shootScore;
    }

    public void setShootScore(String shootScore) {
        this.shootScore = shootScore;
    }

}
