/*
 * Pairs a rounds count and a shoots count with a user id in one request; the counts are strings,
 * so a value like "10" goes into the JSON as a quoted string, not a number.
 */
package com.syrefen.shootinghelper.requestParser;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RoundsandShootsRequestParser {
    @SerializedName("rounds")
    @Expose
    private String rounds;
    @SerializedName("shoots")
    @Expose
    private String shoots;
    /**
     * The field name matches the key exactly, which is why its getter and setter keep the
     * underscore.
     */
    @SerializedName("user_id")
    @Expose
    private String user_id;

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

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
