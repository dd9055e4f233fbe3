/*
 * Holds one top-player entry as an int image value and a name string, both set in the constructor
 * and replaceable through plain setters.
 */
package com.syrefen.shootinghelper.model;

public class Top4PlayerModelClass {
    int image;
    String teamname;

    public Top4PlayerModelClass(int image, String teamname) {
        this.image = image;
        this.teamname = teamname;
    }

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public String getTeamname() {
        return teamname;
    }

    public void setTeamname(String teamname) {
        this.teamname = teamname;
    }
}
