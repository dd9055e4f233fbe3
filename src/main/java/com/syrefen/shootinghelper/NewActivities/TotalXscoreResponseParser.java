/*
 * Gson model of a highest-X reply: a status and a "result" list of HighestXResult entries.
 */
package com.syrefen.shootinghelper.NewActivities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TotalXscoreResponseParser {
    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("result")
    @Expose
    private List<HighestXResult> result = null;

    public Integer getStatus() {
        return status;
    }

    public List<HighestXResult> getResult() {
        return result;
    }

    public static class HighestXResult {
        /**
         * Any of the three key spellings fills this field; all values stay as strings.
         */
        @SerializedName(value = "highest_X", alternate = {"highest_x", "highestx"})
        @Expose
        private String highestX;
        @SerializedName("rounds")
        @Expose
        private String rounds;
        @SerializedName("created_at")
        @Expose
        private String created_at;

        public String getHighestX() {
            return highestX;
        }

        public String getRounds() {
            return rounds;
        }

        public String getCreated_at() {
            return created_at;
        }
    }
}
