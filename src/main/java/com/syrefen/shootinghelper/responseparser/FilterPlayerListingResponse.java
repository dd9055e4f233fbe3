/*
 * Reply that carries a status code, a ts string and a list of FilterPlayerData under players, with
 * Gson filling each field from the key named in its annotation.
 */
package com.syrefen.shootinghelper.responseparser;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FilterPlayerListingResponse {
    @SerializedName("status")
    @Expose
    private Integer status;

    public String getTs() {
        return ts;
    }

    public void setTs(String ts) {
        this.ts = ts;
    }

    @SerializedName("ts")
    @Expose
    private String ts;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * Null when the reply has no players key; an empty array gives an empty list.
     */
    @SerializedName("players")
    @Expose
    private List<FilterPlayerData> players = null;

    public List<FilterPlayerData> getPlayers() {
        return players;
    }

    public void setPlayers(List<FilterPlayerData> players) {
        this.players = players;
    }
}
