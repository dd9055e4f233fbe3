/*
 * Maps a reply whose result key holds one HighestScore object, which is null when the key is
 * absent.
 */
package com.syrefen.shootinghelper.responseparser;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HighestScoreREsponse {
    @SerializedName("result")
    @Expose
    private HighestScore result;

    public HighestScore getResult() {
        return result;
    }
}
