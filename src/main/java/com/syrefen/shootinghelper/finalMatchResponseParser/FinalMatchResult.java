package com.syrefen.shootinghelper.finalMatchResponseParser;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.syrefen.shootinghelper.responseparser.TotalMatchsDetail;

/** An entry of the upcoming-finals list: the fields of the other match lists and the final's own id. */
public class FinalMatchResult extends TotalMatchsDetail {
    @SerializedName("final_match_id")
    @Expose
    private String finalMatchId;

    public String getFinalMatchId() {
        return finalMatchId;
    }
}
