/*
 * Maps a login reply. At the top level it holds a message, a token and the player id and logo; a
 * nested details object holds the account's id, username, name, email, phone, address, role and
 * logo. All values are strings and there are no setters, so Gson fills the fields reflectively,
 * and any absent key leaves its field null.
 */
package com.syrefen.shootinghelper.responseparser;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginResponse {
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("token")
    @Expose
    private String token;
    @SerializedName("player_id")
    @Expose
    private String player_id;
    @SerializedName("player_logo")
    @Expose
    private String player_logo;
    /**
     * Null when the reply has no details key, so read it only after a null check.
     */
    @SerializedName("details")
    @Expose
    private Details details;

    public String getMessage() {
        return message;
    }

    public String getToken() {
        return token;
    }

    public String getPlayer_id() {
        return player_id;
    }

    public String getPlayer_logo() {
        return player_logo;
    }

    public Details getDetails() {
        return details;
    }

    /**
     * Static so Gson can build it without an outer LoginResponse. Its player_logo is a separate
     * field from the top-level one, and each is filled from its own level of the JSON.
     */
    public static class Details {
        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("username")
        @Expose
        private String username;
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("email")
        @Expose
        private String email;
        @SerializedName("phone")
        @Expose
        private String phone;
        @SerializedName("address")
        @Expose
        private String address;
        @SerializedName("role")
        @Expose
        private String role;
        @SerializedName("player_logo")
        @Expose
        private String player_logo;

        public String getId() {
            return id;
        }

        public String getUsername() {
            return username;
        }

        public String getName() {
            return name;
        }

        public String getEmail() {
            return email;
        }

        public String getPhone() {
            return phone;
        }

        public String getAddress() {
            return address;
        }

        public String getRole() {
            return role;
        }

        public String getPlayer_logo() {
            return player_logo;
        }
    }
}
