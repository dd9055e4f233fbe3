/*
 * Player entry mapped from the id, name, logo, address, age, email and phone keys, all as strings,
 * plus a boolean is_checked. ExistingPlayerListingData extends it unchanged.
 */
package com.syrefen.shootinghelper.responseparser;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Player {
    @SerializedName("player_id")
    @Expose
    private String playerId;
    @SerializedName("player_name")
    @Expose
    private String playerName;
    @SerializedName("player_logo")
    @Expose
    private String playerLogo;
    @SerializedName("address")
    @Expose
    private String address;
    /**
     * Kept as text, not a number; no parsing happens here.
     */
    @SerializedName("age")
    @Expose
    private String age;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("phone")
    @Expose
    private String phone;
    /**
     * Filled from the JSON when the key is present and false when it is absent. It is the only
     * field with a setter, so local code can overwrite the value the server sent.
     */
    @SerializedName("is_checked")
    @Expose
    private boolean is_checked;

    public String getPlayerId() {
        return playerId;
    }

    public String getPlayerName() {
        return playerName;
    }

    public String getPlayerLogo() {
        return playerLogo;
    }

    public String getAddress() {
        return address;
    }

    public String getAge() {
        return age;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public boolean isIs_checked() {
        return is_checked;
    }

    public void setIs_checked(boolean is_checked) {
        this.is_checked = is_checked;
    }
}
