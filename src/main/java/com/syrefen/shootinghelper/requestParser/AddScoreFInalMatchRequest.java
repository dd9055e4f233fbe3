/*
 * Carries one score entry for a final match as JSON: Gson maps each field to the snake_case or
 * uppercase key in its @SerializedName, and @Expose keeps the field when the Gson instance is
 * built to skip unannotated fields. All four values are strings, so numbers must be formatted as
 * text before they are set.
 */
package com.syrefen.shootinghelper.requestParser;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddScoreFInalMatchRequest {

    /**
     * Null until set; by default Gson leaves null fields out of the JSON it writes unless
     * serializeNulls is turned on.
     */
    @SerializedName("final_match_ind_scores_id")
    @Expose
    private String final_match_ind_scores_id;

    public String getFinal_match_ind_scores_id() {
        return final_match_ind_scores_id;
    }

    public void setFinal_match_ind_scores_id(String final_match_ind_scores_id) {
        this.final_match_ind_scores_id = final_match_ind_scores_id;
    }

    @SerializedName("ind_scores")
    @Expose
    private String ind_scores;
    @SerializedName("scores")
    @Expose
    private String scores;

    public String getInd_scores() {
        return ind_scores;
    }

    public void setInd_scores(String ind_scores) {
        this.ind_scores = ind_scores;
    }

    public String getScores() {
        return scores;
    }

    public void setScores(String scores) {
        this.scores = scores;
    }
    /**
     * The key is the uppercase "X"; Gson matches keys case-sensitively, so a lowercase "x" would
     * not fill this field.
     */
    @SerializedName("X")
    @Expose
    private String x;
    @SerializedName("player_id")
    @Expose
    private String playerId;

    public String getX() {
        return x;
    }

    public void setX(String x) {
        this.x = x;
    }

    public String getPlayerId() {
        return playerId;
    }

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }

}
