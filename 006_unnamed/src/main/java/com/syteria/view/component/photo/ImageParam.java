/*
 * Mutable holder for display width, height, crop type and crop size, all starting at zero.
 */
package com.syteria.view.component.photo;

/**
 * 图片显示参数
 */
public class ImageParam {
    public int width = 0;
    public int height = 0;
    public int cutType = 0;
    public int cutSize = 0;
}
