package com.tencent.ttpic;

/** Stand-in for the face-beauty and sticker SDK (ttpic, the maker's GL camera-effects engine, not rebuilt): the byte-buffer filter pipeline. */
public class FilterProcessByte {
}
