/*
 * Maps a login reply whose result object holds the player's profile: id, name, logo, age, phone,
 * address, email and team id. Every value is kept as a string, so fields such as age are not
 * parsed into numbers here. There are no setters, so Gson fills the fields reflectively, and a key
 * absent from the JSON leaves its field null.
 */
package com.syrefen.shootinghelper.playermoduleresponseParse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginResponseParser {
    @SerializedName("result")
    @Expose
    private PlayerLogin result;

    /**
     * Null when the reply has no result key, so callers must check it before reading the profile.
     */
    public PlayerLogin getResult() {
        return result;
    }

    /**
     * Static so Gson can create it without an enclosing LoginResponseParser instance.
     */
    public static class PlayerLogin {
        @SerializedName("player_id")
        @Expose
        private String playerId;
        @SerializedName("player_name")
        @Expose
        private String playerName;
        @SerializedName("player_logo")
        @Expose
        private String playerLogo;
        @SerializedName("age")
        @Expose
        private String age;
        @SerializedName("phone")
        @Expose
        private String phone;
        @SerializedName("address")
        @Expose
        private String address;
        @SerializedName("email")
        @Expose
        private String email;
        @SerializedName("team_id")
        @Expose
        private String teamId;

        public String getPlayerId() {
            return playerId;
        }

        public String getPlayerName() {
            return playerName;
        }

        public String getPlayerLogo() {
            return playerLogo;
        }

        public String getAge() {
            return age;
        }

        public String getPhone() {
            return phone;
        }

        public String getAddress() {
            return address;
        }

        public String getEmail() {
            return email;
        }

        public String getTeamId() {
            return teamId;
        }
    }
}
