package com.syrefen.shootinghelper.responseparser;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HighestScore {
    /**
     * This field is filled from the "round_score" key, not from "total_rounds".
     */
    @SerializedName("round_score")
    @Expose
    private String total_rounds;

    public String getTotal_rounds() {
        return total_rounds;
    }

    public void setTotal_rounds(String total_rounds) {
        this.total_rounds = total_rounds;
    }
}
