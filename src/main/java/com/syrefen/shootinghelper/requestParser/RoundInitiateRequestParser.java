/*
 * Holds the match, player and type values that are serialized together as one request; Gson writes
 * them as match_id, player_id and type.
 */
package com.syrefen.shootinghelper.requestParser;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RoundInitiateRequestParser {
    @SerializedName("match_id")
    @Expose
    private String match_id;
    @SerializedName("player_id")
    @Expose
    private String playerId;
    /**
     * Free-form string; nothing here checks its value, so whatever is set is sent unchanged.
     */
    @SerializedName("type")
    @Expose
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMatch_id() {
        return match_id;
    }

    public void setMatch_id(String match_id) {
        this.match_id = match_id;
    }

    public String getPlayerId() {
        return playerId;
    }

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }

}
