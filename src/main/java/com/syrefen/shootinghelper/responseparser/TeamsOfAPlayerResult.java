/*
 * Read-only team entry whose id, name and logo are strings mapped from team_id, team_name and
 * team_logo; an absent key leaves its field null.
 */
package com.syrefen.shootinghelper.responseparser;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TeamsOfAPlayerResult {
    @SerializedName("team_id")
    @Expose
    private String teamId;
    @SerializedName("team_name")
    @Expose
    private String teamName;
    @SerializedName("team_logo")
    @Expose
    private String teamLogo;

    public String getTeamId() {
        return teamId;
    }

    public String getTeamName() {
        return teamName;
    }

    public String getTeamLogo() {
        return teamLogo;
    }
}
