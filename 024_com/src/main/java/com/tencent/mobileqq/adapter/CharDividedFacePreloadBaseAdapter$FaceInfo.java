package com.tencent.mobileqq.adapter;

/**
 * Holds no fields or methods.
 */
public class CharDividedFacePreloadBaseAdapter$FaceInfo {}
