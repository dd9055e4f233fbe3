/*
 * Request body naming a match, a team and an int top_filter. Under Gson's default settings the
 * String fields are left out when unset, but top_filter is a primitive and is always sent, as 0 if
 * never set.
 */
package com.syrefen.shootinghelper.requestParser;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FinalMatchScheduleRequestParser {
    @SerializedName("match_id")
    @Expose
    private String match_id;
    @SerializedName("top_filter")
    @Expose
    private int topFilter;
    @SerializedName("team_id")
    @Expose
    private String teamId;

    public void setMatch_id(String match_id) {
        this.match_id = match_id;
    }

    public void setTopFilter(int topFilter) {
        this.topFilter = topFilter;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }
}
