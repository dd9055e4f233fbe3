/*
 * Maps a reply whose result key holds one MatchScore object, which is null when the key is absent.
 */
package com.syrefen.shootinghelper.responseparser;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TotalMatchREsponse {
    @SerializedName("result")
    @Expose
    private MatchScore result;

    public MatchScore getResult() {
        return result;
    }
}
