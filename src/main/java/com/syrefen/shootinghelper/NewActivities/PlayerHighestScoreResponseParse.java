/*
 * Gson model of a player's highest-score reply: a status and a "result" list with one
 * MatchScoreResult per match.
 */
package com.syrefen.shootinghelper.NewActivities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PlayerHighestScoreResponseParse {
    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("result")
    @Expose
    private List<MatchScoreResult> result = null;

    public Integer getStatus() {
        return status;
    }

    public List<MatchScoreResult> getResult() {
        return result;
    }

    public static class MatchScoreResult {
        @SerializedName("match_id")
        @Expose
        private String matchId;
        /**
         * The score arrives as a string, not a number, and is kept as the server sent it.
         */
        @SerializedName("match_score")
        @Expose
        private String matchScore;
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("location")
        @Expose
        private String location;
        /**
         * Kept as the server's raw string; nothing here parses it.
         */
        @SerializedName("created_at")
        @Expose
        private String createdAt;

        public String getMatchId() {
            return matchId;
        }

        public String getMatchScore() {
            return matchScore;
        }

        public String getName() {
            return name;
        }

        public String getLocation() {
            return location;
        }

        public String getCreatedAt() {
            return createdAt;
        }
    }
}
