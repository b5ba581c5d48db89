/*
 * Holds only the file name; the pack it belongs to is the StickerPack whose list contains it.
 */
package com.bp.model;

/**
 * One sticker of a StickerPack, by its image file name inside the pack.
 */
public class Sticker {
    public String imageFileName;

    public Sticker(String imageFileName) {
        this.imageFileName = imageFileName;
    }
}
