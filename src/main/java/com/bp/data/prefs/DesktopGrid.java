/*
 * Loads the whole item list from one JSON preference at construction and keeps it in memory. Every
 * mutating call rewrites the full list with apply, so writes are asynchronous and the last call
 * wins. Queries filter the in-memory list by container and page.
 */
package com.bp.data.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.bp.launcher.model.Item;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * The desktop and dock items by page and cell, kept as JSON in the preferences file "desktop".
 */
public class DesktopGrid {
    private static final String KEY_ITEMS = "items";

    private final SharedPreferences prefs;
    private final List<Item> items;

    public DesktopGrid(Context context) {
        prefs = context.getSharedPreferences("desktop", Context.MODE_PRIVATE);
        // The "[]" default makes a missing key parse to an empty list, and the null check covers a
        // stored JSON null.
        List<Item> saved = new Gson().fromJson(prefs.getString(KEY_ITEMS, "[]"), new TypeToken<List<Item>>() {}.getType());
        items = saved != null ? saved : new ArrayList<>();
    }

    public void addItem(Item item, int page, ContainerType where) {
        item.page = page;
        item.container = where;
        items.add(item);
        save();
    }

    public int getItemCount() {
        return items.size();
    }

    /** True when a desktop item of the page covers the cell, its span included. */
    public boolean isOccupied(int x, int y, int page) {
        for (Item item : items) {
            // Half-open span test: an item at _x 1 with _spanX 2 covers columns 1 and 2 but not 3,
            // and dock items never count.
            if (item.container == ContainerType.Desktop && item.page == page
                    && x >= item._x && x < item._x + item._spanX && y >= item._y && y < item._y + item._spanY) {
                return true;
            }
        }
        return false;
    }

    /** The items of one dock or desktop page (the dock has only page 0). */
    public List<Item> getItems(ContainerType where, int page) {
        List<Item> result = new ArrayList<>();
        for (Item item : items) {
            if (item.container == where && item.page == page) result.add(item);
        }
        return result;
    }

    /** Desktop pages up to the last one holding an item; at least one. */
    public int getPageCount() {
        // Starts at 1 so an empty desktop still has one page; for example, items on pages 0 and 2
        // give 3.
        int count = 1;
        for (Item item : items) {
            if (item.container == ContainerType.Desktop) count = Math.max(count, item.page + 1);
        }
        return count;
    }

    /** Drops the desktop items of the page; the items of later pages move one page back. */
    public void removePage(int page) {
        // Iterating backwards keeps remove(i) from shifting items not yet visited; for example,
        // removing page 1 of pages 0, 1 and 2 drops page 1's items and renumbers page 2 to 1.
        for (int i = items.size() - 1; i >= 0; i--) {
            Item item = items.get(i);
            if (item.container == ContainerType.Desktop && item.page == page) items.remove(i);
            else if (item.container == ContainerType.Desktop && item.page > page) item.page--;
        }
        save();
    }

    private void save() {
        prefs.edit().putString(KEY_ITEMS, new Gson().toJson(items)).apply();
    }
}
