/*
 * Gson model of a reply whose "result" is a single string.
 */
package com.syrefen.shootinghelper.NewActivities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AVGScoreResponseParser {
    @SerializedName("result")
    @Expose
    private String result;

    public String getResult() {
        return result;
    }
}
