/*
 * Pairs an int image reference with music text and a url; all three are set once in the
 * constructor and only read afterwards through getters.
 */
package com.syrefen.shootinghelper.model;

public class MusicModelClass {
    private int image;
    private String music;
    private String url;

    public MusicModelClass(int image, String music, String url) {
        this.image = image;
        this.music = music;
        this.url = url;
    }

    public int getImage() {
        return image;
    }

    public String getMusic() {
        return music;
    }

    public String getUrl() {
        return url;
    }
}
