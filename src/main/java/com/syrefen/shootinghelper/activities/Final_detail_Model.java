/*
 * Gson model for a response whose "TotalMatchesDetails" array is read into MatchDetail objects.
 * MatchDetail is one flat shape holding several kinds of record at once: a message, a series'
 * type, shot scores, round score and X count, and a shooter's id, name and total. For any element,
 * only the fields present in its JSON are set and the rest stay null. Every value, scores
 * included, arrives as a string and must be parsed before any arithmetic.
 */
package com.syrefen.shootinghelper.activities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Final_detail_Model {
    /**
     * Stays null rather than empty when the key is missing from the JSON, so callers must check it
     * before iterating.
     */
    @SerializedName("TotalMatchesDetails")
    @Expose
    private List<MatchDetail> totalMatchesDetails = null;

    public List<MatchDetail> getTotalMatchesDetails() {
        return totalMatchesDetails;
    }

    public static class MatchDetail {
        @SerializedName("message")
        @Expose
        private String message;

        public String getMessage() {
            return message;
        }

        /** One series of a practice match: its number, its shots' scores in order, its score and X count. */
        @SerializedName("type")
        @Expose
        private String type;
        /**
         * Scores are kept as strings in the order the JSON lists them.
         */
        @SerializedName("shoot_scores")
        @Expose
        private List<String> shootScores = null;
        @SerializedName("round_score")
        @Expose
        private String roundScore;
        @SerializedName("total_x")
        @Expose
        private String totalX;

        public String getType() {
            return type;
        }

        public List<String> getShootScores() {
            return shootScores;
        }

        public String getRoundScore() {
            return roundScore;
        }

        public String getTotalX() {
            return totalX;
        }

        /** One shooter of a coach's match: id, name and total (over the series, or in the final). */
        @SerializedName("player_id")
        @Expose
        private String playerId;
        @SerializedName("player_name")
        @Expose
        private String playerName;
        @SerializedName("ts")
        @Expose
        private String ts;

        public String getPlayerId() {
            return playerId;
        }

        public String getPlayerName() {
            return playerName;
        }

        public String getTs() {
            return ts;
        }
    }
}
