package com.tencent.ttpic.model;

/** Stand-in for the face-beauty and sticker SDK (ttpic, the maker's GL camera-effects engine, not rebuilt): one sticker of a material, its picture size and frames. */
public class StickerItem {
    public String name;
    public int width;
    public int height;
    public int frameDuration;
    public int frames;
    public double scaleFactor;
}
