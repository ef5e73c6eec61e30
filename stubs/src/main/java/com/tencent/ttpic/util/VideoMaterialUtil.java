package com.tencent.ttpic.util;

/** Stand-in for the face-beauty and sticker SDK (ttpic, the maker's GL camera-effects engine, not rebuilt): the triggers a material can wait for. */
public class VideoMaterialUtil {
    public enum TRIGGER_TYPE {
        UNKNOW(-1), FACE_DETECT(1);

        public final int value;

        TRIGGER_TYPE(int value) {
            this.value = value;
        }
    }
}
