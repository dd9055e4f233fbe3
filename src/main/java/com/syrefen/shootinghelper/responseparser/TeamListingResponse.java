/*
 * Reply with a status code and two TeamListingArray lists under separate keys, result and teams;
 * Gson fills only the keys present in the reply.
 */
package com.syrefen.shootinghelper.responseparser;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TeamListingResponse {
    @SerializedName("status")
    @Expose
    private Integer status;

    public List<TeamListingArray> getResult() {
        return result;
    }

    public void setResult(List<TeamListingArray> result) {
        this.result = result;
    }

    @SerializedName("result")
    @Expose
    private List<TeamListingArray> result = null;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * Independent of result: each list stays null unless its own key is present, so check the one
     * the reply actually uses.
     */
    @SerializedName("teams")
    @Expose
    private List<TeamListingArray> teams = null;

    public List<TeamListingArray> getTeams() {
        return teams;
    }

    public void setTeams(List<TeamListingArray> teams) {
        this.teams = teams;
    }
}
