/*
 * Maps a reply whose result key lists shooting styles, each carrying only its name. The list is
 * null when result is absent, and the nested class is static so Gson can create it directly.
 */
package com.syrefen.shootinghelper.responseparser;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MatchTypeRessponseParser {
    @SerializedName("result")
    @Expose
    private List<ShootingStyle> result = null;

    public List<ShootingStyle> getResult() {
        return result;
    }

    public static class ShootingStyle {
        @SerializedName("shooting_style_name")
        @Expose
        private String shootingStyleName;

        public String getShootingStyleName() {
            return shootingStyleName;
        }
    }
}
