/*
 * Carries one team standing row: an int image value, team name, score, round count and rank. All
 * are set together in the constructor and can be read or replaced one by one. The text values stay
 * strings, and the class does no parsing, ordering or validation.
 */
package com.syrefen.shootinghelper.model;

public class Step2ModelClass {
    /**
     * Stored and returned unchanged as an int; the class never loads or checks it.
     */
    int image;
    String teamname;
    String score;
    String rounds;
    String rank;

    public Step2ModelClass(int image, String teamname, String score, String rounds, String rank) {
        this.image = image;
        this.teamname = teamname;
        this.score = score;
        this.rounds = rounds;
        this.rank = rank;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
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

    public String getRounds() {
        return rounds;
    }

    public void setRounds(String rounds) {
        this.rounds = rounds;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }
}
