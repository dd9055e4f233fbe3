/*
 * Holds a match id, a final match id and a player id under match_id, final_match_id and player_id,
 * as a plain container with no logic that links the three.
 */
package com.syrefen.shootinghelper.requestParser;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WinnerResponse {
    @SerializedName("match_id")
    @Expose
    private String match_id;

    public String getMatch_id() {
        return match_id;
    }

    public void setMatch_id(String match_id) {
        this.match_id = match_id;
    }

    /**
     * Independent of match_id: setting one id never changes the other.
     */
    @SerializedName("final_match_id")
    @Expose
    private String finalMatchId;
    @SerializedName("player_id")
    @Expose
    private String playerId;

    public String getFinalMatchId() {
        return finalMatchId;
    }

    public void setFinalMatchId(String finalMatchId) {
        this.finalMatchId = finalMatchId;
    }

    public String getPlayerId() {
        return playerId;
    }

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }
}
