/*
 * Combines the rounds and shoots counts with match and player ids in one JSON object, written
 * under the keys rounds, shoots, match_id and player_id.
 */
package com.syrefen.shootinghelper.requestParser;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StartMatchRequestStep2 {
    /**
     * The counts are sent as strings, as in RoundsandShootsRequestParser; both classes use the
     * rounds and shoots keys, but this one has match_id and player_id where that one has user_id.
     */
    @SerializedName("rounds")
    @Expose
    private String rounds;
    @SerializedName("shoots")
    @Expose
    private String shoots;
    @SerializedName("match_id")
    @Expose
    private String matchId;
    @SerializedName("player_id")
    @Expose
    private String playerId;

    public String getRounds() {
        return rounds;
    }

    public void setRounds(String rounds) {
        this.rounds = rounds;
    }

    public String getShoots() {
        return shoots;
    }

    public void setShoots(String shoots) {
        this.shoots = shoots;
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
}
