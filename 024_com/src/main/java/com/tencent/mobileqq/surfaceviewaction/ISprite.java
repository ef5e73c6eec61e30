/*
 * Sprite contract: draw using a sprite view and a bitmap.
 */
package com.tencent.mobileqq.surfaceviewaction;

import android.graphics.Bitmap;

/*
 * 精灵接口
 */
public abstract interface ISprite<T extends ISpriteView>
{
    public abstract void draw(T paramISpriteView, Bitmap paramBitmap);
}
