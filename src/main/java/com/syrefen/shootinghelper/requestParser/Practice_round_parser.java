/*
 * Maps a reply whose result key holds a list of Result entries; the list stays null when that key
 * is absent.
 */
package com.syrefen.shootinghelper.requestParser;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.syrefen.shootinghelper.responseparser.Result;

import java.util.List;

public class Practice_round_parser {
    @SerializedName("result")
    @Expose
    private List<Result> result = null;

    public List<Result> getResult() {
        return result;
    }
}
