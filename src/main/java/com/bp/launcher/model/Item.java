/*
 * Describes one placed element of the desktop or dock. The kind-specific factories set type and
 * actionValue, the fields _x, _y, page and container give its cell, and spans default to a single
 * cell. A GROUP keeps its member items in items, which stays null until setItems is called.
 */
package com.bp.launcher.model;

import com.bp.data.prefs.ContainerType;

import java.util.List;

/**
 * A desktop or dock item: an app, an action, a folder (group) or a custom view, at a cell of a
 * page. Saved as JSON by DesktopGrid.
 */
public class Item {
    public enum Type { APP, ACTION, GROUP, CUSTOM_VIEW, WIDGET }

    public Type type;
    public int _x, _y, _spanX = 1, _spanY = 1;
    public String _label;
    public String _packageName;
    public String _className;
    /** The action of an ACTION item, the view of a CUSTOM_VIEW item, or the app widget id of a WIDGET item. */
    public int actionValue;
    public List<Item> items;
    public int page;
    public ContainerType container;

    /**
     * Private, so every item is built through a factory and always has a type.
     */
    private Item(Type type) {
        this.type = type;
    }

    public static Item newActionItem(int action) {
        Item item = new Item(Type.ACTION);
        item.actionValue = action;
        return item;
    }

    public static Item newAppItem(App app) {
        // Copies only the three strings; the app's icon is not kept on the item.
        Item item = new Item(Type.APP);
        item._label = app._label;
        item._packageName = app._packageName;
        item._className = app._className;
        return item;
    }

    public static Item newGroupItem() {
        return new Item(Type.GROUP);
    }

    public static Item newCustomeViewItem(int viewType) {
        Item item = new Item(Type.CUSTOM_VIEW);
        item.actionValue = viewType;
        return item;
    }

    public static Item newWidgetItem(int appWidgetId) {
        Item item = new Item(Type.WIDGET);
        item.actionValue = appWidgetId;
        return item;
    }

    public void setActionValue(int actionValue) {
        this.actionValue = actionValue;
    }

    public void setSpanX(int spanX) {
        _spanX = spanX;
    }

    public void setSpanY(int spanY) {
        _spanY = spanY;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }

    public String getLocationInfo() {
        // For example, an APP item labelled Clock at column 1, row 2 of page 0 prints "APP Clock
        // page:0 x:1 y:2 span:1x1".
        return type + " " + _label + " page:" + page + " x:" + _x + " y:" + _y + " span:" + _spanX + "x" + _spanY;
    }
}
