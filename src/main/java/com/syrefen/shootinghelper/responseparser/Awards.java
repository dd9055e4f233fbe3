/*
 * Reads award tallies from JSON: counts for first, second and third positions as Integer values,
 * and a total under total_X as a string.
 */
package com.syrefen.shootinghelper.responseparser;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Awards {
    /**
     * These are boxed Integers, so a missing key leaves them null; unboxing one to int without a
     * null check throws NullPointerException.
     */
    @SerializedName("first_position_count")
    @Expose
    private Integer firstPositionCount;
    @SerializedName("second_position_count")
    @Expose
    private Integer secondPositionCount;
    @SerializedName("third_position_count")
    @Expose
    private Integer thirdPositionCount;

    public String getTotalX() {
        return totalX;
    }

    public void setTotalX(String totalX) {
        this.totalX = totalX;
    }

    /**
     * Declared after its accessors but handled like the other fields, because Gson reads fields
     * regardless of where they sit in the class. The uppercase X in the key must match exactly.
     */
    @SerializedName("total_X")
    @Expose
    private String totalX;

    public Integer getFirstPositionCount() {
        return firstPositionCount;
    }

    public void setFirstPositionCount(Integer firstPositionCount) {
        this.firstPositionCount = firstPositionCount;
    }

    public Integer getSecondPositionCount() {
        return secondPositionCount;
    }

    public void setSecondPositionCount(Integer secondPositionCount) {
        this.secondPositionCount = secondPositionCount;
    }

    public Integer getThirdPositionCount() {
        return thirdPositionCount;
    }

    public void setThirdPositionCount(Integer thirdPositionCount) {
        this.thirdPositionCount = thirdPositionCount;
    }
}
