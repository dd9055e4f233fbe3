/*
 * Write-only request body for starting a match, with name, location, message and team_id keys. The
 * setters may be called in any order; under Gson's default settings, a field left null is dropped
 * from the JSON rather than sent as null.
 */
package com.syrefen.shootinghelper.requestParser;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PlayerMatchStartRequestParser {
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("location")
    @Expose
    private String location;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("team_id")
    @Expose
    private String teamId;

    public void setName(String name) {
        this.name = name;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }
}
