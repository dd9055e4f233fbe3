/*
 * Maps a list of Result entries under the result key and implements Serializable; the list is null
 * when that key is absent.
 */
package com.syrefen.shootinghelper.responseparser;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RoundInitiateListingResponse implements Serializable {
    @SerializedName("result")
    @Expose
    private List<Result> result = null;

    public List<Result> getResult() {
        return result;
    }
}
