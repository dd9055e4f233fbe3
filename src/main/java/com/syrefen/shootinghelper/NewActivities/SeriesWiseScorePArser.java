/*
 * Gson model of the series-wise score reply: a status and a "result" list of SeiesWiseScoreResult
 * entries.
 */
package com.syrefen.shootinghelper.NewActivities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SeriesWiseScorePArser {
    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("result")
    @Expose
    private List<SeiesWiseScoreResult> result = null;

    public Integer getStatus() {
        return status;
    }

    public List<SeiesWiseScoreResult> getResult() {
        return result;
    }
}
