/*
 * Maps a reply whose result key holds a list of per-player entries, each with a player id and
 * name, a match id and rs, all as strings. The outer list is null when result is absent, and any
 * entry field missing from the JSON stays null. The nested class is static so Gson can build it
 * directly.
 */
package com.syrefen.shootinghelper.responseparser;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ComletedMatchSummary {
    @SerializedName("result")
    @Expose
    private List<SummaryResult> result = null;

    public List<SummaryResult> getResult() {
        return result;
    }

    public static class SummaryResult {
        @SerializedName("player_id")
        @Expose
        private String playerId;
        @SerializedName("player_name")
        @Expose
        private String playerName;
        @SerializedName("match_id")
        @Expose
        private String matchId;
        @SerializedName("rs")
        @Expose
        private String rs;

        public String getPlayerId() {
            return playerId;
        }

        public String getPlayerName() {
            return playerName;
        }

        public String getMatchId() {
            return matchId;
        }

        public String getRs() {
            return rs;
        }
    }
}
