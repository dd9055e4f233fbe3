package com.syrefen.shootinghelper.responseparser;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AllMatchsDetail {
    @SerializedName("match_id")
    @Expose
    private String matchId;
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

    public String getMatchId() {
        return matchId;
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
