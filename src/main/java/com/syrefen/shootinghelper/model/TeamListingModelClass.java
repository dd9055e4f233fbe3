/*
 * Carries one team listing row: an int image value, team name, count, view score and rating. Every
 * value can be read or replaced through its getter and setter. The rating field and its accessors
 * sit above the other fields but work like the rest.
 */
package com.syrefen.shootinghelper.model;

public class TeamListingModelClass {
    int image;
    String teamname;
    String count;

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    String rating;
    String viewscore;

    /**
     * Arguments come in the order count, viewscore, rating; since all three are strings, swapping
     * any of them still compiles and silently stores values in the wrong fields.
     */
    public TeamListingModelClass(int image, String teamname, String count, String viewscore, String rating) {
        this.image = image;
        this.teamname = teamname;
        this.count = count;
        this.viewscore = viewscore;
        this.rating = rating;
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
