package com.syrefen.shootinghelper.finalMatchResponseParser;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CompleteMatchResult {
    @SerializedName("match_id")
    @Expose
    private String match_id;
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
    @SerializedName("match_score")
    @Expose
    private String matchScore;

    public String getMatch_id() {
        return match_id;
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

    public String getMatchScore() {
        return matchScore;
    }
}
