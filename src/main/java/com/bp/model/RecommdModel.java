/*
 * Four public strings with no logic, all null until assigned.
 */
package com.bp.model;

/**
 * A recommended app: title, description, icon and preview image URLs.
 */
public class RecommdModel {
    public String title;
    public String desc;
    public String iconPath;
    public String recomPath;
}
