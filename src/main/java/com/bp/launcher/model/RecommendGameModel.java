/*
 * Plain server record of a game: its title, icon image path and url.
 */
package com.bp.launcher.model;

/**
 * One recommended web game from the content server.
 */
public class RecommendGameModel {
    public String title;
    public String iconPath;
    public String url;
}
