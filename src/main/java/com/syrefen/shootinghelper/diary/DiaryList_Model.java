/*
 * A mutable holder for one diary list entry: a numeric id, a name, a title, and two colour
 * strings, color and font_color, each with a plain getter and setter. Before anything is set, id
 * is 0 and the strings are null.
 */
package com.syrefen.shootinghelper.diary;

public class DiaryList_Model {
    private int id;
    private String name;
    private String color;
    private String title;
    private String font_color;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFont_color() {
        return font_color;
    }

    public void setFont_color(String font_color) {
        this.font_color = font_color;
    }
}
