/*
 * Lists three crop directions, each carrying a fixed int code that value() returns.
 */
package com.syteria.view.component.photo;

/**
 * 图片裁剪方向
 */
public enum ImageParam$CutValue {
    NONE(0), WIDTH(1), HEIGHT(2);

    private final int value;

    ImageParam$CutValue(int value) {
        this.value = value;
    }

    public int value() {
        return this.value;
    }
}
