/*
 * One round-level record from a reply: setting, round, match and player ids, a type, the round
 * score, two timestamps and several X counts, all held as strings. Implementing Serializable lets
 * an instance be written with Java object serialization, for example through ObjectOutputStream,
 * and every field is a String, which is itself serializable.
 */
package com.syrefen.shootinghelper.responseparser;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; adding or renaming
 * a field changes it, and copies serialized before the change can no longer be read.
 */
public class Result implements Serializable {

    /**
     * hs, highestx and the two X totals each read from their own key, and each stays null when its
     * key is missing from the reply.
     */
    @SerializedName("hs")
    @Expose
    private String hs;

    public String getHs() {
        return hs;
    }

    public void setHs(String hs) {
        this.hs = hs;
    }

    @SerializedName("highestx")
    @Expose
    private String highestx;
    /**
     * total_x here and total_X below are different keys because Gson matches names
     * case-sensitively; a reply that uses one spelling fills only the matching field, so a reader
     * may need to check both getters.
     */
    @SerializedName("total_x")
    @Expose
    private String total_x;

    public String getHighestx() {
        return highestx;
    }

    public void setHighestx(String highestx) {
        this.highestx = highestx;
    }

    public String getTotal_x() {
        return total_x;
    }

    public void setTotal_x(String total_x) {
        this.total_x = total_x;
    }

    @SerializedName("setting_id")
    @Expose
    private String setting_id;
    @SerializedName("total_X")
    @Expose
    private String total_X;
    @SerializedName("round_id")
    @Expose
    private String roundId;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("match_id")
    @Expose
    private String matchId;
    @SerializedName("player_id")
    @Expose
    private String playerId;
    /**
     * The score is held as text, so parse it before summing or comparing; compared as strings, "9"
     * sorts after "10".
     */
    @SerializedName("round_score")
    @Expose
    private String roundScore;
    /**
     * Timestamps stay as the raw strings from the reply; no date parsing happens here.
     */
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;

    public String getSetting_id() {
        return setting_id;
    }

    public void setSetting_id(String setting_id) {
        this.setting_id = setting_id;
    }

    public String getTotal_X() {
        return total_X;
    }

    public void setTotal_X(String total_X) {
        this.total_X = total_X;
    }

    public String getRoundId() {
        return roundId;
    }

    public void setRoundId(String roundId) {
        this.roundId = roundId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMatchId() {
        return matchId;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public String getPlayerId() {
        return playerId;
    }

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }

    public String getRoundScore() {
        return roundScore;
    }

    public void setRoundScore(String roundScore) {
        this.roundScore = roundScore;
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
}
