/*
 * Gson model of a reply whose "result" object is parsed into a Result.
 */
package com.syrefen.shootinghelper.Interface;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.syrefen.shootinghelper.responseparser.Result;

public class High {
    @SerializedName("result")
    @Expose
    private Result result;

    public Result getResult() {
        return result;
    }
}
