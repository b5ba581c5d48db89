/*
 * Plain data holder with public fields and no behavior. Whatever fills it sets every field
 * directly.
 */
package com.bp.launcher.model;

/**
 * One audio track from the media store.
 */
public class Song {
    public int id;
    public String title;
    public String album;
    public int album_id;
    public String artist;
    public String url;
    public String display_name;
    /** Length in milliseconds. */
    public int duration;
    public long size;
}
