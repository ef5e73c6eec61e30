/*
 * Sprite view contract exposing the frame count that BaseNode uses for frame animation.
 */
package com.tencent.mobileqq.surfaceviewaction;

/*
 * 精灵提供的一些方法在这里
 */
public abstract interface ISpriteView<T extends BaseNode>
{
    public abstract int getFrameCount();
}
