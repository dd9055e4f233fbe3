/*
 * Maps a reply whose result key lists TeamsOfAPlayerResult entries; the list is null, not empty,
 * when the key is absent.
 */
package com.syrefen.shootinghelper.responseparser;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TeamsOfAPlayerResponseParser {
    @SerializedName("result")
    @Expose
    private List<TeamsOfAPlayerResult> result = null;

    public List<TeamsOfAPlayerResult> getResult() {
        return result;
    }
}
