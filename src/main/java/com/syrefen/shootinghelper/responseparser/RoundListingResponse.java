/*
 * Maps a reply whose result key lists Settings entries; the list is null when the key is absent.
 */
package com.syrefen.shootinghelper.responseparser;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RoundListingResponse {
    @SerializedName("result")
    @Expose
    private List<Settings> result = null;

    public List<Settings> getResult() {
        return result;
    }
}
