/*
 * Team entry with a team id, name, logo and creation time, plus teamrequest_id and player_id keys.
 * All six are read-only strings; created_at is kept as raw text, and any key missing from the JSON
 * leaves its field null.
 */
package com.syrefen.shootinghelper.responseparser;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TeamListingArray {
    @SerializedName("team_id")
    @Expose
    private String teamId;
    @SerializedName("team_name")
    @Expose
    private String teamName;
    @SerializedName("team_logo")
    @Expose
    private String teamLogo;
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("teamrequest_id")
    @Expose
    private String teamrequest_id;
    @SerializedName("player_id")
    @Expose
    private String player_id;

    public String getTeamId() {
        return teamId;
    }

    public String getTeamName() {
        return teamName;
    }

    public String getTeamLogo() {
        return teamLogo;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getTeamrequest_id() {
        return teamrequest_id;
    }

    public String getPlayer_id() {
        return player_id;
    }
}
