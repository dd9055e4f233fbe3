/*
 * Maps a reply whose result key is a single string, which is null when the key is absent.
 */
package com.syrefen.shootinghelper.responseparser;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AverageSoreResponse {
    @SerializedName("result")
    @Expose
    private String result;

    public String getResult() {
        return result;
    }
}
