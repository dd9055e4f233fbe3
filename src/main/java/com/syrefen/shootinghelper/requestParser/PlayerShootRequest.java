/*
 * Request body that names a round by two identifiers, rounds_setting_id and round_id; both are
 * plain strings, and a field left null is dropped from the JSON under Gson's default settings.
 */
package com.syrefen.shootinghelper.requestParser;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PlayerShootRequest {
    @SerializedName("rounds_setting_id")
    @Expose
    private String roundSettingId;
    @SerializedName("round_id")
    @Expose
    private String roundId;

    public String getRoundSettingId() {
        return roundSettingId;
    }

    public void setRoundSettingId(String roundSettingId) {
        this.roundSettingId = roundSettingId;
    }

    public String getRoundId() {
        return roundId;
    }

    public void setRoundId(String roundId) {
        this.roundId = roundId;
    }
}
