/*
 * Holds one listed round as a score and a round count, both kept as strings and set by the
 * constructor or the setters without any parsing or checks.
 */
package com.syrefen.shootinghelper.model;

public class RoundListingModelClass {
    String score;
    String rounds;

    public RoundListingModelClass(String score, String rounds) {
        this.score = score;
        this.rounds = rounds;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getRounds() {
        return rounds;
    }

    public void setRounds(String rounds) {
        this.rounds = rounds;
    }
}
