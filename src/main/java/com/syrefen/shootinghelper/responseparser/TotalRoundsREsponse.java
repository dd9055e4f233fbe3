/*
 * Gson model of a reply whose "result" member holds a Round; getResult returns null when the reply
 * has no such member.
 */
package com.syrefen.shootinghelper.responseparser;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TotalRoundsREsponse {
    @SerializedName("result")
    @Expose
    private Round result;

    public Round getResult() {
        return result;
    }
}
