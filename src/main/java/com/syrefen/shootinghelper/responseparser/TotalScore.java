/*
 * Holds the value under the uppercase key SUM as a string; the key must match exactly, including
 * case.
 */
package com.syrefen.shootinghelper.responseparser;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TotalScore {
    @SerializedName("SUM")
    @Expose
    private String sUM;

    public String getSUM() {
        return sUM;
    }

    public void setSUM(String sUM) {
        this.sUM = sUM;
    }
}
