/*
 * Holds the total_rounds count from a reply as a string, which is left null when the key is
 * missing.
 */
package com.syrefen.shootinghelper.responseparser;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Round {
    @SerializedName("total_rounds")
    @Expose
    private String total_rounds;

    public String getTotal_rounds() {
        return total_rounds;
    }

    public void setTotal_rounds(String total_rounds) {
        this.total_rounds = total_rounds;
    }
}
