/*
 * Public fields for one recommendation; toString prints only the fields that pick its target,
 * leaving out resourceId, desc and recomPath.
 */
package com.bp.model;

/**
 * A pull-down or lucky-box recommendation. type picks the target: 0/1 wallpaper app, 2 icon series,
 * 3 themes, 4 store page (pkgName), 5 game (url), 6 web page (url).
 */
public class PullDownModel {
    public int type;
    public String url;
    public String pkgName;
    public int resourceId;
    public String desc;
    public String title;
    public String recomPath;

    @Override
    public String toString() {
        return "PullDownModel{type=" + type + ", title=" + title + ", pkgName=" + pkgName + ", url=" + url + "}";
    }
}
