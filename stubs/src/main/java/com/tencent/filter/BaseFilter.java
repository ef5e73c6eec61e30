package com.tencent.filter;

/** Stand-in for the face-beauty and sticker SDK (ttpic, the maker's GL camera-effects engine, not rebuilt): a GL filter of the camera picture. The stand-in has no shader; the picture passes unchanged. */
public class BaseFilter {
}
