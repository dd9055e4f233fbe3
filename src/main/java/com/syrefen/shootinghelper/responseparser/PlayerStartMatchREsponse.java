/*
 * Maps a start-match reply whose result holds the new match id as an Integer, along with a
 * message.
 */
package com.syrefen.shootinghelper.responseparser;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PlayerStartMatchREsponse {
    @SerializedName("result")
    @Expose
    private StartMatchResult result;

    public StartMatchResult getResult() {
        return result;
    }

    public static class StartMatchResult {
        @SerializedName("match_id")
        @Expose
        private Integer matchId;
        @SerializedName("message")
        @Expose
        private String message;

        /**
         * Returns a boxed value that is null when match_id is absent, so unboxing it without a
         * check throws.
         */
        public Integer getMatchId() {
            return matchId;
        }

        public String getMessage() {
            return message;
        }
    }
}
