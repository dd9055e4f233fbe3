/*
 * Gson model of a reply whose "result" member holds a TotalX; getResult returns null when the
 * reply has no such member.
 */
package com.syrefen.shootinghelper.responseparser;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TotalXRespnse {
    @SerializedName("result")
    @Expose
    private TotalX result;

    public TotalX getResult() {
        return result;
    }
}
