/*
 * Holds one colour string, set at construction and read through getColors.
 */
package com.syrefen.shootinghelper.diary;

public class Color_Model {
    private String colors;

    public Color_Model(String colors) {
        this.colors = colors;
    }

    public String getColors() {
        return colors;
    }
}
