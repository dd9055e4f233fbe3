/*
 * Holds one points value as text; with no setter or constructor, only reflection such as Gson can
 * fill it.
 */
package com.syrefen.shootinghelper.model;

public class FinalMatchAddScoreModelClass {
    private String points;

    public String getPoints() {
        return points;
    }
}
