/*
 * Plain mutable holder for the distortion settings that YUVTextureDistort reads; with the default
 * zero range, distortion stays off.
 */
package com.tencent.av.opengl.texture;

/**
 * 渲染时的畸变逻辑参数
 */
public class YUVTextureDistort$DistortParameter {

    /**
     * 是否局部畸变，取值：0 ： 否；1： 是
     */
    public int      local         = 0;

    /**
     * 畸变比例
     */
    public float    range         = 0f;

    /**
     * 是否屏幕镜像
     */
    public boolean  isMirror      = false;

    public int      distortType   = 0; // 畸变类型
    public int      distortDirect = 1; // 畸变方向

    /**
     * 构造
     */
    public YUVTextureDistort$DistortParameter() {

        super();
    }

    /**
     * This string is embedded in the distortion log lines, so changing its format changes those
     * logs.
     */
    @Override
    public String toString() {
        return "DistortParameter" + "{"
                + "local=" + local + " range=" + range + " isMirror=" + isMirror + ", distortDirect=" + distortDirect + ", distortType=" + distortType
                + "}";
    }
}
