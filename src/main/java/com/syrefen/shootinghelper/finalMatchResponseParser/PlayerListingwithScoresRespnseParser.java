/*
 * The Gson target for a response whose "results" array lists players with their scores. Each
 * PlayerWithScore holds an id, name, logo, score and X count, all as strings, read only through
 * getters. The list stays null if "results" is missing.
 */
package com.syrefen.shootinghelper.finalMatchResponseParser;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PlayerListingwithScoresRespnseParser {
    @SerializedName("results")
    @Expose
    private List<PlayerWithScore> results = null;

    public List<PlayerWithScore> getResults() {
        return results;
    }

    public static class PlayerWithScore {
        @SerializedName("player_id")
        @Expose
        private String playerId;
        @SerializedName("player_name")
        @Expose
        private String player_name;
        @SerializedName("player_logo")
        @Expose
        private String player_logo;
        @SerializedName("score")
        @Expose
        private String score;
        /**
         * The X count is read from either "X" or "x"; if both appear, the one Gson reads last
         * wins.
         */
        @SerializedName(value = "X", alternate = {"x"})
        @Expose
        private String x;

        public String getPlayerId() {
            return playerId;
        }

        public String getPlayer_name() {
            return player_name;
        }

        public String getPlayer_logo() {
            return player_logo;
        }

        public String getScore() {
            return score;
        }

        public String getX() {
            return x;
        }
    }
}
