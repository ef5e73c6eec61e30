/*
 * Click callback; ImageButton passes itself when released inside its bounds.
 */
package com.tencent.mobileqq.surfaceviewaction.gl;

public interface ImageButton$OnClickListener {
    void onClick(Sprite imageButton);
}
