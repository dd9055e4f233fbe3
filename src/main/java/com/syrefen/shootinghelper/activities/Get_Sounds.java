/*
 * Gson model in which the array under the JSON key "get_players" becomes a list of Sound entries,
 * each holding an id and a med_sounds string. The list stays null when the key is absent.
 */
package com.syrefen.shootinghelper.activities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Get_Sounds {
    @SerializedName("get_players")
    @Expose
    private List<Sound> sounds = null;

    public List<Sound> getSounds() {
        return sounds;
    }

    public static class Sound {
        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("med_sounds")
        @Expose
        private String med_sounds;

        public String getId() {
            return id;
        }

        public String getMed_sounds() {
            return med_sounds;
        }
    }
}
