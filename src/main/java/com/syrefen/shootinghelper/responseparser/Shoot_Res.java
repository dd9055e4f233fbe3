/*
 * Wraps the result array of a reply as a list of ShootResult1; the list is null, not empty, when
 * the key is missing.
 */
package com.syrefen.shootinghelper.responseparser;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Shoot_Res {
    @SerializedName("result")
    @Expose
    private List<ShootResult1> result = null;

    public List<ShootResult1> getResult() {
        return result;
    }

    public void setResult(List<ShootResult1> result) {
        this.result = result;
    }
}
