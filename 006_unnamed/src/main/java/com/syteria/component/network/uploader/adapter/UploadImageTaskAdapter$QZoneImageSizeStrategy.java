/*
 * Describes how one upload quality level resizes an image. It holds a default target box, two
 * width-to-height ratio thresholds that switch to a box for narrow images or a box for wide
 * images, and two keys that name entries in the PhotoUpload configuration. Three shared presets
 * are built once. UploadImageTaskAdapter.computeTargetSize picks one of the boxes from the image's
 * aspect ratio and then scales the image to fit inside it.
 */
package com.syteria.component.network.uploader.adapter;

public class UploadImageTaskAdapter$QZoneImageSizeStrategy {

    // normal size 640 * 640
    public static UploadImageTaskAdapter$QZoneImageSizeStrategy NORMAL = new UploadImageTaskAdapter$QZoneImageSizeStrategy("ResolutionLow",
            "QualityLow", 640,
            640,
            1.0f,
            640,
            10000,
            1f,
            10000,
            640
    );

    // high size 1200 * 1200
    public static UploadImageTaskAdapter$QZoneImageSizeStrategy BIG = new UploadImageTaskAdapter$QZoneImageSizeStrategy("ResolutionHigh",
            "QualityHigh", 1200,
            1200,
            0.5f,
            1200,
            10000,
            2f,
            10000,
            1200
    );

    // HD size 1200 * 1200
    public static UploadImageTaskAdapter$QZoneImageSizeStrategy HD = new UploadImageTaskAdapter$QZoneImageSizeStrategy("ResolutionHigh",
            "QualityHigh", 1200,
            1200,
            0.5f,
            1200,
            10000,
            2f,
            10000,
            1200
    );

    public String resolutionKey;
    public String qualityKey;
    public int width;
    public int height;
    public float ratioLow;
    public int minWidth;
    public int minHeight;
    public float ratioHigh;
    public int maxWidth;
    public int maxHeight;

    /**
     * The fifth and sixth size arguments, named curWidth and curHeight, become minWidth and
     * minHeight, the box chosen when the ratio is at or below ratioLow.
     */
    public UploadImageTaskAdapter$QZoneImageSizeStrategy(String resolutionKey,
                                                          String qualityKey,
                                                          int width,
                                                          int height,
                                                          float ratioLow,
                                                          int curWidth,
                                                          int curHeight,
                                                          float ratioHigh,
                                                          int maxWidth,
                                                          int maxHeight) {
        this.resolutionKey = resolutionKey;
        this.qualityKey = qualityKey;

        this.width = width;
        this.height = height;
        this.ratioLow = ratioLow;
        this.minWidth = curWidth;
        this.minHeight = curHeight;
        this.ratioHigh = ratioHigh;
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append(resolutionKey);
        sb.append("(").append(width).append(",").append(height).append(")");
        sb.append(" - ").append("min(").append(minWidth).append(",").append(minHeight).append(")");
        sb.append(" - ").append("max(").append(maxWidth).append(",").append(maxHeight).append(")");

        return sb.toString();
    }
}
