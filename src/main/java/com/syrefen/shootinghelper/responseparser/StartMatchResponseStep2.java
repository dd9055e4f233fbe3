/*
 * Maps a reply whose result key holds one Step2Result object, which is null when the key is
 * absent.
 */
package com.syrefen.shootinghelper.responseparser;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StartMatchResponseStep2 {
    @SerializedName("result")
    @Expose
    private Step2Result result;

    public Step2Result getResult() {
        return result;
    }
}
