/*
 * Shared base for the doodle filters. It turns partial drawing on and holds the material id and
 * type for logging. updatePreview and initParams are empty by default, so a subclass overrides
 * only the ones it uses.
 */
package com.tencent.mobileqq.shortvideo.ptvfilter;

import com.tencent.ttpic.filter.VideoFilterBase;
import com.tencent.ttpic.model.StickerItem;

import java.util.List;

public abstract class DoodleFilterBase extends VideoFilterBase {
    public String materialId;
    public int materialType;

    @Override
    public void updatePreview(List faces, float[] rotation, float trans, long timestamp) {

    }
    @Override
    public void initParams() {

    }
    public DoodleFilterBase(String vertexShader, String fragmentShader, StickerItem stickerItem) {
        super(vertexShader, fragmentShader, stickerItem);
        // Set here, so every subclass draws in partial mode.
        setDrawPartial(true);
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("DoodleFilterBase{");
        sb.append("materialId='").append(this.materialId).append('\'');
        sb.append(", materialType=").append(this.materialType);
        sb.append('}');
        return sb.toString();
    }
}
