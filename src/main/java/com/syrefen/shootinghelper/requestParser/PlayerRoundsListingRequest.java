/*
 * Write-only request body that identifies a match, a player and a rounds setting by string ids.
 * Nothing here checks that the ids are set, so under Gson's default settings an unset id is simply
 * absent from the JSON.
 */
package com.syrefen.shootinghelper.requestParser;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PlayerRoundsListingRequest {
    @SerializedName("match_id")
    @Expose
    private String matchId;
    @SerializedName("player_id")
    @Expose
    private String playerId;
    @SerializedName("rounds_setting_id")
    @Expose
    private String roundsSettingId;

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }

    public void setRoundsSettingId(String roundsSettingId) {
        this.roundsSettingId = roundsSettingId;
    }
}
