/*
 * Maps a reply whose players key holds ExistingPlayerListingData entries; the list is null, not
 * empty, when the key is absent.
 */
package com.syrefen.shootinghelper.responseparser;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ExistingPlayerListingResponseParser {
    @SerializedName("players")
    @Expose
    private List<ExistingPlayerListingData> players = null;

    public List<ExistingPlayerListingData> getPlayers() {
        return players;
    }
}
