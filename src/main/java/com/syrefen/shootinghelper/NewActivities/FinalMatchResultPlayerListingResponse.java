/*
 * Gson model of a final's results: a "message" list with one WinnerPlayer entry per player.
 */
package com.syrefen.shootinghelper.NewActivities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FinalMatchResultPlayerListingResponse {
    @SerializedName("message")
    @Expose
    private List<WinnerPlayer> message = null;

    public List<WinnerPlayer> getMessage() {
        return message;
    }

    public static class WinnerPlayer {
        @SerializedName("player_name")
        @Expose
        private String playerName;
        @SerializedName("player_logo")
        @Expose
        private String playerLogo;
        @SerializedName("ts")
        @Expose
        private String ts;
        /**
         * The field is filled whether the reply's key is upper-case "X" or lower-case "x".
         */
        @SerializedName(value = "X", alternate = {"x"})
        @Expose
        private String x;

        public String getPlayerName() {
            return playerName;
        }

        public String getPlayerLogo() {
            return playerLogo;
        }

        public String getTs() {
            return ts;
        }

        public String getX() {
            return x;
        }
    }
}
