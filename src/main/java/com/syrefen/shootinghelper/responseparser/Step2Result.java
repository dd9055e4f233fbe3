/*
 * Reads the reply's message text and an Integer rounds_setting_id. PlayerShootRequest sends
 * rounds_setting_id as a string, so convert this value with String.valueOf before reusing it,
 * keeping in mind that a null id becomes the text "null".
 */
package com.syrefen.shootinghelper.responseparser;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Step2Result {
    @SerializedName("rounds_setting_id")
    @Expose
    private Integer roundsSettingId;
    @SerializedName("message")
    @Expose
    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Integer getRoundsSettingId() {
        return roundsSettingId;
    }

    public void setRoundsSettingId(Integer roundsSettingId) {
        this.roundsSettingId = roundsSettingId;
    }
}
