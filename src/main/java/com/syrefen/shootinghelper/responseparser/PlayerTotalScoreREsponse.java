/*
 * Maps a reply whose result key holds one Score object, which is null when the key is absent.
 */
package com.syrefen.shootinghelper.responseparser;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PlayerTotalScoreREsponse {
    @SerializedName("result")
    @Expose
    private Score result;

    public Score getResult() {
        return result;
    }
}
