/*
 * Wraps a list of Shoot entries under the shoots key; the list is stored as given and can be set
 * only through the constructor.
 */
package com.syrefen.shootinghelper.requestParser;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AddScoreforShootsRequestParser {
    @SerializedName("shoots")
    @Expose
    private List<Shoot> shoots = null;

    public AddScoreforShootsRequestParser(List<Shoot> shoots) {
        this.shoots = shoots;
    }
}
