/*
 * Maps a reply whose awards key holds one Awards object, which is null when the key is absent.
 */
package com.syrefen.shootinghelper.responseparser;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AwardResponse {
    @SerializedName("awards")
    @Expose
    private Awards awards;

    public Awards getAwards() {
        return awards;
    }
}
