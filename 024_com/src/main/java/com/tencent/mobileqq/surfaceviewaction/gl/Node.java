/*
 * Base drawable node. draw records the canvas size and advances BaseNode actions, and subclasses
 * call it before their own drawing.
 */
package com.tencent.mobileqq.surfaceviewaction.gl;

import com.tencent.mobileqq.surfaceviewaction.BaseNode;
import com.tencent.mobileqq.surfaceviewaction.ISpriteView;

/**
 * 一个Node就是一个对象（可以是Layer也可以是Sprite），可绘制的
 * BaseNode可用来做一些基础的抽象，如运动方面的仿射变换
 */
public class Node extends BaseNode{
    protected SpriteGLView view;

    /**
     * @param width   sprite所在画布的宽度
     * @param height  sprite所在画布的高度
     */
    public void draw(int width, int height, int positionHandle, int texCoordHandle, int mvpHandle, int textureHandle, int alphaHandle, float[] pm) {
        this.width = width;
        this.height = height;
        updateActions();
    }

    /**
     * Does nothing here; Sprite and Layer override it.
     */
    protected void unbind() {
    }

    @Override
    public com.tencent.mobileqq.surfaceviewaction.ISpriteView getSpriteView() {
        return view;
    }
}
