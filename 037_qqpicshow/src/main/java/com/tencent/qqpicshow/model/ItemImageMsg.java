/*
 * Plain data holder for a replaceable image: margins, midpoint, size, scale, rotation angle,
 * matrix, operation type, content and uuid. No behavior.
 */
package com.tencent.qqpicshow.model;

import android.graphics.Matrix;

/**可替换图片的所有元素内容
 */
public class ItemImageMsg {
    public float left_margin;
    public float top_margin;
    public float bottom_margin;
    public float right_margin;
    public float midX;
    public float midY;
    public float width;
    public float height;
    public float scale;
    public float rotateAngel;
    public Matrix matrix;
    public int operate_type =0;
    public String content;
    public String uuid;
}
