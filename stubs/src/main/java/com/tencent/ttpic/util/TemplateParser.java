package com.tencent.ttpic.util;

import com.tencent.ttpic.model.VideoMaterial;

/**
 * Stand-in for the face-beauty and sticker SDK (ttpic, the maker's GL camera-effects engine, not rebuilt): reads a sticker material from its folder. The stand-in reads no material (its format is
 * the engine's), so callers take their "material error" path.
 */
public class TemplateParser {
    public static VideoMaterial parseVideoMaterial(String folder, String paramsName) {
        return null;
    }
}
