/*
 * Gson maps the response's "result" array to a list of TopPlayerResult; the list stays null if
 * that key is missing.
 */
package com.syrefen.shootinghelper.finalMatchResponseParser;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FinalMatchTopPlayerListingRespnseParser {
    @SerializedName("result")
    @Expose
    private List<TopPlayerResult> result = null;

    public List<TopPlayerResult> getResult() {
        return result;
    }
}
