package com.syrefen.shootinghelper.finalMatchResponseParser;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FinalMatchResult {
    @SerializedName("final_match_id")
    @Expose
    private String finalMatchId;
    @SerializedName("team_id")
    @Expose
    private String teamId;
    @SerializedName("team_name")
    @Expose
    private String teamName;
    @SerializedName("team_logo")
    @Expose
    private String teamLogo;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("location")
    @Expose
    private String location;
    @SerializedName("scheduled")
    @Expose
    private String scheduled;
    @SerializedName("message")
    @Expose
    private String message;

    public String getFinalMatchId() {
        return finalMatchId;
    }

    public String getTeamId() {
        return teamId;
    }

    public String getTeamName() {
        return teamName;
    }

    public String getTeamLogo() {
        return teamLogo;
    }

    public String getName() {
        return name;
    }

    public String getLocation() {
        return location;
    }

    public String getScheduled() {
        return scheduled;
    }

    public String getMessage() {
        return message;
    }
}
