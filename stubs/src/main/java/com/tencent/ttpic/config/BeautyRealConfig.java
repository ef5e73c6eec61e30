package com.tencent.ttpic.config;

/** Stand-in for the face-beauty and sticker SDK (ttpic, the maker's GL camera-effects engine, not rebuilt): the kinds of beauty adjustment. */
public class BeautyRealConfig {
    public enum TYPE {
        NONE, BASIC, BEAUTY, FACE_THIN, FACE_V, FACE_SHORTEN, CHIN, EYE, NOSE
    }
}
