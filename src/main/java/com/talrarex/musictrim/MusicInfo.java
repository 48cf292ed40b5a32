/*
 * Holds one audio item's details as a plain mutable object whose fields are public and also
 * reachable through getters and setters. The list adapters read only the title and artist through
 * getTITLE and getARTIST. Size, duration and path are kept as strings, so any parsing is left to
 * callers.
 */
package com.talrarex.musictrim;

import android.graphics.Bitmap;

public class MusicInfo {
    public String ID;
    public String TITLE;
    public String ARTIST;
    public String FILENAME;

    /**
     * Stored as text: no numeric check is made here, so callers must convert before doing
     * arithmetic.
     */
    public String FILESIZE;
    public String DATA;
    public String DURATION;

    public String getITEM_URI() {
        return ITEM_URI;
    }

    public String ITEM_URI;
    /**
     * An unset index reads 0, which looks the same as an explicit index of 0.
     */
    public int URI_INDEX;

    public Bitmap bitmap;
    public int icon;
    /**
     * Starts false for every new item until setPlaying is called.
     */
    public boolean isPlaying;

    public String getDATA() {
        return DATA;
    }

    public void setDATA(String DATA) {
        this.DATA = DATA;
    }

    public String getFILESIZE() {
        return FILESIZE;
    }

    public void setFILESIZE(String FILESIZE) {
        this.FILESIZE = FILESIZE;
    }

    public String getDURATION() {
        return DURATION;
    }

    public void setDURATION(String DURATION) {
        this.DURATION = DURATION;
    }

    public void setITEM_URI(String ITEM_URI) {
        this.ITEM_URI = ITEM_URI;
    }

    public int getURI_INDEX() {
        return URI_INDEX;
    }

    public void setURI_INDEX(int URI_INDEX) {
        this.URI_INDEX = URI_INDEX;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getARTIST() {
        return ARTIST;
    }

    public void setARTIST(String ARTIST) {
        this.ARTIST = ARTIST;
    }

    public String getTITLE() {
        return TITLE;
    }

    public void setTITLE(String TITLE) {
        this.TITLE = TITLE;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getFILENAME() {
        return FILENAME;
    }

    public void setFILENAME(String FILENAME) {
        this.FILENAME = FILENAME;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }
}
