/*
 * Single-field request body that names a round by round_id; an unset id is left out of the JSON
 * under Gson's default null handling.
 */
package com.syrefen.shootinghelper.requestParser;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ShootInitiateListingRequestParser {
    @SerializedName("round_id")
    @Expose
    private String roundId;

    public String getRoundId() {
        return roundId;
    }

    public void setRoundId(String roundId) {
        this.roundId = roundId;
    }
}
