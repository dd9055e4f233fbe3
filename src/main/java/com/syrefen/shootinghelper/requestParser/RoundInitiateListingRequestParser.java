/*
 * Write-only request body carrying a match id and a player id as strings; under Gson's default
 * settings, either one left unset is omitted.
 */
package com.syrefen.shootinghelper.requestParser;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RoundInitiateListingRequestParser {
    @SerializedName("match_id")
    @Expose
    private String matchId;
    @SerializedName("player_id")
    @Expose
    private String playerId;

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }
}
