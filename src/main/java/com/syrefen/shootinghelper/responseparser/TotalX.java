/*
 * Wraps one total_X string, the same uppercase key that Awards and Result read; a lowercase
 * total_x would not match.
 */
package com.syrefen.shootinghelper.responseparser;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TotalX {
    @SerializedName("total_X")
    @Expose
    private String totalX;

    public String getTotalX() {
        return totalX;
    }

    public void setTotalX(String totalX) {
        this.totalX = totalX;
    }
}
