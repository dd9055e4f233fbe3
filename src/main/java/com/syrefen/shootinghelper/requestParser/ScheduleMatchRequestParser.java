/*
 * Carries team_id, name, location, scheduled and message as strings. Only team_id is write-only;
 * the other four also have getters, so a filled instance can be read back. Under Gson's default
 * settings, a field left null is omitted from the JSON.
 */
package com.syrefen.shootinghelper.requestParser;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** A match as the coach schedules or reschedules it; the match lists show these fields back. */
public class ScheduleMatchRequestParser {
    @SerializedName("team_id")
    @Expose
    private String teamId;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("location")
    @Expose
    private String location;
    /**
     * Any text is accepted here; whatever format the server expects must come from the caller.
     */
    @SerializedName("scheduled")
    @Expose
    private String scheduled;
    @SerializedName("message")
    @Expose
    private String message;

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getScheduled() {
        return scheduled;
    }

    public void setScheduled(String scheduled) {
        this.scheduled = scheduled;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
