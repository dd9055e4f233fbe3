/*
 * Maps a reply whose result key lists ShootResult entries; the list is null when the key is
 * absent.
 */
package com.syrefen.shootinghelper.responseparser;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ShootInitiateListingResponse {
    @SerializedName("result")
    @Expose
    private List<ShootResult> result = null;

    public List<ShootResult> getResult() {
        return result;
    }
}
