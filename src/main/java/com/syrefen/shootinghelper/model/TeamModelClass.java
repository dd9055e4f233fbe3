/*
 * Carries one team row with an int image value, team name, count and view score. These are set
 * together in the constructor and exposed through plain getters and setters, with no checks or
 * conversion.
 */
package com.syrefen.shootinghelper.model;

public class TeamModelClass {
    int image;
    String teamname;
    String count;
    String viewscore;

    /**
     * Count and viewscore are both strings, so passing them in swapped order compiles and stores
     * each in the other field.
     */
    public TeamModelClass(int image, String teamname, String count, String viewscore) {
        this.image = image;
        this.teamname = teamname;
        this.count = count;
        this.viewscore = viewscore;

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

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getViewscore() {
        return viewscore;
    }

    public void setViewscore(String viewscore) {
        this.viewscore = viewscore;
    }
}
