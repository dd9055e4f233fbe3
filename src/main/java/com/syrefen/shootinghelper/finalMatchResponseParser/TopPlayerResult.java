package com.syrefen.shootinghelper.finalMatchResponseParser;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TopPlayerResult {
    @SerializedName("player_id")
    @Expose
    private String playerId;
    @SerializedName("player_name")
    @Expose
    private String playerName;
    @SerializedName("player_logo")
    @Expose
    private String playerLogo;
    @SerializedName("ts")
    @Expose
    private String ts;

    public String getPlayerId() {
        return playerId;
    }

    public String getPlayerName() {
        return playerName;
    }

    public String getPlayerLogo() {
        return playerLogo;
    }

    public String getTs() {
        return ts;
    }
}
