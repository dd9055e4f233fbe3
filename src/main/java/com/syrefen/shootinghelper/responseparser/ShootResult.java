/*
 * Reads one stored shot from a reply: its shoots_id, type, round_id, score and timestamps as
 * strings, plus the ind_scores and final_match_ind_scores_id keys. It also has a public inputValue
 * field that holds a string next to the parsed data.
 */
package com.syrefen.shootinghelper.responseparser;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ShootResult {
    @SerializedName("shoots_id")
    @Expose
    private String shootsId;

    public String getShootsId() {
        return shootsId;
    }

    public void setShootsId(String shootsId) {
        this.shootsId = shootsId;
    }

    @SerializedName("shoot_type")
    @Expose
    private String shootType;
    @SerializedName("round_id")
    @Expose
    private String roundId;
    @SerializedName("shoot_score")
    @Expose
    private String shootScore;
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;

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

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;

    }
    /**
     * Gson fills these two fields by reflection even though this class has no accessors for them;
     * ShootResult1 reads the same pair of keys and does have getters.
     */
    @SerializedName("ind_scores")
    @Expose
    private String ind_scores;
    @SerializedName("final_match_ind_scores_id")
    @Expose
    private String final_match_ind_scores_id;


    public String inputValue;

    public String getInputValue() {
        return inputValue;
    }

    public void setInputValue(String inputValue) {
        this.inputValue = inputValue;
    }
}
